/*
 * A Robolectric test drives document import end to end: it swaps in a fresh registry subject by
 * reflection, starts the main activity with storage permissions and an external volume, then opens
 * the import screen from the intent main fires. It clicks the local-file button and checks the
 * picker's action and MIME types. It then writes a minimal docx into app files, returns its URI as
 * the picker result, waits for the screen to finish, and reads the converted text back from the
 * registry.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Document import: "Import a local file" opens the system document picker, and the picked Word file becomes text (stub server's word2txt). */
@RunWith(RobolectricTestRunner.class)
public class DocumentImportActivityTest {

    /**
     * Polls up to 1200 times, each step advancing the main looper's clock 25 ms and sleeping 25 ms
     * of real time, so about 30 seconds before failing; sleeping gives work on other threads real
     * time to progress.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); // the model polls with delay()
            Thread.sleep(25);
        }
        // Rechecked after the loop so a condition met on the last iteration still passes, and the
        // message names what timed out.
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void importALocalFileOpensTheDocumentPickerAndThePickedDocxBecomesText() throws Exception {
        // Replaces the singleton's private classSubject with a new PublishSubject so the test does
        // not inherit whatever it held before.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager needs a shared storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Only records a started intent on main; the screen is then built from that intent so its
        // extras reach it.
        GotoActivityUtil.INSTANCE.gotoDocumentImportActivity(main, 3);
        DocumentImportActivity screen = Robolectric.buildActivity(DocumentImportActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Discarded so the next call returns the picker launched by the click.
        shadowOf(screen).getNextStartedActivityForResult(); // the screen's own start

        screen.findViewById(R.id.doc_import_local_file).performClick();
        // Runs click handling posted to the main looper before the picker intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertArrayEquals(new String[] {"text/plain", "application/pdf", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // The docx holds only word/document.xml with one paragraph, whose text the final assertion
        // expects.
        File docx = new File(main.getFilesDir(), "minutes.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + "<w:p><w:r><w:t>Minutes of the garden club</w:t></w:r></w:p></w:body></w:document>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Replies to the picker request with RESULT_OK and a file URI of the docx.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(docx)));
        await("converted", screen::isFinishing);
        // Takes the FileToTextUseCase the screen left in the registry; trim ignores surrounding
        // whitespace from conversion.
        FileToTextUseCase text = UseCaseRegistry.getInstance().removeUseCase(FileToTextUseCase.class);
        assertEquals("Minutes of the garden club", text.getContent().trim());
    }
}
