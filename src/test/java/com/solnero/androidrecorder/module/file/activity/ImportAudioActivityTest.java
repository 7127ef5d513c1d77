/*
 * Exercises the one-click import screen under Robolectric with real files. start() resets the
 * shared registry and event bus, mounts storage and grants permissions before MainActivity starts,
 * and open() follows the import entry's intent into ImportAudioActivity. Each test writes audio
 * into a Sounds folder and waits for the scan to list it in the first ImportAudioVpFragment. It
 * then drives one path: a row tap, the over-limit split, a failing conversion, multi-select, the
 * search clear mark, a dotted name or the help icon. One test drives FullAudioScanner alone to
 * check that its query sorts the list only under the list's lock.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity;
import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import io.reactivex.subjects.PublishSubject;
import app.ocr.callback.OcrResultCallback;
import app.scan.FullAudioScanner;
import scan.ScanFileBean;
import scan.ScanStatus;
import storage.FolderType;
import storage.StoragePathProviderImpl;
import storage.StorageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * One-click import as the tools tab opens it (gotoImportAudioActivity): the whole device storage is
 * scanned for audio, the files found are listed on the source tabs, and the chosen one is imported
 * as an MP3 recording.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportAudioActivityTest {

    /** The app as it starts (MainActivity), the storage mounted, the permission the scan asks for granted. */
    private static MainActivity start() throws Exception {
        // A new process starts with an empty use-case registry (see FileManagerActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // The singleton survives from earlier tests in this JVM, so its fields are reset by
        // reflection: a fresh subject, which drops the old one's subscribers, and an emptied
        // use-case map.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        // ... and an event bus with no subscribers: the screens of earlier tests are never destroyed,
        // and each would import a tapped file too.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // EventBus.getDefault builds a new bus when this static field is null, so the next screen
        // registers on an empty one.
        bus.setAccessible(true);
        bus.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs returns false for an existing folder, so this asserts that the public music
        // folder is created here, before the app starts.
        assertTrue(new File(new StoragePathProviderImpl().getFolderPath(StorageType.PUBLIC, FolderType.MUSIC)).mkdirs());
        // The scan starts once the permission the screen asks for is granted.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks MainActivity posted during setup before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ImportAudioActivity open(MainActivity main) {
        // The started intent is only recorded on MainActivity; the screen is built from it, and
        // the assertion fails if the entry leads to a different class.
        GotoActivityUtil.INSTANCE.gotoImportAudioActivity(main, null, R.string.av8);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ImportAudioActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ImportAudioActivity.class, started).setup().get();
    }

    @Test
    public void scansTheDeviceListsTheAudioAndImportsTheChosenFile() throws Exception {
        MainActivity main = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "Sounds");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File wav = writeSineWav(new File(folder, "meeting.wav"));
        ShadowMediaMetadataRetriever.addMetadata(wav.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        // A non-audio file next to the WAV; the wait for exactly one item shows that the scan left
        // it out.
        Files.write(new File(folder, "notes.txt").toPath(), "not audio".getBytes());

        ImportAudioActivity screen = open(main);

        ImportAudioVpFragment all = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The first ImportAudioVpFragment found is used as the all-files tab.
            if (f instanceof ImportAudioVpFragment) { all = (ImportAudioVpFragment) f; break; }
        }
        ImportAudioVpFragment allTab = all;
        await("scan listed the audio", () -> allTab.getSelectedItems().size() == 1);
        List<ScanFileBean> listed = allTab.getSelectedItems();
        assertEquals("meeting.wav", listed.get(0).getFileName());

        // The user taps the only row (the first the list creates).
        RecyclerView rows = allTab.requireView().findViewById(R.id.recycler_view);
        // Nothing is laid out on its own here; measuring and laying out at 1080 by 1920 makes the
        // RecyclerView create its row views, so child 0 exists to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        // Waits for an ADD_FILE row with an .mp3 path, then checks that the converted file is not
        // empty.
        await("imported", () -> imported() != null);
        assertTrue(new File(imported().getFilePath()).length() > 0);
    }

    @Test
    public void aRecordingOverTheTwoHourLimitIsSplitIntoPartsOnImport() throws Exception {
        MainActivity main = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "Sounds");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File mp3 = new File(folder, "long.mp3");
        // 2 h 1 min 10 s of silence: one 2 h part and a 70 s remainder (at least 60 s makes a part).
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "anullsrc=r=8000:cl=mono", "-t", "7270", "-c:a", "libmp3lame", "-b:a", "8k", mp3.getAbsolutePath())
                .inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // 7,270,000 ms is the 7270 s generated above; the shadow retriever reports only what is
        // registered, and that length is what pushes the file over the limit.
        ShadowMediaMetadataRetriever.addMetadata(mp3.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "7270000");
        ImportAudioActivity screen = open(main);
        ImportAudioVpFragment all = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImportAudioVpFragment) { all = (ImportAudioVpFragment) f; break; }
        }
        ImportAudioVpFragment allTab = all;
        await("scan listed the audio", () -> allTab.getSelectedItems().size() == 1);

        // Calls the item handler directly with the single listed file at position 0.
        allTab.onItemClick(allTab.getSelectedItems().get(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Over the limit: the import-limit dialog offers auto split on its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.second_text_view).performClick();
        List<FileExtItem> parts = new ArrayList<>();
        // Rebuilds the list of ADD_FILE rows on each poll and stops once exactly two exist.
        await("split into two parts", () -> {
            parts.clear();
            for (FileExtItem item : GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().loadAll()) {
                if ("ADD_FILE".equals(item.getFileType())) parts.add(item);
            }
            return parts.size() == 2;
        });
        // Sorting by path gives a fixed order; the assertions below expect the part of about 7,200
        // s first.
        parts.sort((a, b) -> a.getFilePath().compareTo(b.getFilePath()));
        // The parts are 128 kbit/s MP3 (16,000 bytes a second): about 7,200 s and about 70 s.
        long first = new File(parts.get(0).getFilePath()).length() / 16000;
        long second = new File(parts.get(1).getFilePath()).length() / 16000;
        // A 7,200 s part is 115,200,000 bytes, which divides to 7200; the window of 7100 to 7300
        // leaves some slack around that figure.
        assertTrue("first part " + first + " s", first > 7100 && first < 7300);
        // A 70 s part is 1,120,000 bytes, which divides to 70, inside the window of 60 to 80.
        assertTrue("second part " + second + " s", second > 60 && second < 80);
    }

    /** A damaged file whose conversion fails is reported as failed; its broken output is not saved as a recording. */
    @Test
    public void aDamagedFileThatFailsToConvertIsNotSaved() throws Exception {
        MainActivity main = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "Sounds");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File flac = new File(folder, "damaged.flac");
        // Three seconds of a 440 Hz tone at 16 kHz, written as FLAC because ffmpeg picks the
        // format from the output's suffix.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=f=440:d=3:r=16000", flac.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // Every 7th byte after the first fifth flipped: most frames fail to decode, ffmpeg exits 69 and leaves an empty MP3.
        byte[] bytes = Files.readAllBytes(flac.toPath());
        // The first fifth is left as written, so only the later part of the stream is damaged; XOR
        // with a fixed mask changes every seventh byte from there to the end.
        for (int i = bytes.length / 5; i < bytes.length; i += 7) bytes[i] ^= 0x55;
        Files.write(flac.toPath(), bytes);
        // 3000 ms matches the three seconds generated, so the item is listed like a normal file.
        ShadowMediaMetadataRetriever.addMetadata(flac.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ImportAudioActivity screen = open(main);
        // Finds the first ImportAudioVpFragment; get() throws if the screen has none.
        ImportAudioVpFragment allTab = (ImportAudioVpFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImportAudioVpFragment).findFirst().get();
        await("scan listed the audio", () -> allTab.getSelectedItems().size() == 1);
        allTab.onItemClick(allTab.getSelectedItems().get(0), 0);
        String failed = screen.getString(R.string.task_fail);
        // Stops on either outcome: a saved MP3 row, or a latest toast with a custom view whose
        // tvToastDefault text is the task_fail string. The assertNull that follows tells which of
        // the two happened.
        await("import ended", () -> imported() != null || (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && failed.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastDefault)).getText().toString())));
        assertNull(imported());
    }

    @Test
    public void importSelectedListsTheScannedAudioAndImportsTheCheckedOne() throws Exception {
        MainActivity main = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "Sounds");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File wav = writeSineWav(new File(folder, "lecture.wav"));
        ShadowMediaMetadataRetriever.addMetadata(wav.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ImportAudioActivity screen = open(main);
        ImportAudioVpFragment all = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImportAudioVpFragment) { all = (ImportAudioVpFragment) f; break; }
        }
        ImportAudioVpFragment allTab = all;
        await("scan listed the audio", () -> allTab.getSelectedItems().size() == 1);

        // progressLayout starts the multi-select import; its intent is recorded, and the screen is
        // built from it below.
        screen.findViewById(R.id.progressLayout).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImportMultipleActivity.class.getName(), started.getComponent().getClassName());
        ImportMultipleActivity multiple = Robolectric.buildActivity(ImportMultipleActivity.class, started).setup().get();
        // Lets the new screen's posted work fill its list before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = multiple.findViewById(R.id.item_content);
        assertEquals("lecture.wav", ((TextView) multiple.findViewById(R.id.item_title)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A click anywhere on the row's content must tick its check box.
        assertTrue(((CheckBox) multiple.findViewById(R.id.item_check)).isChecked());
        // The import button is taken to be the second child of the bottom bar, and it must be
        // enabled once a row is ticked.
        Button importButton = (Button) ((ViewGroup) multiple.findViewById(R.id.layoutBottom)).getChildAt(1);
        assertTrue(importButton.isEnabled());
        importButton.performClick();
        await("imported", () -> imported() != null);
    }

    /** After a search the clear mark shows at the box's end, and a touch on it empties the search and lists every row again. */
    @Test
    public void theSearchBoxsClearMarkEmptiesTheSearch() throws Exception {
        MainActivity main = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "Sounds");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // Two tone files, each registered with a 1.5 s duration, so the full list has two rows.
        for (String name : new String[] {"kettle.wav", "tram.wav"}) {
            ShadowMediaMetadataRetriever.addMetadata(writeSineWav(new File(folder, name)).getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        }
        ImportAudioActivity screen = open(main);
        ImportAudioVpFragment allTab = (ImportAudioVpFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImportAudioVpFragment).findFirst().get();
        await("scan listed the audio", () -> allTab.getSelectedItems().size() == 2);
        View box = screen.findViewById(R.id.searchView);
        EditText input = box.findViewById(R.id.inputEditText);
        Touch.tap(input);
        InputConnection keyboard = input.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("kettle", 1);
        keyboard.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching for kettle must narrow the two rows to one.
        await("the search lists one row", () -> allTab.getSelectedItems().size() == 1);
        View clear = box.findViewById(R.id.messageText);
        // Window coordinates put both views on one horizontal axis; the input's right edge must
        // not pass the clear mark's left edge.
        int[] inputAt = new int[2], clearAt = new int[2];
        input.getLocationInWindow(inputAt);
        clear.getLocationInWindow(clearAt);
        assertTrue("the text stops before the mark", inputAt[0] + input.getWidth() <= clearAt[0]);
        Touch.tap(clear);
        // Checked right after the tap, with no wait, so the box must be emptied while the touch
        // itself is handled.
        assertEquals("", input.getText().toString());
        // Clearing must bring back both rows.
        await("every row again", () -> allTab.getSelectedItems().size() == 2);
    }

    /** A file name with several dots is still audio by its last suffix, and the scan lists it. */
    @Test
    public void theScanListsAnAudioFileWhoseNameHasSeveralDots() throws Exception {
        MainActivity main = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "Sounds");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // Both files get a 1.5 s duration; the assertion below only needs the dotted name to be
        // among those listed.
        ShadowMediaMetadataRetriever.addMetadata(writeSineWav(new File(folder, "my.song.wav")).getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(writeSineWav(new File(folder, "kettle.wav")).getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ImportAudioActivity screen = open(main);
        ImportAudioVpFragment allTab = (ImportAudioVpFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImportAudioVpFragment).findFirst().get();
        // Waits for any item at all, then reads the names listed at that moment.
        await("the scan lists the audio", () -> !allTab.getSelectedItems().isEmpty());
        List<String> names = new ArrayList<>();
        allTab.getSelectedItems().forEach(f -> names.add(f.getFileName()));
        assertTrue("listed: " + names, names.contains("my.song.wav"));
    }

    @Test
    public void theHelpIconOpensTheImportHelpPage() throws Exception {
        ImportAudioActivity screen = open(start());
        // The help icon must start ImportPromptActivity, whose content text begins with the
        // help_content_4 string.
        screen.findViewById(R.id.imageView).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImportPromptActivity.class.getName(), started.getComponent().getClassName());
        ImportPromptActivity help = Robolectric.buildActivity(ImportPromptActivity.class, started).setup().get();
        TextView content = help.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith(help.getString(R.string.help_content_4)));
    }

    /**
     * The screen's own query and the one the scan's end starts can run at once, and each sorts the
     * scanned list in place: the sort waits for the list's lock, as the scan's additions do (two sorts
     * at once threw ConcurrentModificationException on the main thread).
     */
    @Test
    public void aQuerySortsTheScannedListOnlyUnderItsLock() throws Exception {
        // A dynamic proxy gives a callback whose every method returns null, so the scanner can be
        // built without a screen.
        FullAudioScanner scanner = new FullAudioScanner((OcrResultCallback) java.lang.reflect.Proxy.newProxyInstance(
                OcrResultCallback.class.getClassLoader(), new Class<?>[] {OcrResultCallback.class}, (proxy, method, args) -> null));
        ScanFileBean older = new ScanFileBean("/sdcard/older.mp3");
        older.setLastModified(1);
        ScanFileBean newer = new ScanFileBean("/sdcard/newer.mp3");
        newer.setLastModified(2);
        // The scanner's own list is filled directly, older file first, and its status is set to
        // SCANNED so the query works on those two entries.
        List<ScanFileBean> files = scanner.getScannedFiles();
        files.addAll(List.of(older, newer));
        scanner.setStatus(ScanStatus.SCANNED);
        kotlinx.coroutines.Job query;
        // Holding the list's monitor while the query starts means any step of the query that
        // synchronizes on the list must block until this block ends.
        synchronized (files) {
            // EmptyCoroutineContext leaves GlobalScope's default dispatcher in place, so the query
            // runs on a worker thread; the Java lambda is the suspend block and passes its
            // continuation straight to queryListByType with an empty type.
            query = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> scanner.queryListByType("", continuation));
            // The query goes on until it waits for the list's lock (to sort it, or to group it after the sort).
            java.lang.management.ThreadMXBean threads = java.lang.management.ManagementFactory.getThreadMXBean();
            boolean waiting = false;
            // Up to 2000 rounds of 5 ms, about 10 s, checking every thread's dump for one blocked
            // on a lock with the list's identity hash; the loop also ends if the query stops
            // first, and the assertion after it then fails.
            for (int i = 0; i < 2000 && !waiting && query.isActive(); i++) {
                Thread.sleep(5);
                for (java.lang.management.ThreadInfo info : threads.dumpAllThreads(false, false)) {
                    waiting |= info.getLockInfo() != null && info.getLockInfo().getIdentityHashCode() == System.identityHashCode(files);
                }
            }
            assertTrue(waiting);
            // While the lock is held, the list must still be in the order it was added.
            assertEquals("not sorted while the list is locked", List.of(older, newer), files);
        }
        // Leaving the synchronized block frees the lock; the query then gets up to about 10 s to
        // complete.
        for (int i = 0; i < 2000 && !query.isCompleted(); i++) {
            Thread.sleep(5);
        }
        // lastModified 2 now comes before 1, so the query sorted the list newest first once it
        // held the lock.
        assertEquals(List.of(newer, older), files);
    }

    /**
     * Returns the first stored ADD_FILE row with an .mp3 path, or null while there is none.
     */
    private static FileExtItem imported() {
        for (FileExtItem item : GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().loadAll()) {
            if ("ADD_FILE".equals(item.getFileType()) && item.getFilePath().endsWith(".mp3")) return item;
        }
        return null;
    }

    /**
     * Up to 4800 rounds of 25 ms, about two minutes of sleep, idling the main looper each round;
     * fails with the given message if the condition never holds.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 4800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** 16 kHz mono 16-bit PCM WAV holding 1.5 s of a 440 Hz tone. */
    private static File writeSineWav(File file) throws Exception {
        int rate = 16000;
        // 24,000 samples, which is 1.5 s at 16,000 samples a second.
        int samples = rate * 3 / 2;
        // A 44-byte header plus 48,000 data bytes (two per 16-bit sample) makes 48,044 bytes,
        // little-endian as WAV fields are.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own eight bytes: 36 + 48,000 = 48,036.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // A 16-byte fmt chunk: format 1 (PCM), one channel, the rate, 32,000 bytes a second,
        // two-byte frames and 16 bits a sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        // The data chunk's size is the 48,000 sample bytes that follow.
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Sample i is sin(2π·440·i/16000) scaled by 8000, well inside the 16-bit range of
            // ±32,767.
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        Files.write(file.toPath(), b.array());
        return file;
    }
}
