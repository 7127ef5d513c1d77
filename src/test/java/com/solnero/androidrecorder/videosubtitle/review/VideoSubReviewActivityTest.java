package com.solnero.androidrecorder.videosubtitle.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.solnero.androidrecorder.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import io.reactivex.subjects.PublishSubject;
import storage.AppFolders;

/**
 * Video subtitles as the video picker opens them: the video's sound track is extracted (ffmpeg),
 * recognized by the backend into an SRT, its entries listed, and exported as an SRT file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSubReviewActivityTest {

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1200 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    @Test
    public void recognizedSubtitlesAreListedAndExported() throws Exception {
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFolders.INSTANCE.createAllFolders(RuntimeEnvironment.getApplication());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File video = new File(main.getCacheDir(), "holiday.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=3",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-shortest",
                "-c:v", "mpeg4", "-c:a", "aac", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());

        GotoActivityUtil.INSTANCE.gotoVideoSubReviewActivity(main, video.getPath(), 3000L);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoSubReviewActivity.class.getName(), open.getComponent().getClassName());
        VideoSubReviewActivity review = Robolectric.buildActivity(VideoSubReviewActivity.class, open).setup().get();

        await("the recognized subtitles are listed", () -> review.getMBinding().recyclerView.getAdapter().getItemCount() > 0);

        review.getMBinding().subtitleText.performClick();
        File srt = new File(AppFolders.INSTANCE.getSrtFolder(), "holiday.srt");
        await("the SRT is exported", () -> srt.isFile() && srt.length() > 0);
        String text = new String(Files.readAllBytes(srt.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(" --> "));
    }
}
