package com.solnero.androidrecorder.module.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.data.usecase.DubbingAudioFileSelectUseCase;
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import io.reactivex.subjects.PublishSubject;
import media.SoLibraryRegistry;
import storage.AppFolders;

/**
 * Video dubbing from the tools tab: the dubbing picker lists the device's videos (the media store
 * answered for one video made with ffmpeg) and a tap on one opens the dubbing screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDubbingTest {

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
    public void pickedVideoOpensTheDubbingScreen() throws Exception {
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFolders.INSTANCE.createAllFolders(RuntimeEnvironment.getApplication());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).createNewFile();
        }
        shadowOf(Looper.getMainLooper()).idle();
        File video = new File(main.getCacheDir(), "beach.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=3",
                "-c:v", "mpeg4", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        // the device's metadata reader knows the video's length (3 s, as ffmpeg made it)
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        VideoSubReviewActivityTest.VideoStore.video = video;
        Robolectric.buildContentProvider(VideoSubReviewActivityTest.VideoStore.class).create(MediaStore.AUTHORITY);

        // past the tools' double-tap guard (one second)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        UseCaseRegistry.getInstance().registerUseCase(new ToolsFragmentClick(EnToolsFragmentClick.Dubbing, false));
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
        picker.findViewById(R.id.media_select_video_tab).performClick();
        RecyclerView grid = picker.findViewById(R.id.media_video_list);
        await("the picker lists the video", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(DubbingActivity.class.getName(), open.getComponent().getClassName());
        DubbingActivity dubbing = Robolectric.buildActivity(DubbingActivity.class, open).setup().get();

        // The dubbing sound: a typed sentence spoken by espeak-ng (as the stand-in's text to speech
        // does), handed back by the audio picker the way it answers the dubbing screen.
        File voice = new File(main.getCacheDir(), "voice.wav");
        Process say = new ProcessBuilder("espeak-ng", "-w", voice.getPath(), "Welcome to the beach").inheritIO().start();
        assertEquals(0, say.waitFor());
        UseCaseRegistry.getInstance().registerUseCase(new DubbingAudioFileSelectUseCase(voice.getPath(), R.string.select_music));
        shadowOf(Looper.getMainLooper()).idle();
        TextView audioName = dubbing.findViewById(R.id.label_title);
        assertEquals("voice.wav", audioName.getText().toString());
        await("the output name is chosen", () -> ((TextView) dubbing.findViewById(R.id.review_title_input)).getText().length() > 0);

        VideoSubReviewActivityTest.VideoStore.inserted = null;
        dubbing.findViewById(R.id.status_text).performClick();
        await("the dubbed video is written and listed", () -> VideoSubReviewActivityTest.VideoStore.inserted != null);
        File out = new File(VideoSubReviewActivityTest.VideoStore.inserted.getAsString(MediaStore.Video.Media.DATA));
        assertTrue(out.getPath(), out.isFile());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                "stream=codec_type", "-of", "csv=p=0", out.getPath()).redirectErrorStream(true).start();
        String streams = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        assertEquals("the dubbed video has a sound track", "audio", streams);

        shadowOf(Looper.getMainLooper()).idle();
        Intent played = shadowOf(dubbing).getNextStartedActivity();
        assertEquals(DubbingVideoActivity.class.getName(), played.getComponent().getClassName());
        assertEquals(out.getPath(), played.getStringExtra("key.data"));
        DubbingVideoActivity player = Robolectric.buildActivity(DubbingVideoActivity.class, played).setup().get();
        assertFalse("the dubbed video's page stays open", player.isFinishing());
    }
}
