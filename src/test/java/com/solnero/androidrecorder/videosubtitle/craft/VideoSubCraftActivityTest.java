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
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog;
import com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import com.solnero.androidrecorder.function.db.DatabaseModule;
import subtitle.SubtitleDbManager;
import app.subtitle3.SubtitleEntry;
import app.subtitle3.SubtitleErrorType;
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

    private VideoSubReviewActivity review;

    /** The app's way in: MainActivity -> the subtitle screen (as the picker opens it) -> "edit subtitles". */
    private ShadowActivity.IntentForResult openEditorFromTheSubtitleScreen() throws Exception {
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
        review = Robolectric.buildActivity(VideoSubReviewActivity.class, open).setup().get();
        com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewActivityTest.pickLanguage(0);
        await("the recognized subtitles are listed", () -> review.getMBinding().recyclerView.getAdapter().getItemCount() > 0);

        review.getMBinding().craftText.performClick();
        ShadowActivity.IntentForResult started = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(VideoSubCraftActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void editedEntryIsSavedIntoTheSrt() throws Exception {
        ShadowActivity.IntentForResult started = openEditorFromTheSubtitleScreen();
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

    private static View row(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A tap on a throttled button (one per 500 ms) or an entry's view, then the posted work. */
    private static void tap(View v) throws Exception {
        java.lang.reflect.Field lastPass = ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        lastPass.setLong(null, 0L);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(RecyclerView list, int i, int cursor) throws Exception {
        EditText input = row(list, i).findViewById(R.id.sub_craft_input);
        input.setSelection(cursor);
        tap(input);
    }

    private static String span(SubtitleEntry e) {
        return e.getStartTime().toMillis() + "-" + e.getEndTime().toMillis() + " " + String.join("|", e.getText());
    }

    /**
     * The editing rules on a known SRT: the merge buttons' bounds at the first/last row, merging into
     * the previous and the next entry, splitting at the cursor, a time adjust that overlaps the
     * neighbour or puts the end before the start flags the entry and blocks the save (toast), and back
     * with unsaved changes asks first.
     */
    @Test
    public void mergeSplitAndTimingRulesHoldWhileEditing() throws Exception {
        ShadowActivity.IntentForResult started = openEditorFromTheSubtitleScreen();
        Files.write(new File(started.intent.getStringExtra("srt_path")).toPath(), ("1\n00:00:00,000 --> 00:00:01,000\none\n\n"
                + "2\n00:00:01,000 --> 00:00:02,000\ntwo\n\n3\n00:00:02,000 --> 00:00:02,500\nthree\n\n"
                + "4\n00:00:02,500 --> 00:00:03,000\nfour\n\n").getBytes(StandardCharsets.UTF_8));
        // the editor reads the SRT file when the subtitle table is empty
        new SubtitleDbManager(DatabaseModule.INSTANCE.provideDaoSession()).clearAll();
        VideoSubCraftActivity craft = Robolectric.buildActivity(VideoSubCraftActivity.class, started.intent).setup().get();
        RecyclerView list = craft.findViewById(R.id.recyclerView);
        await("the editor lists the 4 entries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        SubtitleAdapter adapter = (SubtitleAdapter) list.getAdapter();
        View mergePrev = craft.findViewById(R.id.label_three), mergeNext = craft.findViewById(R.id.label_four);
        View save = craft.findViewById(R.id.label_two);

        select(list, 0, 0);
        assertTrue(!mergePrev.isEnabled() && mergeNext.isEnabled());
        select(list, 3, 0);
        assertTrue(mergePrev.isEnabled() && !mergeNext.isEnabled());
        tap(mergePrev);
        select(list, 0, 0);
        tap(mergeNext);
        assertEquals(2, adapter.getItemCount());
        assertEquals("0-2000 one|two", span(adapter.getItem(0)));
        assertEquals("2000-3000 three|four", span(adapter.getItem(1)));

        // the cursor after "three" (5 of 10 characters) splits the 1000 ms in half
        select(list, 1, 5);
        tap(craft.findViewById(R.id.label_eight));
        assertEquals(3, adapter.getItemCount());
        assertEquals("2000-2500 three", span(adapter.getItem(1)));
        assertEquals("2500-3000 four", span(adapter.getItem(2)));

        // the end of "three" moved past the start of "four": both flagged, the save refuses
        tap(row(list, 1).findViewById(R.id.endTimeAdd));
        assertEquals(2600, adapter.getItem(1).getEndTime().toMillis());
        assertEquals(SubtitleErrorType.OVERLAP_WITH_NEXT, adapter.getItem(1).getErrorType());
        assertTrue(adapter.getItem(1).getEndTimeInvalid() && adapter.getItem(2).getStartTimeInvalid());
        assertTrue(!save.isEnabled());
        tap(save);
        assertTrue(ShadowToast.showedCustomToast(craft.getString(R.string.still_issue_to_be_addressed), R.id.tvToastDefault));
        assertTrue(!craft.isFinishing());
        tap(row(list, 1).findViewById(R.id.endTimeReduce));
        assertEquals(SubtitleErrorType.NO_ERROR, adapter.getItem(1).getErrorType());
        assertTrue(save.isEnabled());

        // the end of "three" moved back onto its start (2000): start after end, flagged
        for (int i = 0; i < 5; i++) {
            tap(row(list, 1).findViewById(R.id.endTimeReduce));
        }
        assertEquals(SubtitleErrorType.START_AFTER_END, adapter.getItem(1).getErrorType());
        assertTrue(!save.isEnabled());
        // merging the flagged entry into the previous one leaves no conflict: the save is open again
        select(list, 1, 0);
        tap(mergePrev);
        assertEquals("0-2000 one|two|three", span(adapter.getItem(0)));
        assertTrue(save.isEnabled());

        // back with unsaved changes asks before leaving
        craft.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThreeButtonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!craft.isFinishing());
    }
}
