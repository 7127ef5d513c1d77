/*
 * Checks the import entry when the channel check is shadowed to answer true. In that case the
 * entry starts GoogleImportAudioActivity, whose ImportAudioVpFragment lists a single tone WAV that
 * ffmpeg generates under external storage. A direct item click on it then adds an ADD_FILE row
 * pointing at a non-empty MP3. Background work is awaited by idling the main looper in a polling
 * loop, and imported() reads the database for the result.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import channel.ChannelChecks;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import io.reactivex.subjects.PublishSubject;
import scan.ScanFileBean;
import storage.FolderType;
import storage.StoragePathProviderImpl;
import storage.StorageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The overseas channel's import screen: with ChannelChecks.isFeatureDisabled() answering true, the
 * import entry (gotoImportAudioActivity) opens GoogleImportAudioActivity, which lists the device's
 * audio in one list and imports the chosen file as an MP3 recording.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleImportAudioActivityTest.OverseasChannel.class, instrumentedPackages = "channel")
public class GoogleImportAudioActivityTest {

    /** The overseas build's channel check (the first commit's answers false, the Google build's true). */
    @Implements(ChannelChecks.class)
    public static class OverseasChannel {
        /**
         * Stands in for the static method for the whole test; Robolectric applies it only because
         * the channel package is listed in instrumentedPackages, since classes outside the
         * instrumented set keep their own code.
         */
        @Implementation
        public static boolean isFeatureDisabled() {
            return true;
        }
    }

    @Test
    public void theImportEntryListsTheDeviceAudioAndImportsTheChosenFile() throws Exception {
        // A new process starts with an empty use-case registry (see ImportAudioActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // Reset by reflection because the singleton survives from earlier tests in the same JVM: a
        // fresh subject and an empty use-case map.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs returns false when the folder already exists, so this asserts that the public
        // music folder is created here, before the app starts.
        assertTrue(new File(new StoragePathProviderImpl().getFolderPath(StorageType.PUBLIC, FolderType.MUSIC)).mkdirs());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "Sounds");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File wav = new File(folder, "interview.wav");
        // Needs an ffmpeg executable on the PATH; it writes 1.5 s of a 440 Hz sine at 16 kHz, and
        // any nonzero exit code fails the test.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:sample_rate=16000", "-t", "1.5", wav.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // Robolectric's retriever does not read the file, so the 1500 ms duration is registered
        // for this path by hand.
        ShadowMediaMetadataRetriever.addMetadata(wav.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");

        GotoActivityUtil.INSTANCE.gotoImportAudioActivity(main, null, R.string.av8);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GoogleImportAudioActivity.class.getName(), started.getComponent().getClassName());
        // The started intent was only recorded, so the screen is built from it here.
        GoogleImportAudioActivity screen = Robolectric.buildActivity(GoogleImportAudioActivity.class, started).setup().get();
        ImportAudioVpFragment list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImportAudioVpFragment) list = (ImportAudioVpFragment) f;
        }
        // Copied to an effectively final local so the lambdas can read it.
        ImportAudioVpFragment page = list;
        // Exactly one item means the scan found the WAV and nothing else.
        await(() -> page.getSelectedItems().size() == 1);
        List<ScanFileBean> listed = page.getSelectedItems();
        assertEquals("interview.wav", listed.get(0).getFileName());

        // Calls the fragment's item handler directly with the item and position 0 instead of
        // tapping a view.
        page.onItemClick(listed.get(0), 0);
        await(() -> imported() != null);
        assertTrue(new File(imported().getFilePath()).length() > 0);
    }

    /**
     * Returns the first stored row typed ADD_FILE whose path ends in .mp3, or null while there is
     * none.
     */
    private static FileExtItem imported() {
        for (FileExtItem item : GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().loadAll()) {
            if ("ADD_FILE".equals(item.getFileType()) && item.getFilePath().endsWith(".mp3")) return item;
        }
        return null;
    }

    /**
     * Up to 4800 rounds of 25 ms, about two minutes of sleep, to leave time for the conversion;
     * the main looper is idled each round.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 4800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
