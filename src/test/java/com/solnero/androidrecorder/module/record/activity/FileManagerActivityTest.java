/*
 * Drives the file manager the way the import screen opens it, under Robolectric. setUp clears the
 * shared use-case registry, mounts shared storage and makes the public music folder. It then
 * builds MainActivity and puts a "Voice memos" folder holding a non-audio text file at the storage
 * root. open() takes the intent that GotoActivityUtil started and builds FileManagerActivity from
 * it, while position and click find and tap list rows by their FileItemKt name. await polls until
 * imported() finds an MP3 row in the database. The tests cover a generated WAV being imported, the
 * back key stepping up and then closing, and a file with no readable length being refused.
 */
package com.solnero.androidrecorder.module.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.network.beans.FileItemKt;

import io.reactivex.subjects.PublishSubject;
import storage.FolderType;
import storage.StorageType;
import storage.StoragePathProviderImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The file manager as the import screen opens it (gotoFileManagerActivity): it lists folders and
 * audio files of the device storage, opens a folder, and imports the chosen audio as an MP3
 * recording (ffmpeg through the ffmpeg-kit stand-in) into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    /**
     * The screen every test launches the file manager from; setUp builds a new one per test, so
     * started-intent queues never carry over between tests.
     */
    private MainActivity main;
    private File folder;

    @Before
    public void setUp() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // The registry is a singleton kept across tests in one JVM, so its private subject is
        // replaced and its use-case map emptied through reflection before any activity registers
        // anything.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();

        // A device whose shared storage is mounted (the file manager lists it from its root), with
        // the app's folders made as the welcome screen makes them at the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // (createFolders asks the permission library, which Robolectric does not answer; the music
        // folder it makes is made here)
        assertTrue(new File(new StoragePathProviderImpl().getFolderPath(StorageType.PUBLIC, FolderType.MUSIC)).mkdirs());
        // setup() runs the activity to resumed, and idling the main looper lets its posted
        // start-up work finish before a test opens the file manager.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Made at the storage root so it appears in the first listing; the tests open it by this
        // exact name.
        folder = new File(Environment.getExternalStorageDirectory(), "Voice memos");
        // mkdirs returns false when the folder already exists, so isDirectory keeps the check
        // passing in that case.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // A non-audio file the folder listing must leave out; the import test asserts that it is
        // absent.
        Files.write(new File(folder, "readme.txt").toPath(), "not audio".getBytes());
    }

    private FileManagerActivity open() {
        // getNextStartedActivity pops the intent the helper recorded, and the screen is then built
        // from that same intent so its extras reach the activity.
        GotoActivityUtil.INSTANCE.gotoFileManagerActivity(main, null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FileManagerActivity.class, started).setup().get();
    }

    /**
     * Linear scan that compares adapter items as FileItemKt names, exactly and case-sensitively;
     * -1 means the name is not listed, which tests use to assert absence.
     */
    private static int position(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((FileItemKt) adapter.getItem(i)).getName())) return i;
        }
        return -1;
    }

    private static void click(ListView list, String name) {
        int at = position(list, name);
        assertTrue(name + " listed", at >= 0);
        // Clicks with no row view and the position doubling as id; the idle afterwards runs the
        // posted list refresh so the next lookup sees the new folder.
        list.performItemClick(null, at, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1200 times, with 25 ms of real sleep each time (about 30 s), because the import
     * finishes off the main thread; the final assert fails with the given label.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Returns the first stored row of type ADD_FILE whose path ends in .mp3, or null; await relies
     * on null until the import is written.
     */
    private static FileExtItem imported() {
        for (FileExtItem item : GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().loadAll()) {
            if ("ADD_FILE".equals(item.getFileType()) && item.getFilePath().endsWith(".mp3")) return item;
        }
        return null;
    }

    @Test
    public void opensAFolderAndImportsTheChosenAudioAsAnMp3Recording() throws Exception {
        // At 1.5 s this gives 24000 samples, and the registered duration of 1500 ms matches that
        // length.
        File wav = writeSineWav(new File(folder, "tone.wav"), 1.5);
        // What the device's media framework reports for the file (Robolectric decodes nothing).
        ShadowMediaMetadataRetriever.addMetadata(wav.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");

        FileManagerActivity manager = open();
        ListView list = manager.findViewById(R.id.filter_list);
        click(list, "Voice memos");
        assertTrue(position(list, "tone.wav") >= 0);
        assertEquals(-1, position(list, "readme.txt"));
        // Inside the folder the filter group holds one choice, while at the root it holds none
        // (checked in the back-key test).
        assertEquals(1, ((RadioGroup) manager.findViewById(R.id.filter_group)).getChildCount());

        click(list, "tone.wav");
        await("imported", () -> imported() != null);
        File mp3 = new File(imported().getFilePath());
        // A non-empty output file shows that the conversion actually wrote audio, not just a
        // database row.
        assertTrue(mp3.getPath(), mp3.length() > 0);
        assertEquals(manager.getString(R.string.import_success), toastText());
    }

    @Test
    public void backGoesUpToTheRootAndThenClosesTheScreen() {
        FileManagerActivity manager = open();
        ListView list = manager.findViewById(R.id.filter_list);
        click(list, "Voice memos");
        // The folder's own name has left the list, which shows the list now holds the folder's
        // contents.
        assertEquals(-1, position(list, "Voice memos"));

        manager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(position(list, "Voice memos") >= 0);
        assertEquals(0, ((RadioGroup) manager.findViewById(R.id.filter_group)).getChildCount());
        // The first back press only returns to the root listing; only the second one finishes the
        // screen.
        assertFalse(manager.isFinishing());

        manager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void audioWhoseLengthCannotBeReadIsRefused() throws Exception {
        // The file has 2048 zero bytes and no metadata is registered for its path, so no duration
        // can be read; the screen must toast unsupported_format and store nothing.
        Files.write(new File(folder, "broken.mp3").toPath(), new byte[2048]);

        FileManagerActivity manager = open();
        ListView list = manager.findViewById(R.id.filter_list);
        click(list, "Voice memos");
        click(list, "broken.mp3");
        assertEquals(manager.getString(R.string.unsupported_format), toastText());
        assertEquals(null, imported());
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toastText() {
        // Returns null when no toast was shown, so a missing message fails the equality check
        // instead of throwing.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    /**
     * Depth-first search that returns the first TextView with non-empty text, so empty text views
     * earlier in the tree are passed over.
     */
    private static String text(android.view.View view) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String t = text(((android.view.ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** 16 kHz mono 16-bit PCM WAV holding a 440 Hz tone of the given length. */
    private static File writeSineWav(File file, double seconds) throws IOException {
        int rate = 16000;
        int samples = (int) (rate * seconds);
        // 44 header bytes plus 2 bytes per sample; for 1.5 s that is 48044 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field: 36 + 48000 = 48036 for 1.5 s.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // fmt chunk of 16 bytes: format 1 (PCM), 1 channel, the sample rate, byte rate rate*2 =
        // 32000, block align 2 and 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 8000 stays well inside the signed 16-bit range, so the short cast
            // never wraps.
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        // The buffer is filled exactly to its capacity, so writing the whole backing array writes
        // no trailing zeros.
        Files.write(file.toPath(), b.array());
        return file;
    }
}
