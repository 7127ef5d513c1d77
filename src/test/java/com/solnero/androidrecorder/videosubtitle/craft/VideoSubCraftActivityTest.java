package com.solnero.androidrecorder.videosubtitle.craft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import app.util.ClickThrottle;
import io.reactivex.subjects.PublishSubject;
import media.SoLibraryRegistry;
import storage.AppFolders;

/**
 * The subtitle editor from the video subtitle screen: once the video's SRT is recognized, "edit
 * subtitles" opens the editor on it; an entry's text is changed and saved, which rewrites the SRT
 * file; the subtitle screen reloads it and takes the page's name back.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSubCraftActivityTest {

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
    public void editedEntryIsSavedIntoTheSrt() throws Exception {
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        java.lang.reflect.Field lastPass = ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        lastPass.setLong(null, 0L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFolders.INSTANCE.createAllFolders(RuntimeEnvironment.getApplication());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).createNewFile();
        }
        File video = new File(main.getCacheDir(), "trip.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=3",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-shortest",
                "-c:v", "mpeg4", "-c:a", "aac", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());

        // the video picker's tap opens the subtitle screen this way
        GotoActivityUtil.INSTANCE.gotoVideoSubReviewActivity(main, video.getPath(), 3000L);
        Intent open = shadowOf(main).getNextStartedActivity();
        VideoSubReviewActivity review = Robolectric.buildActivity(VideoSubReviewActivity.class, open).setup().get();
        await("the recognized subtitles are listed", () -> review.getMBinding().recyclerView.getAdapter().getItemCount() > 0);

        review.getMBinding().craftText.performClick();
        ShadowActivity.IntentForResult started = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(VideoSubCraftActivity.class.getName(), started.intent.getComponent().getClassName());
        File srt = new File(started.intent.getStringExtra("srt_path"));
        VideoSubCraftActivity craft = Robolectric.buildActivity(VideoSubCraftActivity.class, started.intent).setup().get();
        RecyclerView list = craft.findViewById(R.id.recyclerView);
        await("the editor lists the entries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        EditText line = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sub_craft_input);
        line.setText("an edited line");

        assertTrue(craft.findViewById(R.id.label_two).performClick());
        await("the editor saves and closes", craft::isFinishing);
        ShadowActivity shadowCraft = shadowOf(craft);
        assertEquals(Activity.RESULT_OK, shadowCraft.getResultCode());
        String text = new String(Files.readAllBytes(srt.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("an edited line") && text.contains(" --> "));

        shadowOf(review).receiveResult(started.intent, Activity.RESULT_OK, shadowCraft.getResultIntent());
        await("the subtitle screen reloads the edited entry",
                () -> review.getViewModel().getSubtitles().getValue().get(0).getText().contains("an edited line"));
        assertEquals("trip", review.getMBinding().controls.subtitleEditText.getText().toString());
    }
}
