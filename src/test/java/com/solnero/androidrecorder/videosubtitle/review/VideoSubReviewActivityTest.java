/*
 * Drives the video-subtitle flow end to end under Robolectric. A throwaway ContentProvider answers
 * media-store queries with one or two video rows whose files ffmpeg makes on the fly, optionally
 * with speech from espeak-ng. openPicker resets two static singletons, builds MainActivity and the
 * media files, then triggers the tools action to reach the picker. openReview taps a grid cell to
 * reach the subtitle screen, and openReviewWithSubtitles also confirms a language and waits for
 * cues. The tests then check the preview pages, the exit dialog's SRT export, a cancelled then
 * retried language choice, and cancelling a running burn. Every wait goes through await or a
 * similar loop that drains the main looper.
 */
package com.solnero.androidrecorder.videosubtitle.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivity;
import com.solnero.androidrecorder.module.record.activity.VideoPreviewActivity;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.FourButtonDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import com.solnero.androidrecorder.view.pickview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import io.reactivex.subjects.PublishSubject;
import media.SoLibraryRegistry;
import storage.AppFolders;

/**
 * Video subtitles from the tools tab: the video picker lists the device's videos (the media store's
 * rows, answered here for one video made with ffmpeg), a tap opens the subtitle screen, the video's
 * sound track is extracted (ffmpeg), recognized by the backend into an SRT, its entries listed, and
 * exported as an SRT file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSubReviewActivityTest {

    /** The device's media store: one video row. */
    public static class VideoStore extends ContentProvider {
        /**
         * The fields are static because Robolectric creates the provider instance itself. The test
         * sets them before registering the provider, and the provider only reads them.
         */
        public static File video, second;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the projection asked for; a null projection gives a
            // cursor with no columns.
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[0] : projection);
            for (File file : new File[] {video, second}) {
                // Rows are given only for the external video URI and for files that are set, so a
                // query yields zero, one or two rows.
                if (!MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri) || file == null) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        // The copy gets id 8 and the first video id 7, so the two rows differ in
                        // their ids.
                        case MediaStore.Video.Media._ID: row[i] = file == second ? 8L : 7L; break;
                        case MediaStore.Video.Media.DATA: row[i] = file.getAbsolutePath(); break;
                        // DATE_ADDED, bucket and DURATION are fixed values. DURATION stays 3000 ms
                        // whatever length the clip really has.
                        case MediaStore.Video.Media.DATE_ADDED: row[i] = 1_700_000_000L; break;
                        case MediaStore.Video.Media.BUCKET_ID: row[i] = 3L; break;
                        case MediaStore.Video.Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
                        case MediaStore.Video.Media.SIZE: row[i] = file.length(); break;
                        case MediaStore.Video.Media.DURATION: row[i] = 3000L; break;
                        // Any column not handled above is answered with null.
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        /** The last row the app added (a video it made). */
        public static ContentValues inserted;

        /**
         * insert only records the values in the static inserted field and returns no URI; delete
         * and update change nothing and report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { inserted = values; return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Checks the condition once before waiting, so a condition that already holds returns without
     * draining the looper. Otherwise it runs up to 1200 rounds of idling the main looper and
     * sleeping 25 ms, about 30 s of sleep in all, and then fails with the given message.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1200 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    /** The subtitle screen asks the recognition language first: row [row] of the picker's first list (0 Chinese, 2 English) is confirmed. */
    public static void pickLanguage(int row) throws InterruptedException {
        // The language picker is taken to be the latest dialog that has a btnSubmit view.
        await("the language is asked", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.options2)).setCurrentItem(row);
        // The options2 wheel is set to the row before submitting, so the chosen row is the one
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Tools tab -> picker -> a video of the given length (its sound a tone, or [speech] as espeak-ng says it) -> the
     * subtitle screen, its language picker confirmed on Chinese (English for speech), once its subtitles are listed.
     */
    private static VideoSubReviewActivity openReviewWithSubtitles(int seconds, String size, String speech) throws Exception {
        VideoSubReviewActivity review = openReview(seconds, size, speech);
        // A tone-only video is recognised with row 0; a video with speech uses row 2.
        pickLanguage(speech == null ? 0 : 2);
        await("the recognized subtitles are listed", () -> review.getMBinding().recyclerView.getAdapter().getItemCount() > 0);
        return review;
    }

    /** As above, up to the subtitle screen asking the language. */
    private static VideoSubReviewActivity openReview(int seconds, String size, String speech) throws Exception {
        MediaVideoSelectActivity picker = openPicker(seconds, size, speech);
        RecyclerView grid = picker.findViewById(R.id.media_video_list);
        // The grid is measured and laid out at a fixed 1080×1920 so it creates its child views.
        // Without a layout pass, findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // performClick returns true only when the cell has a click listener, so this also checks
        // that the cell is clickable.
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the picker's intent off the queue. The subtitle screen is
        // then built from that same intent, so it gets whatever the picker put in it.
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoSubReviewActivity.class.getName(), open.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(VideoSubReviewActivity.class, open).setup().get();
    }

    /** As above, up to the picker listing the video. */
    private static MediaVideoSelectActivity openPicker(int seconds, String size, String speech) throws Exception {
        return openPicker(seconds, size, speech, false);
    }

    /** With [twoVideos], the store also answers for a copy of the video. */
    private static MediaVideoSelectActivity openPicker(int seconds, String size, String speech, boolean twoVideos) throws Exception {
        // Gives the UseCaseRegistry singleton a fresh PublishSubject through reflection, before
        // MainActivity is built. Later registrations then go through a new subject, not one left
        // over from an earlier test.
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        // the tools' double-tap guard keeps its last time in a static, past the previous test's clock
        java.lang.reflect.Field lastPass = app.util.ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        // The field is static, which is why setLong takes null as its target. Zero moves the
        // guard's last pass far into the past.
        lastPass.setLong(null, 0L);
        // Storage permissions and a mounted external-storage state are set before AppFolders
        // creates its folders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFolders.INSTANCE.createAllFolders(RuntimeEnvironment.getApplication());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The media libraries were downloaded before (the video tools check for their files).
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            // Empty files are enough here. createNewFile leaves a file that already exists as it
            // is, and its return value is ignored.
            new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).createNewFile();
        }
        shadowOf(Looper.getMainLooper()).idle();
        File video = new File(main.getCacheDir(), "holiday.mp4"), voice = new File(main.getCacheDir(), "voice.wav");
        // espeak-ng writes the phrase as a WAV file at speed 120 with voice en-us+m3. waitFor
        // makes sure the file is written before ffmpeg reads it.
        if (speech != null) new ProcessBuilder("espeak-ng", "-v", "en-us+m3", "-s", "120", "-w", voice.getPath(), speech).start().waitFor();
        // ffmpeg makes the picture from the lavfi test pattern at the given size, 25 fps and given
        // length. The sound is either a 440 Hz sine of the same length or the speech WAV, and
        // -shortest ends the clip at the shorter of the two streams. The picture is encoded as
        // MPEG-4 and the sound as AAC. -y overwrites an earlier holiday.mp4, -nostdin keeps ffmpeg
        // off the terminal, and inheritIO puts its errors in the test output.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=25:duration=" + seconds,
                "-f", speech == null ? "lavfi" : "wav", "-i", speech == null ? "sine=frequency=440:duration=" + seconds : voice.getPath(),
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.getPath()).inheritIO().start();
        // A non-zero exit from ffmpeg fails the test here, before the store points at a file.
        assertEquals(0, p.waitFor());

        VideoStore.video = video;
        // REPLACE_EXISTING lets the copy to trip.mp4 overwrite a file left from an earlier run
        // instead of throwing. With one video, second is null and the store skips it.
        VideoStore.second = twoVideos ? Files.copy(video.toPath(), new File(main.getCacheDir(), "trip.mp4").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING).toFile() : null;
        // Registers VideoStore under the media-store authority, so content-resolver queries for
        // media URIs reach it.
        Robolectric.buildContentProvider(VideoStore.class).create(MediaStore.AUTHORITY);

        // past the tools' double-tap guard (one second)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Registering a ToolsFragmentClick for VideoAddSubtitles is the route into the subtitle
        // tools here. After the looper idles, MainActivity must have started the picker.
        UseCaseRegistry.getInstance().registerUseCase(new ToolsFragmentClick(EnToolsFragmentClick.VideoAddSubtitles, false));
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaVideoSelectActivity.class.getName(), pick.getComponent().getClassName());
        MediaVideoSelectActivity picker = Robolectric.buildActivity(MediaVideoSelectActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.media_video_list);
        // The expected count matches the rows the store answers: two with the copy, otherwise one.
        await("the picker lists the video", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == (twoVideos ? 2 : 1));
        return picker;
    }

    /**
     * The preview mark on the picker's video opens its preview, whose select button names a video;
     * its back button shows and a touch on it goes back.
     */
    @Test
    public void theVideosPreviewButtonNamesAVideo() throws Exception {
        MediaVideoSelectActivity picker = openPicker(3, "160x120", null);
        RecyclerView grid = picker.findViewById(R.id.media_video_list);
        await("the video's cell", () -> grid.findViewHolderForAdapterPosition(0) != null);
        // the clock moves on while the grid settles (the mark's guard, on the wall clock, lets a first touch through)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Taps the cell's preview mark, not the cell itself, which is why the preview opens rather
        // than the subtitle screen.
        Touch.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_preview));
        Intent open = shadowOf(picker).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        assertEquals("Use this video", ((android.widget.TextView) preview.findViewById(R.id.subtitle_view)).getText().toString());
        android.widget.ImageView back = preview.findViewById(R.id.iv_back);
        assertTrue("the back button shows", back.isShown() && back.getDrawable() != null);
        Touch.tap(back);
        // The back tap must leave the preview finishing.
        assertTrue(preview.isFinishing());
    }

    /** Opened on the first of two videos, the preview's "Play" shows and plays, and its arrows turn the page. */
    @Test
    public void theVideoPreviewPlaysItsFirstVideoAndItsArrowsTurnThePage() throws Exception {
        MediaVideoSelectActivity picker = openPicker(3, "160x120", null, true);
        RecyclerView grid = picker.findViewById(R.id.media_video_list);
        await("the first video's cell", () -> grid.findViewHolderForAdapterPosition(0) != null);
        Touch.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_preview));
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), open.getComponent().getClassName());
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        // The button's words are passed in, so the same check works for any preview that uses this
        // layout.
        playShowsAndPlays(preview, "Play", "Pause");
        theArrowsTurnThePage(preview, R.id.leftImage, R.id.rightImage);
    }

    /** Once the preview is closed, its page's progress loop ends: it no longer writes the released player's time. */
    @Test
    public void aClosedPreviewEndsItsPagesProgressLoop() throws Exception {
        MediaVideoSelectActivity picker = openPicker(3, "160x120", null);
        RecyclerView grid = picker.findViewById(R.id.media_video_list);
        await("the video's cell", () -> grid.findViewHolderForAdapterPosition(0) != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Touch.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_preview));
        org.robolectric.android.controller.ActivityController<VideoPreviewActivity> preview =
                Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the page's loop runs
        // ViewPager2's first child is its inner RecyclerView, so page 0's view holder holds the
        // time text.
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) preview.get().findViewById(R.id.pager)).getChildAt(0);
        android.widget.TextView time = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textValue6);
        // Runs the preview through pause, stop and destroy in order, which releases the page's
        // player.
        preview.pause().stop().destroy();
        // A marker text is written after destroy. If the loop still ran, its next write would
        // replace the marker within the 500 ms that follow.
        time.setText("closed");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("closed", time.getText().toString());
    }

    /** The preview shows "Play" with its word on its first page, and a touch on it plays the video. */
    public static void playShowsAndPlays(android.app.Activity preview, String play, String pause) throws InterruptedException {
        android.widget.TextView button = preview.findViewById(R.id.title_view);
        assertEquals(play, button.getText().toString());
        // Polls up to 400 rounds, each moving looper time forward 25 ms and sleeping 25 ms. It
        // stops as soon as any PlayerView in the window has a player that reports STATE_READY.
        for (int t = 0; t < 400 && !playerReady(preview.getWindow().getDecorView()); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue("the page's player is ready", playerReady(preview.getWindow().getDecorView()));
        Touch.tap(button);
        assertEquals(pause, button.getText().toString());
    }

    private static boolean playerReady(View view) {
        // Searches depth first and stops at the first ready PlayerView. A PlayerView with no
        // player, or a leaf that is not a group, counts as not ready.
        if (view instanceof androidx.media3.ui.PlayerView) {
            androidx.media3.common.Player player = ((androidx.media3.ui.PlayerView) view).getPlayer();
            return player != null && player.getPlaybackState() == androidx.media3.common.Player.STATE_READY;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (playerReady(((android.view.ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** On the first of two pages, next shows and a touch on it turns to the second, where previous turns back. */
    public static void theArrowsTurnThePage(android.app.Activity preview, int previousId, int nextId) {
        androidx.viewpager2.widget.ViewPager2 pager = preview.findViewById(R.id.pager);
        android.widget.ImageView previous = preview.findViewById(previousId), next = preview.findViewById(nextId);
        assertEquals(0, pager.getCurrentItem());
        // The next arrow must be visible, draw something and carry the "Next" content description.
        assertTrue("next shows", next.isShown() && next.getDrawable() != null && "Next".contentEquals(next.getContentDescription()));
        Touch.tap(next);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the page slides over
        assertEquals(1, pager.getCurrentItem());
        assertTrue("previous shows", previous.isShown() && previous.getDrawable() != null
                && "Previous".contentEquals(previous.getContentDescription()));
        // Both arrows must draw a GradientDrawable, and their default fill colours must differ.
        // Any other drawable type ends the test with a ClassCastException.
        assertTrue("next and previous look apart", ((android.graphics.drawable.GradientDrawable) next.getDrawable()).getColor().getDefaultColor()
                != ((android.graphics.drawable.GradientDrawable) previous.getDrawable()).getColor().getDefaultColor());
        Touch.tap(previous);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void recognizedSubtitlesAreListedAndExported() throws Exception {
        // A 3 s tone video at 160×120 keeps the media work short.
        VideoSubReviewActivity review = openReviewWithSubtitles(3, "160x120", null);

        // back with subtitles on screen asks first: the caption and four choices lie apart; "export subtitles" writes the SRT
        Touch.tap(review.getMBinding().backButton);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof FourButtonDialog && exit.isShowing());
        int[] rows = {R.id.captionText, R.id.labelOne_172, R.id.labelTwo_173, R.id.labelThree_174, R.id.labelFour_175};
        // Each of the caption and the four choices must have text, and each must start at or below
        // the bottom of the one above, so they stack without overlap.
        for (int i = 1; i < rows.length; i++) {
            android.widget.TextView above = exit.findViewById(rows[i - 1]), label = exit.findViewById(rows[i]);
            assertTrue(label.getText() + " below " + above.getText(), label.getText().length() > 0 && label.getTop() >= above.getBottom());
        }
        Touch.tap(exit.findViewById(R.id.labelOne_172));
        File srt = new File(AppFolders.INSTANCE.getSrtFolder(), "holiday.srt");
        // The file takes the video's base name, so holiday.mp4 gives holiday.srt in the SRT
        // folder.
        await("the SRT is exported", () -> srt.isFile() && srt.length() > 0);
        String text = new String(Files.readAllBytes(srt.toPath()), StandardCharsets.UTF_8);
        // " --> " separates the start and end times on each SRT cue line, so finding it shows at
        // least one cue was written.
        assertTrue(text, text.contains(" --> "));
        // back again: "leave now" closes the screen
        Touch.tap(review.getMBinding().backButton);
        // The second back tap opens the same four-choice dialog again, and labelThree leaves.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.labelThree_174));
        assertTrue("the screen is closed", review.isFinishing());
    }

    /** The language picker cancelled (the mistake): the screen's recognise button, shown, asks again; English gives English cues. */
    @Test
    public void englishVideoGetsEnglishSubtitles() throws Exception {
        // A 4 s clip carrying spoken "Hello world." is used, so recognition has English words to
        // find.
        VideoSubReviewActivity review = openReview(4, "160x120", "Hello world.");
        await("the language is asked", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel) != null);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertTrue("the picker is closed", !ShadowDialog.getLatestDialog().isShowing());
        // With the picker cancelled nothing has been recognised, so the list stays empty.
        assertEquals(0, review.getMBinding().recyclerView.getAdapter().getItemCount());
        android.widget.ImageView recognize = review.getMBinding().controls.icon;
        assertTrue("the recognise button draws its icon", recognize.getDrawable() != null);
        Touch.tap(recognize);
        assertTrue("the language is asked again", ShadowDialog.getLatestDialog().isShowing());
        pickLanguage(2);
        await("the recognized subtitles are listed", () -> review.getMBinding().recyclerView.getAdapter().getItemCount() > 0);
        // the three actions sit apart, each wide enough for its label
        android.widget.TextView[] actions = {review.getMBinding().subtitleText, review.getMBinding().titleText, review.getMBinding().craftText};
        for (int i = 0; i < 3; i++) {
            android.widget.TextView a = actions[i];
            // Each action must be at least 8 px wider than its measured text. Each must also start
            // at or right of the previous action's right edge, so none overlap.
            assertTrue(a.getText() + " fits", a.getWidth() >= a.getPaint().measureText(a.getText().toString()) + 8);
            if (i > 0) assertTrue(a.getText() + " after " + actions[i - 1].getText(), a.getLeft() >= actions[i - 1].getRight());
        }
        // The first cue's text lines are joined with spaces and trimmed. The test expects the
        // phrase in lower case.
        assertEquals("hello world.", String.join(" ", review.getViewModel().getSubtitles().getValue().get(0).getText()).trim());
    }

    @Test
    public void cancellingARunningBurnAsksFirstAndStopsIt() throws Exception {
        // A 40 s clip at 640×480 makes the burn take long enough to still be running when the
        // cancel is tapped.
        VideoSubReviewActivity review = openReviewWithSubtitles(40, "640x480", null);

        // The title action starts the burn, which shows a TaskProcessingDialog.
        review.getMBinding().titleText.performClick();
        await("the burn runs", () -> ShadowDialog.getLatestDialog() instanceof TaskProcessingDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog burn = ShadowDialog.getLatestDialog();
        assertTrue(review.getViewModel().isExportRunning());
        // The progress dialog's confirm button only asks first; the export still runs while the
        // OkCancelDialog shows.
        assertTrue(burn.findViewById(R.id.confirm_button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof OkCancelDialog && ask.isShowing());
        assertTrue(review.getViewModel().isExportRunning());
        // second_text_view on the confirmation dialog is the choice that stops the burn.
        assertTrue(ask.findViewById(R.id.second_text_view).performClick());
        await("the burn stops", () -> !review.getViewModel().isExportRunning() && !burn.isShowing());
        assertTrue(review.getViewModel().getExportCanceled());
        // The export is flagged as canceled, and no file is left at the burn's output path.
        assertTrue(!new File(review.getBurnOutputPath()).exists());
    }
}
