package com.solnero.androidrecorder.module.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivity;
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity;
import com.solnero.androidrecorder.module.file.fragment.BgmFileLibraryFragment;

import com.solnero.androidrecorder.module.main.activity.MainActivity;

import org.junit.Test;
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

    @Test
    public void typedSentenceIsSpokenIntoAnAudioFile() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());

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

    private static double seconds(File audio) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                audio.getPath()).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }

    /** "Listen to the first 100" speaks the editor's marks: a 2 s pause makes the speech 2 s longer. */
    @Test
    public void firstHundredKeepsThePauseMark() throws Exception {
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tts.getBinding().editText.addFileExtra(new com.solnero.androidrecorder.data.items.FileExtra("[3s]", "", "", -1));
        tts.getBinding().editText.setText("Stop.[3s] Go.");
        tts.getBinding().btnTryFirst100.performClick();

        File cache = new File(tts.getFilesDir(), "text2Voice/ttsCache");
        await("the text was spoken", () -> spokenBytes(cache) > 1000);
        Thread.sleep(500);
        assertTrue("the pause is heard", seconds(cache.listFiles()[0]) > 3.5);
    }

    private static RecyclerView filledList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = filledList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /**
     * The editor's background music row -> the music page -> "local music" -> the local music page
     * opens (its external-audio tab inflated another layout before) and its file library tab lists
     * the app's recording as a pick.
     */
    @Test
    public void localBackgroundMusicPageListsTheRecordings() throws Exception {
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        java.lang.reflect.Field lastPass = app.util.ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        lastPass.setLong(null, -10_000L);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Environment.isExternalStorageManager needs a shared storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        File song = new File(main.getFilesDir(), "song.wav");
        java.nio.file.Files.write(song.toPath(), new byte[44 + 16000]);
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(song.getPath()).setFileType("RECORDER"));

        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tts.getBinding().layoutBgm.performClick();
        Intent[] next = new Intent[1];
        await("the music page opens", () -> (next[0] = shadowOf(tts).peekNextStartedActivity()) != null);
        assertEquals(SelectAudioBgActivity.class.getName(), next[0].getComponent().getClassName());

        SelectAudioBgActivity music = Robolectric.buildActivity(SelectAudioBgActivity.class, next[0]).setup().get();
        java.lang.reflect.Field page = SelectAudioBgActivity.class.getDeclaredField("mBinding");
        page.setAccessible(true);
        ((app.databinding.TabPagerBinding) page.get(music)).includeToolbar.localButton.performClick();
        Intent local = shadowOf(music).getNextStartedActivity();
        assertEquals(SelectLocalBgAudioActivity.class.getName(), local.getComponent().getClassName());

        SelectLocalBgAudioActivity picker = Robolectric.buildActivity(SelectLocalBgAudioActivity.class, local).setup().get();
        Fragment library = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) if (f instanceof BgmFileLibraryFragment) library = f;
        Fragment tab = library;
        await("the file library lists the recording", () -> tab.getView() != null && filledList(tab.getView()) != null);
        assertEquals(1, filledList(tab.getView()).getAdapter().getItemCount());
    }
}
