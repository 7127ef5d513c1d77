/*
 * Holds the text-to-audio settings (background music item, output audio format and voice item) in
 * fields loaded once by the constructor from the shared preferences that AppSettings provides.
 * getInstance hands out one instance, built on first use through the holder class. The constructor
 * parses the two items from Gson JSON and the format from its stored enum name. A stored item
 * whose new-flag is false is replaced by a fresh default. Each setter updates the field before
 * writing it back with apply(), so getters see the change at once.
 */
package app.prefs3;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.Logger;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.items.BackgroundSetItem;
import com.solnero.androidrecorder.data.items.VoiceSetItem;

/**
 * 文字转音频配置
 */
@SuppressLint("LongLogTag")
public class CalnoTroConfig {

    private final String tag = "ProfileCalnoTroConfig";

    public static CalnoTroConfig getInstance() {
        return InstanceHolder.instance;
    }

    private final SharedPreferences prefs;
    //背景音乐
    private BackgroundSetItem backgroundSetItem;
    //音频格式
    private AudioFormat audioFormat = AudioFormat.MP3;
    //朗读者
    private VoiceSetItem voiceSetItem;


    public BackgroundSetItem getBackgroundSetItem() {
        return backgroundSetItem;
    }

    /**
     * Returns a new default item without storing it or touching the current selection; pass it to
     * setBackgroundSetItem to make it take effect.
     */
    public BackgroundSetItem createDefaultBackgroundSetItem() {
        return new BackgroundSetItem();
    }

    public VoiceSetItem createDefaultVoiceSetItem() {
        return new VoiceSetItem();
    }

    public AudioFormat getAudioFormat() {
        return audioFormat;
    }

    public VoiceSetItem getVoiceSetItem() {
        return voiceSetItem;
    }

    public void setBackgroundSetItem(BackgroundSetItem backgroundSetItem) {
        this.backgroundSetItem = backgroundSetItem;
        // Written under the same "BackgroundSetItem" key the constructor reads, as Gson JSON of
        // the whole item.
        prefs.edit().putString("BackgroundSetItem", new Gson().toJson(this.backgroundSetItem)).apply();
    }

    public void setAudioFormat(AudioFormat audioFormat) {
        this.audioFormat = audioFormat;
        // Stored by enum name so the constructor can turn it back with AudioFormat.toAudioFormat.
        prefs.edit().putString("OutputFormat", this.audioFormat.name()).apply();
    }

    public void setVoiceSetItem(VoiceSetItem voiceSetItem) {
        this.voiceSetItem = voiceSetItem;
        prefs.edit().putString("VoiceSetItem", new Gson().toJson(this.voiceSetItem)).apply();
    }

    public CalnoTroConfig() {
        // AppSettings must already be usable here, because the first getInstance call runs this
        // constructor.
        prefs = AppSettings.getInstance().getPreferences(); 
        String jsonBackgroundSetItem = prefs.getString("BackgroundSetItem", null);

        Logger.e(tag, "jsonBackgroundSetItem:" + jsonBackgroundSetItem);

        if (!TextUtils.isEmpty(jsonBackgroundSetItem)) {
            backgroundSetItem = new Gson().fromJson(jsonBackgroundSetItem, BackgroundSetItem.class);
            // A stored item whose isNewBackgroundMusic flag is false is dropped, and a default
            // item is used in its place.
            if (!backgroundSetItem.isNewBackgroundMusic) {
                backgroundSetItem = new BackgroundSetItem();
            }
        } else {
            backgroundSetItem = new BackgroundSetItem();

        }

        String outputFormat = prefs.getString("OutputFormat", null);

        Logger.e(tag, "outputFormat:" + outputFormat);

        if (!TextUtils.isEmpty(outputFormat)) {
            audioFormat = AudioFormat.toAudioFormat(outputFormat);
        } else {
            // A missing or empty value falls back to MP3, matching the field initializer.
            audioFormat = AudioFormat.MP3;
        }

        String jsonVoiceSetItem = prefs.getString("VoiceSetItem", null);

        if (!TextUtils.isEmpty(jsonVoiceSetItem)) {
            voiceSetItem = new Gson().fromJson(jsonVoiceSetItem, VoiceSetItem.class);
            // Same rule as the background item: a stored speaker that is not marked new is
            // replaced by a default VoiceSetItem.
            if (!voiceSetItem.isNewSpeaker()) {
                voiceSetItem = new VoiceSetItem();
            }
        } else {
            voiceSetItem = new VoiceSetItem();
        }
        Logger.e(tag, "jsonVoiceSetItem:" + jsonVoiceSetItem);

    }

    /**
     * The JVM initializes the holder class only on the first access to getInstance, and class
     * initialization is thread-safe, so this gives a lazy shared instance without locking.
     */
    private static class InstanceHolder {
        private static final CalnoTroConfig instance = new CalnoTroConfig();
    }
}
