/*
 * Tracks whether the sound-effect settings in CalnoTroConfig (background, voice, audio format) and
 * the entered text differ from what was last saved. It keeps three snapshots: initial, taken from
 * the config at construction; saved, replaced by commit; and pending, staged by setPending and
 * setPendingText. Callers stage values and then commit them. hasChanges reads the live config on
 * every call and compares it with both the initial and the saved snapshot.
 */
package app.share3;

import android.text.TextUtils;

import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.items.BackgroundSetItem;
import com.solnero.androidrecorder.data.items.VoiceSetItem;

import app.prefs3.CalnoTroConfig;

public class SoundEffectViewModelState {

    /**
     * This is empty and final, so any non-empty current text counts as differing from the initial
     * state.
     */
    private final String initialText = "";
    private String pendingText = "";

    private final BackgroundSetItem initialBackground;
    private final VoiceSetItem initialVoice;
    private final AudioFormat initialFormat;

    /**
     * This is the last committed snapshot; it starts from its own separate calls to the config
     * defaults and is replaced only by commit.
     */
    private BackgroundSetItem savedBackground;
    private VoiceSetItem savedVoice;
    private AudioFormat savedFormat;
    private String savedText = "";

    /**
     * These are the staged values from setPending, and they are null until that method runs.
     */
    private BackgroundSetItem pendingBackground;
    private VoiceSetItem pendingVoice;
    private AudioFormat pendingFormat;

    public SoundEffectViewModelState() {
        this.initialBackground = CalnoTroConfig.getInstance().createDefaultBackgroundSetItem();
        this.initialVoice = CalnoTroConfig.getInstance().createDefaultVoiceSetItem();
        this.initialFormat = CalnoTroConfig.getInstance().getAudioFormat();

        this.savedBackground = CalnoTroConfig.getInstance().createDefaultBackgroundSetItem();
        this.savedVoice = CalnoTroConfig.getInstance().createDefaultVoiceSetItem();
        this.savedFormat = CalnoTroConfig.getInstance().getAudioFormat();
    }

    /**
     * Strings are compared with TextUtils.equals, so two nulls match, and the remaining fields are
     * compared with !=.
     */
    private boolean backgroundChanged(BackgroundSetItem actual, BackgroundSetItem expected) {
        return actual.enableAddExtBackgroundMusic != expected.enableAddExtBackgroundMusic
                || actual.enableBackgroundMusic != expected.enableBackgroundMusic
                || actual.addAfterMusicTime != expected.addAfterMusicTime
                || actual.addBeforeMusicTime != expected.addBeforeMusicTime
                || !TextUtils.equals(actual.backgroundMusicExtPath, expected.backgroundMusicExtPath)
                || !TextUtils.equals(actual.backgroundMusicName, expected.backgroundMusicName)
                || actual.soundVolume != expected.soundVolume;
    }

    private boolean voiceChanged(VoiceSetItem actual, VoiceSetItem expected) {
        return actual.voiceSpeed != expected.voiceSpeed
                || actual.voiceTone != expected.voiceTone
                || actual.voiceVolume != expected.voiceVolume
                || actual.speakerId != expected.speakerId;
    }

    /**
     * Empty or null current text never counts as a change; for example, current "" against saved
     * "abc" gives false.
     */
    private boolean textChanged(String current, String expected) {
        return !TextUtils.isEmpty(current) && !current.equals(expected);
    }

    /**
     * Returns true only when the live config or the text differs from the initial snapshot and
     * also from the last committed one; for example, right after committing the current values it
     * returns false until something changes again.
     */
    public boolean hasChanges(String currentText) {
        boolean initialBackgroundChanged = backgroundChanged(initialBackground, CalnoTroConfig.getInstance().getBackgroundSetItem());
        boolean initialVoiceChanged = voiceChanged(CalnoTroConfig.getInstance().getVoiceSetItem(), initialVoice);
        boolean initialTextChanged = textChanged(currentText, initialText);
        // Formats are compared by identity with !=.
        boolean initialFormatChanged = (initialFormat != CalnoTroConfig.getInstance().getAudioFormat());

        boolean savedBackgroundChanged = backgroundChanged(savedBackground, CalnoTroConfig.getInstance().getBackgroundSetItem());
        boolean savedVoiceChanged = voiceChanged(CalnoTroConfig.getInstance().getVoiceSetItem(), savedVoice);
        boolean savedTextChanged = textChanged(currentText, savedText);
        boolean savedFormatChanged = (savedFormat != CalnoTroConfig.getInstance().getAudioFormat());

        boolean changedFromInitial = initialBackgroundChanged || initialVoiceChanged || initialTextChanged || initialFormatChanged;
        // Returning to the initial values counts as no change, even when those values differ from
        // the saved snapshot.
        if (!changedFromInitial) {
            return false;
        }

        return savedBackgroundChanged || savedVoiceChanged || savedTextChanged || savedFormatChanged;
    }

    public void commit() {
        // Background and voice are copied only when both are staged, while the text and format
        // below always take the pending values.
        if (null != pendingBackground && null != pendingVoice) {
            this.savedBackground = new BackgroundSetItem(this.pendingBackground);
            this.savedVoice = new VoiceSetItem(this.pendingVoice);
        }
        this.savedText = this.pendingText;
        this.savedFormat = this.pendingFormat;
    }

    public void setPending(BackgroundSetItem background, VoiceSetItem voice, AudioFormat fmt) {
        this.pendingBackground = new BackgroundSetItem(background);
        this.pendingVoice = new VoiceSetItem(voice);
        this.pendingFormat = fmt;
    }

    public void setPendingText(String text) {
        this.pendingText = text;
    }

}
