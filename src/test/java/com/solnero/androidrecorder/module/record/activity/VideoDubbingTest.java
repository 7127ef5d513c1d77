/*
 * Robolectric tests for the dubbing flow started from the tools tab. openDubbingPicker prepares
 * shared state: it resets the use-case registry and click throttle, grants storage permissions,
 * starts the main activity, makes a 3 s video and a PNG with an external ffmpeg, publishes them
 * through the static fields of VideoStore and PhotoStore, registers PhotoStore as the media store,
 * posts the Dubbing tools click and builds the picker from the started intent. The tests then
 * drive the picker's grids, the video and photo dubbing screens, the media preview and the album
 * popup. spokenSentence (espeak-ng) and insertedVideoWithSound (ffprobe) also need those tools on
 * the path.
 */
package com.solnero.androidrecorder.module.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.data.usecase.DubbingAudioFileSelectUseCase;
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick;
import com.solnero.androidrecorder.feature.media.ui.MediaPreviewActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Unlike a loop that checks only after waiting, this checks once before the first idle, so a
     * condition that already holds costs no sleep; otherwise it takes at most 1200 passes of 25
     * ms.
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

    /** A photo in the device's media store, beside the video the store already answers. */
    public static class PhotoStore extends VideoSubReviewActivityTest.VideoStore {
        /**
         * Static so the test can set it before Robolectric creates the provider; while it is null,
         * image queries also go to VideoStore.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri) || photo == null) {
                return super.query(uri, projection, selection, args, sort);
            }
            // A one-row cursor whose columns follow the requested projection; any column not
            // listed below is null.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    // Fixed id, added time and bucket id; the bucket name "Camera" is the album
                    // name the album list test expects.
                    case MediaStore.Images.Media._ID: row[i] = 9L; break;
                    case MediaStore.Images.Media.DATA: row[i] = photo.getAbsolutePath(); break;
                    case MediaStore.Images.Media.DATE_ADDED: row[i] = 1_700_000_000L; break;
                    case MediaStore.Images.Media.BUCKET_ID: row[i] = 4L; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
                    // The size is the real file length, so it matches the PNG ffmpeg wrote.
                    case MediaStore.Images.Media.SIZE: row[i] = photo.length(); break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    /**
     * Set by openDubbingPicker; spokenSentence uses its cache folder, so it must run after the
     * picker has been opened.
     */
    private MainActivity main;

    /** Tools tab "成片配音" -> the dubbing picker, with the media store answering for one video and one photo. */
    private MediaSelectActivity openDubbingPicker() throws Exception {
        return openDubbingPicker(false);
    }

    /** With [twoVideos], the store also answers for a copy of the video. */
    private MediaSelectActivity openDubbingPicker(boolean twoVideos) throws Exception {
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        // the tools tab's double-tap guard keeps its last pass across tests (the clock starts anew in each)
        java.lang.reflect.Field lastPass = app.util.ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        // Zero here, and the looper clock is advanced by two seconds before the tools click below,
        // which together put that click past the guard.
        lastPass.setLong(null, 0L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Mounted storage lets createAllFolders make the app's folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFolders.INSTANCE.createAllFolders(RuntimeEnvironment.getApplication());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creates an empty file at each native library path the registry reports, so a file exists
        // at every such path before the looper runs.
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).createNewFile();
        }
        shadowOf(Looper.getMainLooper()).idle();
        File video = new File(main.getCacheDir(), "beach.mp4");
        // Runs ffmpeg to make a 3 s, 160x120, 10 fps test-pattern MPEG-4 clip; inheritIO shows
        // ffmpeg's errors in the test output, and exit code 0 is required.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=3",
                "-c:v", "mpeg4", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        // the device's metadata reader knows the video's length (3 s, as ffmpeg made it)
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // One frame of the same pattern, saved as a PNG.
        File photo = new File(main.getCacheDir(), "sunset.png");
        Process pp = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120", "-frames:v", "1", photo.getPath()).inheritIO().start();
        assertEquals(0, pp.waitFor());
        VideoSubReviewActivityTest.VideoStore.video = video;
        // With twoVideos, a copy named "harbour.mp4" is added as the second video;
        // REPLACE_EXISTING lets the copy overwrite one left by an earlier run; otherwise second is
        // cleared to null.
        VideoSubReviewActivityTest.VideoStore.second = twoVideos ? java.nio.file.Files.copy(video.toPath(),
                new File(main.getCacheDir(), "harbour.mp4").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING).toFile() : null;
        PhotoStore.photo = photo;
        // Registers PhotoStore under the media store's authority, so the app's media queries reach
        // it.
        Robolectric.buildContentProvider(PhotoStore.class).create(MediaStore.AUTHORITY);

        // past the tools' double-tap guard (one second)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Posts the Dubbing tools click through the registry, and the idle lets the main activity
        // react and start the picker.
        UseCaseRegistry.getInstance().registerUseCase(new ToolsFragmentClick(EnToolsFragmentClick.Dubbing, false));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so a later call sees only newer
        // starts.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        return Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
    }

    /** The dubbing sound: a typed sentence spoken by espeak-ng, handed back as the audio picker does. */
    private File spokenSentence() throws Exception {
        // espeak-ng writes the sentence to a WAV file and must exit with 0.
        File voice = new File(main.getCacheDir(), "voice.wav");
        Process say = new ProcessBuilder("espeak-ng", "-w", voice.getPath(), "Welcome to the beach").inheritIO().start();
        assertEquals(0, say.waitFor());
        // Hands the path back through the registry, as the audio picker would, with the
        // select-music string id.
        UseCaseRegistry.getInstance().registerUseCase(new DubbingAudioFileSelectUseCase(voice.getPath(), R.string.select_music));
        shadowOf(Looper.getMainLooper()).idle();
        return voice;
    }

    /** The video the app added to the media store has a sound track. */
    private static File insertedVideoWithSound() throws Exception {
        // inserted is the ContentValues VideoStore recorded on the app's insert; its DATA column
        // gives the output path.
        File out = new File(VideoSubReviewActivityTest.VideoStore.inserted.getAsString(MediaStore.Video.Media.DATA));
        assertTrue(out.getPath(), out.isFile());
        // ffprobe lists only audio streams and prints one "audio" line per stream; with
        // redirectErrorStream any error text joins the output, so one audio stream gives exactly
        // "audio", while two would give "audio\naudio" and fail.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                "stream=codec_type", "-of", "csv=p=0", out.getPath()).redirectErrorStream(true).start();
        String streams = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        assertEquals("the dubbed video has a sound track", "audio", streams);
        return out;
    }

    /** The picked video's dubbing screen, as the picker opens it. */
    private DubbingActivity openDubbingScreen() throws Exception {
        MediaSelectActivity picker = openDubbingPicker();
        picker.findViewById(R.id.media_select_video_tab).performClick();
        RecyclerView grid = picker.findViewById(R.id.media_video_list);
        // Waits for exactly one video, the one ffmpeg made.
        await("the picker lists the video", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // A manual measure and layout at 1080x1920 makes the grid bind a holder for position 0;
        // performClick returns true only when a click listener is set.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(DubbingActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(DubbingActivity.class, open).setup().get();
    }

    /** With an audio chosen, back asks before leaving: "continue editing" stays, "give up" leaves. */
    @Test
    public void backWithAnAudioAsksAndContinueEditingStays() throws Exception {
        DubbingActivity dubbing = openDubbingScreen();
        spokenSentence();
        // Back is pressed after an audio has been chosen, so a question dialog is expected.
        dubbing.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("back asks before leaving", asked != null && asked.isShowing());
        // text_third is the "continue editing" choice; the dialog must close and the screen stay
        // open.
        Touch.tap(asked.findViewById(R.id.text_third));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("continue editing closes the question", asked.isShowing());
        assertFalse(dubbing.isFinishing());

        dubbing.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // text_second is the "give up" choice, which must finish the screen.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_second));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("give up leaves the page", dubbing.isFinishing());
    }

    @Test
    public void pickedVideoOpensTheDubbingScreen() throws Exception {
        DubbingActivity dubbing = openDubbingScreen();

        spokenSentence();
        TextView audioName = dubbing.findViewById(R.id.label_title);
        // The chosen audio's file name shows in the title label.
        assertEquals("voice.wav", audioName.getText().toString());
        await("the output name is chosen", () -> ((TextView) dubbing.findViewById(R.id.review_title_input)).getText().length() > 0);

        // Cleared so the await below sees this test's insert, not one left by an earlier step.
        VideoSubReviewActivityTest.VideoStore.inserted = null;
        // This click starts the export; the await then waits until VideoStore has recorded an
        // insert.
        dubbing.findViewById(R.id.status_text).performClick();
        await("the dubbed video is written and listed", () -> VideoSubReviewActivityTest.VideoStore.inserted != null);
        File out = insertedVideoWithSound();

        shadowOf(Looper.getMainLooper()).idle();
        Intent played = shadowOf(dubbing).getNextStartedActivity();
        assertEquals(DubbingVideoActivity.class.getName(), played.getComponent().getClassName());
        // The player receives the output path in its "key.data" extra.
        assertEquals(out.getPath(), played.getStringExtra("key.data"));
        DubbingVideoActivity player = Robolectric.buildActivity(DubbingVideoActivity.class, played).setup().get();
        assertFalse("the dubbed video's page stays open", player.isFinishing());
    }

    /** On a device half an hour off UTC (India), the dubbing screen still shows the 3 s video as 00:00:03. */
    @Test
    public void theDubbingScreenShowsTheVideosLengthInAHalfHourTimeZone() throws Exception {
        // The default zone and TimeFormatter's static calendar are saved so the finally block can
        // restore both; the calendar is static, so a leftover zone would reach later tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.lang.reflect.Field calendarField = app.pay.TimeFormatter.class.getDeclaredField("calendar");
        calendarField.setAccessible(true);
        java.util.Calendar calendar = (java.util.Calendar) calendarField.get(null);
        try {
            // the device's zone, as the app's process started in it
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
            // The calendar keeps the zone it was made with, so it is moved to the new default by
            // hand.
            calendar.setTimeZone(java.util.TimeZone.getDefault());
            MediaSelectActivity picker = openDubbingPicker();
            Touch.tap(picker.findViewById(R.id.media_select_video_tab));
            RecyclerView videos = picker.findViewById(R.id.media_video_list);
            await("the video's cell", () -> videos.findViewHolderForAdapterPosition(0) != null);
            Touch.tap(videos.findViewHolderForAdapterPosition(0).itemView);
            Intent open = shadowOf(picker).getNextStartedActivity();
            assertEquals(DubbingActivity.class.getName(), open.getComponent().getClassName());
            DubbingActivity dubbing = Robolectric.buildActivity(DubbingActivity.class, open).setup().get();
            // The metadata gives 3000 ms, shown as 00:00:03; a duration formatted as a clock time
            // in this UTC+5:30 zone would read 05:30:03.
            assertEquals("00:00:03", ((TextView) dubbing.findViewById(R.id.label_author)).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
            calendar.setTimeZone(zone);
        }
    }

    @Test
    public void pickedPhotoIsDubbedIntoAVideo() throws Exception {
        MediaSelectActivity picker = openDubbingPicker();
        picker.findViewById(R.id.media_select_photo_tab).performClick();
        RecyclerView grid = picker.findViewById(R.id.media_select_photo_list);
        // the photo grid also shows the app's own logo picture first
        app.language2.MediaItemAdapter photos = (app.language2.MediaItemAdapter) grid.getAdapter();
        // A one-slot array so the polling lambda can report the photo's position; the last
        // matching position wins.
        int[] at = {-1};
        await("the picker lists the photo", () -> {
            for (int i = 0; i < photos.getItemCount(); i++) {
                if (PhotoStore.photo.getAbsolutePath().equals(photos.getItem(i).getFilePath())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // Laid out by hand at 1080x1920 so a holder exists for the photo's position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertTrue(grid.findViewHolderForAdapterPosition(at[0]).itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageDubbingActivity.class.getName(), open.getComponent().getClassName());
        ImageDubbingActivity dubbing = Robolectric.buildActivity(ImageDubbingActivity.class, open).setup().get();

        spokenSentence();
        // textValue5 shows the chosen audio's name on the photo dubbing screen, and textValue8
        // below starts the export.
        assertEquals("voice.wav", ((TextView) dubbing.findViewById(R.id.textValue5)).getText().toString());
        await("the output name is chosen", () -> ((TextView) dubbing.findViewById(R.id.review_title_input)).getText().length() > 0);

        VideoSubReviewActivityTest.VideoStore.inserted = null;
        dubbing.findViewById(R.id.textValue8).performClick();
        await("the dubbed video is written and listed", () -> VideoSubReviewActivityTest.VideoStore.inserted != null);
        File out = insertedVideoWithSound();

        shadowOf(Looper.getMainLooper()).idle();
        Intent played = shadowOf(dubbing).getNextStartedActivity();
        assertEquals(DubbingVideoActivity.class.getName(), played.getComponent().getClassName());
        // As with a video, the dubbed result opens in the player with its path in "key.data".
        assertEquals(out.getPath(), played.getStringExtra("key.data"));
    }

    /**
     * The preview mark on a photo opens its preview, whose page shows the photo in a PhotoView.
     * The photo fills its square-ish cell, drawn at the cell's size, and the mark shows.
     */
    @Test
    public void aPhotosPreviewMarkOpensItsPreview() throws Exception {
        MediaSelectActivity picker = openDubbingPicker();
        Touch.tap(picker.findViewById(R.id.media_select_photo_tab));
        RecyclerView grid = picker.findViewById(R.id.media_select_photo_list);
        app.language2.MediaItemAdapter photos = (app.language2.MediaItemAdapter) grid.getAdapter();
        int[] at = {-1};
        await("the picker lists the photo", () -> {
            for (int i = 0; i < photos.getItemCount(); i++) {
                if (PhotoStore.photo.getAbsolutePath().equals(photos.getItem(i).getFilePath())) at[0] = i;
            }
            return at[0] >= 0 && grid.findViewHolderForAdapterPosition(at[0]) != null;
        });
        // the clock moves on while the grid settles (the mark's guard, on the wall clock, lets a first touch through)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View cell = grid.findViewHolderForAdapterPosition(at[0]).itemView;
        android.widget.ImageView picture = cell.findViewById(R.id.iv);
        // The width-to-height ratio must lie between 3:4 and 4:3; for example a 270x300 cell
        // passes, since 1200 >= 810 and 1080 >= 900.
        assertTrue("square-ish cell", cell.getHeight() * 4 >= cell.getWidth() * 3 && cell.getWidth() * 4 >= cell.getHeight() * 3);
        assertEquals(cell.getWidth(), picture.getWidth());
        assertEquals(cell.getHeight(), picture.getHeight());
        // Polls until the image view holds a bitmap decoded exactly at the view's width and
        // height.
        await("the photo is drawn at the cell's size", () -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && picture.getDrawable().getIntrinsicWidth() == picture.getWidth() && picture.getDrawable().getIntrinsicHeight() == picture.getHeight());
        android.widget.ImageView mark = cell.findViewById(R.id.iv_preview);
        assertTrue("the preview mark shows", mark.getDrawable() != null);
        Touch.tap(mark);
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), open.getComponent().getClassName());
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The ViewPager2's first child is its inner RecyclerView, and the preview's page index is
        // the grid position at[0].
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) preview.findViewById(R.id.pager)).getChildAt(0);
        View photo = pages.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.photo_view);
        assertTrue(photo instanceof com.github.chrisbanes.photoview.PhotoView);
        assertTrue("the photo fills its page", photo.isShown() && photo.getWidth() > 0 && photo.getHeight() > 0);
    }

    /**
     * On the all-items grid, the video's preview button reads "Use this video" and picks the video; the
     * photo's reads "Use this picture", and the preview's back button shows and goes back.
     */
    @Test
    public void thePreviewsButtonNamesWhatItShowsAndPicksIt() throws Exception {
        MediaSelectActivity picker = openDubbingPicker();
        RecyclerView grid = picker.findViewById(R.id.recyclerItems);
        app.language2.MediaItemAdapter items = (app.language2.MediaItemAdapter) grid.getAdapter();
        // Checks the video first, then the photo, on the same all-items grid.
        for (File file : new File[] {VideoSubReviewActivityTest.VideoStore.video, PhotoStore.photo}) {
            int at = -1;
            // Runs until the file is found and a holder is bound for it, for at most 1200 passes.
            for (int t = 0; t < 1200 && (at < 0 || grid.findViewHolderForAdapterPosition(at) == null); t++) {
                // the clock moves on, so the grid lays out the items as they come in
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
                Thread.sleep(25);
                for (int i = 0; i < items.getItemCount(); i++) {
                    if (items.getItem(i).getFilePath().equals(file.getAbsolutePath())) at = i;
                }
            }
            assertTrue("the picker shows " + file.getName(), at >= 0 && grid.findViewHolderForAdapterPosition(at) != null);
            // the mark drops a touch within 0.5 s of its last one by the wall clock, which idleFor does not move
            Thread.sleep(600);
            Touch.tap(grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_preview));
            Intent open = shadowOf(picker).getNextStartedActivity();
            assertTrue("the mark on " + file.getName() + " starts the preview", open != null
                    && MediaPreviewActivity.class.getName().equals(open.getComponent().getClassName()));
            MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView select = preview.findViewById(R.id.subtitle_view);
            // The item's own isVideo flag decides which button text and result are expected.
            if (items.getItem(at).isVideo()) {
                assertEquals("Use this video", select.getText().toString());
                Touch.tap(select);
                // Picking returns RESULT_OK with the chosen item as the "extra_current_media_item"
                // parcelable.
                assertEquals(android.app.Activity.RESULT_OK, shadowOf(preview).getResultCode());
                com.solnero.androidrecorder.data.MediaItemDM picked =
                        shadowOf(preview).getResultIntent().getParcelableExtra("extra_current_media_item");
                assertEquals(file.getAbsolutePath(), picked.getFilePath());
            } else {
                assertEquals("Use this picture", select.getText().toString());
                android.widget.ImageView back = preview.findViewById(R.id.review_back_button);
                assertTrue("the back button shows", back.isShown() && back.getDrawable() != null);
                Touch.tap(back);
                // Going back returns RESULT_CANCELED, and in both branches the preview finishes.
                assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
            }
            assertTrue(preview.isFinishing());
        }
    }

    /**
     * The preview opened on the first of two videos on the Videos tab shows "Play" and plays, and its
     * arrows turn the page.
     */
    @Test
    public void thePreviewPlaysItsFirstVideoAndItsArrowsTurnThePage() throws Exception {
        // Two videos, so the preview has a second page for the arrows to turn to.
        MediaSelectActivity picker = openDubbingPicker(true);
        Touch.tap(picker.findViewById(R.id.media_select_video_tab));
        RecyclerView videos = picker.findViewById(R.id.media_video_list);
        // Waiting for position 1 ensures both cells are bound before position 0's mark is tapped.
        await("the two videos' cells", () -> videos.findViewHolderForAdapterPosition(1) != null);
        Touch.tap(videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_preview));
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), open.getComponent().getClassName());
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, open).setup().get();
        // Shared helpers check the play button's "Play" and "Pause" texts and page turning by the
        // two arrow views.
        VideoSubReviewActivityTest.playShowsAndPlays(preview, "Play", "Pause");
        VideoSubReviewActivityTest.theArrowsTurnThePage(preview, R.id.image_first, R.id.image_second);
    }

    /** The album list shows one all-items entry counting each item once, and a touch on it lists them all. */
    @Test
    public void theAlbumListShowsOneAllItemsEntryThatListsEveryItem() throws Exception {
        MediaSelectActivity picker = openDubbingPicker();
        RecyclerView grid = picker.findViewById(R.id.recyclerItems);
        // Three items: the app's logo picture, the video and the photo.
        await("the picker lists the video and the photo beside the logo", () -> grid.getAdapter().getItemCount() == 3);
        Touch.tap(picker.findViewById(R.id.media_video_right_text));
        // The album list opens in a popup window, whose content view holds the list.
        RecyclerView albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_album);
        View all = albums.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("全部素材", ((TextView) all.findViewById(R.id.album_name)).getText().toString());
        // The all-items entry counts 2, the video and the photo, so the logo is not counted; the
        // entries after it must all be named "Camera".
        assertEquals("2", ((TextView) all.findViewById(R.id.album_count)).getText().toString());
        for (int i = 1; i < albums.getAdapter().getItemCount(); i++) {
            assertEquals("Camera", ((TextView) albums.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.album_name)).getText().toString());
        }
        Touch.tap(all);
        // Choosing the entry puts its name in the header and the grid shows all three items again.
        assertEquals("全部素材", ((TextView) picker.findViewById(R.id.media_video_right_text)).getText().toString());
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
