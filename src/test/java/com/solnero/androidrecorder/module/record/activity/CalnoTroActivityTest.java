package com.solnero.androidrecorder.module.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;



import com.solnero.androidrecorder.module.main.activity.MainActivity;

import org.junit.Before;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.Touch;
import org.junit.Test;

import app.prefs3.UserSession;
import com.google.gson.Gson;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.login.VipBean;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import io.reactivex.subjects.PublishSubject;

/**
 * Text to speech as the tools tab opens it: a typed sentence, "listen to the first 100 words",
 * and the sentence is spoken by the backend into an audio file.
 */
@RunWith(RobolectricTestRunner.class)
public class CalnoTroActivityTest {

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static long spokenBytes(File dir) {
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) total += f.length();
        return total;
    }

    @Before
    public void freshUseCaseRegistry() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
    }

    @Test
    public void typedSentenceIsSpokenIntoAnAudioFile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CalnoTroActivity.class.getName(), intent.getComponent().getClassName());

        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the controls a user taps are laid out with their labels and icons, not 0x0
        for (View v : new View[]{tts.getBinding().btnTryListenSentence, tts.getBinding().btnTryFirst100, tts.getBinding().btnSaveAudio,
                tts.getBinding().layoutSpeaker, tts.getBinding().layoutBgm, tts.getBinding().editMenu.layoutInterval,
                tts.getBinding().editMenu.layoutSoundEffect, tts.getBinding().editMenu.ivPolyphone}) {
            assertTrue(v.getResources().getResourceEntryName(v.getId()) + " is shown", v.getWidth() > 0 && v.getHeight() > 0);
        }
        tts.getBinding().editText.setText("Hello, this sentence becomes speech.");
        tts.getBinding().btnTryFirst100.performClick();

        File cache = new File(tts.getFilesDir(), "text2Voice/ttsCache");
        await("the sentence was spoken into " + cache, () -> spokenBytes(cache) > 1000);
    }

    /** The editor's first-use tip covers the screen until a first tap closes it. */
    private static void closeTip(CalnoTroActivity tts) {
        if (tts.getBinding().viewFloatTipBg.isShown()) Touch.tap(tts.getBinding().viewFloatTipBg);
    }

    private static double seconds(File audio) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                audio.getPath()).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }

    /** The length of the spoken file in the cache so far (the download is written on an IO thread). */
    private static double spokenSeconds(File dir) {
        try {
            return seconds(dir.listFiles()[0]);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A 2 s pause set in the pause dialog by taps (its bar touched at 2 of 5 s, then OK) is heard in "first 100". */
    @Test
    public void firstHundredKeepsThePauseSetInTheDialog() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tts.getBinding().editText.setText("Stop. Go.");
        closeTip(tts);
        Touch.tap(tts.getBinding().editText);
        tts.getBinding().editText.setSelection(5);
        Touch.tap(tts.getBinding().editMenu.layoutInterval);
        android.app.Dialog pause = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = pause.findViewById(R.id.seekbar), ok = pause.findViewById(R.id.ok);
        assertTrue("one button row: Confirm (which inserts nothing) is not shown", !pause.findViewById(R.id.default_sure).isShown());
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.4f;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        assertEquals("2秒", ((android.widget.TextView) pause.findViewById(R.id.tv_value)).getText().toString());
        Touch.tap(ok);
        assertEquals("Stop.[2s] Go.", tts.getBinding().editText.getText().toString());
        tts.getBinding().btnTryFirst100.performClick();

        File cache = new File(tts.getFilesDir(), "text2Voice/ttsCache");
        await("the text was spoken", () -> spokenBytes(cache) > 1000);
        await("the pause is heard", () -> spokenSeconds(cache) > 2.5);
    }

    /** Number reading by taps: each row of the dialog names its reading, in the order of the marks its rows insert. */
    @Test
    public void numberReadingRowsAreLabelledInTheirOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        closeTip(tts);
        int[] labels = {R.string.num_read_number, R.string.num_read_tel, R.string.num_read_value};
        String[] marks = {"[=number]", "[=tel]", "[=value]"};
        for (int row = 0; row < 3; row++) {
            tts.getBinding().editText.setText("Call 1000000.");
            Touch.tap(tts.getBinding().editText);
            tts.getBinding().editText.setSelection(5, 12);
            Touch.tap(tts.getBinding().editMenu.layoutNumRead);
            android.view.ViewGroup rows = (android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                    .findViewById(R.id.first_layout).getParent();
            android.widget.TextView label = (android.widget.TextView) ((android.view.ViewGroup) rows.getChildAt(row)).getChildAt(0);
            assertTrue(label.getText() + " is shown", label.isShown() && label.getWidth() > 0);
            assertEquals(tts.getString(labels[row]), label.getText().toString());
            Touch.tap(rows.getChildAt(row));
            assertEquals("Call 1000000" + marks[row] + ".", tts.getBinding().editText.getText().toString());
        }
    }

    /** The editor opened from the home tab for a signed-in VIP, with storage granted. */
    private static CalnoTroActivity openAsVip() throws Exception {
        UserinfoBean user = new UserinfoBean();
        user.setUid(4242);
        user.setNowtime(1_700_000_000);
        UserSession.getInstance().setUserInfo(user);
        UserSession.getInstance().setVipBean(new Gson().fromJson("{\"auth_value\":\"1800000000\"}", VipBean.class));
        UserSession.getInstance().setLoginState(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        return Robolectric.buildActivity(CalnoTroActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Save, then the saved file once the review screen opens on it. */
    private static File save(CalnoTroActivity tts) throws Exception {
        tts.getBinding().btnSaveAudio.performClick();
        // the task's state is polled on the main looper a second apart
        for (int i = 0; i < 600 && shadowOf(tts).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue("the saved file's review opens", shadowOf(tts).peekNextStartedActivity() != null);
        File[] saved = new File(storage.PathUtils.INSTANCE.getAudioDir()).listFiles();
        java.util.Arrays.sort(saved, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return saved[0];
    }

    /** After a save, "first 100" of a changed text speaks it (not the saved file), and a second save writes a second file. */
    @Test
    public void changedTextIsSpokenAgainAndSavedToANewFile() throws Exception {
        CalnoTroActivity tts = openAsVip();
        tts.getBinding().editText.setText("Good morning.");
        File first = save(tts);
        File cache = new File(tts.getFilesDir(), "text2Voice/ttsCache");
        await("the save's cache is removed", () -> spokenBytes(cache) == 0);
        tts.getBinding().editText.setText("The ferry leaves at seven in the evening.");
        tts.getBinding().btnTryFirst100.performClick();
        await("the new text is spoken and played", () -> spokenBytes(cache) > 1000 && tts.getBinding().imgPause.getVisibility() == View.VISIBLE);
        while (shadowOf(tts).getNextStartedActivity() != null) ;
        File second = save(tts);
        assertTrue(first + " kept beside " + second, !first.equals(second) && first.length() > 0 && seconds(second) > seconds(first));
    }

    /** After a save, a music/voice settings change (request 11002) makes "first 100" of the same text speak again. */
    @Test
    public void settingsChangedAfterASaveAreSpokenAgain() throws Exception {
        CalnoTroActivity tts = openAsVip();
        tts.getBinding().editText.setText("Good morning.");
        save(tts);
        File cache = new File(tts.getFilesDir(), "text2Voice/ttsCache");
        await("the save's cache is removed", () -> spokenBytes(cache) == 0);
        tts.onActivityResult(11002, android.app.Activity.RESULT_OK, null);
        tts.getBinding().btnTryFirst100.performClick();
        await("the text is spoken again, not the saved file replayed", () -> spokenBytes(cache) > 1000);
    }

    /** A VIP saves an edited text of 400 characters (past quick synthesis' 300): the task path speaks all of it. */
    @Test
    public void vipSavesAFourHundredCharacterText() throws Exception {
        CalnoTroActivity tts = openAsVip();
        StringBuilder text = new StringBuilder();
        while (text.length() < 400) text.append("The red fox jumps over the lazy dog. ");
        tts.getBinding().editText.setText(text.substring(0, 400));
        assertTrue("the whole text is spoken", seconds(save(tts)) > 15);
    }

    /** Sign changes a second in seconds [from, from + length) of the audio: about 440 for a 220 Hz tone, 0 for silence. */
    private static double crossings(File audio, double from, double length) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(from), "-t", String.valueOf(length),
                "-i", audio.getPath(), "-ac", "1", "-f", "s16le", "-").start();
        java.nio.ByteBuffer pcm = java.nio.ByteBuffer.wrap(p.getInputStream().readAllBytes()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int n = 0;
        for (short prev = 0, v; pcm.remaining() >= 2; prev = v) if (((v = pcm.getShort()) < 0) != (prev < 0)) n++;
        return n / length;
    }

    /** Music picked from the stand-in's list, to start 2 s before the speech: the saved file carries it under the speech. */
    @Test
    public void savedSpeechCarriesThePickedMusic() throws Exception {
        CalnoTroActivity tts = openAsVip();
        com.solnero.androidrecorder.data.items.BackgroundSetItem music = app.prefs3.CalnoTroConfig.getInstance().getBackgroundSetItem();
        music.backgroundMusicExtPath = System.getProperty("app.server.url") + "v1/alivoice/bgm/220.wav"; // as the music list's pick sets it
        music.enableBackgroundMusic = true;
        music.enableAddExtBackgroundMusic = true;
        music.addBeforeMusicTime = 2;
        app.prefs3.CalnoTroConfig.getInstance().setBackgroundSetItem(music);
        tts.getBinding().editText.setText("Good morning, everyone.");
        File saved = save(tts);
        music.enableBackgroundMusic = false; // the other tests speak without music
        app.prefs3.CalnoTroConfig.getInstance().setBackgroundSetItem(music);
        double rate = crossings(saved, 0.2, 1.5);
        assertTrue("the 220 Hz music plays before the speech: " + rate, rate > 380 && rate < 480);
    }

    /** The host's player decodes nothing: it is given each file's real length (ffprobe). */
    private static void playRealLengths() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                java.lang.reflect.Field path = org.robolectric.shadows.util.DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (seconds(new File((String) path.get(source))) * 1000), 0);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        });
    }

    /** The voice settings dialog opened by a tap, its speed thumb dragged past the bar's start (0), then Confirm. */
    private static void setLowestSpeed(CalnoTroActivity tts) {
        Touch.tap(tts.getBinding().layoutVoiceSet);
        android.app.Dialog voice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.SeekBar bar = voice.findViewById(R.id.sb_voice_speed);
        float thumb = bar.getPaddingLeft() + bar.getThumb().getBounds().exactCenterX(), y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, thumb, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, -1, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, -1, y, 0));
        assertEquals(0, bar.getProgress());
        Touch.tap(voice.findViewById(R.id.tv_confirm));
    }

    /** A non-VIP's "first 100" of 113 Chinese characters at the lowest speed (about 50 s) stops at 30 s with the VIP dialog. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the default one hides "first 100" under the bottom bar
    public void nonVipAuditionStopsAtThirtySecondsWithTheVipDialog() throws Exception {
        UserSession.getInstance().setVipBean(null);
        playRealLengths();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        closeTip(tts);
        setLowestSpeed(tts);
        StringBuilder text = new StringBuilder();
        while (text.length() < 113) text.append("今天天气很好，我们一起去公园散步吧。");
        tts.getBinding().editText.setText(text.substring(0, 113));
        Touch.tap(tts.getBinding().btnTryFirst100);
        File cache = new File(tts.getFilesDir(), "text2Voice/ttsCache");
        await("the text is spoken and played", () -> spokenBytes(cache) > 1000 && tts.getBinding().imgPause.getVisibility() == View.VISIBLE);
        app.prefs3.CalnoTroConfig.getInstance().getVoiceSetItem().setVoiceSpeed(5); // the other tests speak at the default speed
        long start = android.os.SystemClock.uptimeMillis();
        while (!(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.solnero.androidrecorder.view.dialog.TwoButtonDialog)
                && android.os.SystemClock.uptimeMillis() - start < 40_000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        long playedMs = android.os.SystemClock.uptimeMillis() - start;
        assertTrue("stopped at 30 s, not " + playedMs, playedMs >= 29_500 && playedMs <= 30_500);
        assertTrue("playback stopped", tts.getBinding().imgPause.getVisibility() != View.VISIBLE);
        android.app.Dialog vip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        assertEquals(tts.getString(R.string.limit_30s_vip_enjoy_all), ((android.widget.TextView) vip.findViewById(R.id.title)).getText().toString());
        for (int id : new int[]{R.id.first_btn, R.id.second_btn}) {
            android.widget.TextView button = vip.findViewById(id);
            assertTrue(button.getText() + " is labelled and 48 dp high", button.isShown() && button.getText().length() > 0
                    && button.getHeight() >= 48 * button.getResources().getDisplayMetrics().density);
        }
        Touch.tap(vip.findViewById(R.id.second_btn));
        assertEquals(com.solnero.androidrecorder.module.buy.activity.PayLocalActivity.class.getName(),
                shadowOf(tts).getNextStartedActivity().getComponent().getClassName());
    }

    /** After a save, the speed set to 0 in the voice settings dialog makes "first 100" of the same text speak again, slower. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the default one hides "first 100" under the bottom bar
    public void speedChangedAfterASaveIsHeard() throws Exception {
        CalnoTroActivity tts = openAsVip();
        closeTip(tts);
        tts.getBinding().editText.setText("Good morning.");
        File saved = save(tts);
        File cache = new File(tts.getFilesDir(), "text2Voice/ttsCache");
        await("the save's cache is removed", () -> spokenBytes(cache) == 0);
        setLowestSpeed(tts);
        Touch.tap(tts.getBinding().btnTryFirst100);
        await("the text is spoken again, not the saved file replayed", () -> spokenBytes(cache) > 1000);
        app.prefs3.CalnoTroConfig.getInstance().getVoiceSetItem().setVoiceSpeed(5);
        double before = seconds(saved);
        await("spoken at the new speed", () -> spokenSeconds(cache) > 1.5 * before);
    }
}
