/*
 * Covers the log screens. Log files are written to HdLog under the app's external cache, a
 * LogUseCase is registered, and LogActivity is built. The list must show only the log that is long
 * enough. Clicking that row starts LogDetailActivity, built from the started intent, which must
 * show the file's text unchanged. The clear icon then deletes the log and closes the list.
 */
package com.solnero.androidrecorder.module.log.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.usecase.LogUseCase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.UseCaseRegistry;

/** Job 44: the upload-log list (LogUseCase 1, as the settings list asks), a log's text, and clearing. */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @Test
    public void listsTheLogsShowsOneAndClearsThem() throws Exception {
        // The tracker start runs before any screen or file is set up, as at a launch after the
        // policy was agreed to.
        agreedToThePolicyAtAnEarlierStart();
        // mkdirs returns false for an existing folder, so isDirectory keeps the check passing in
        // that case.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "HdLog");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File log = new File(dir, "upload-1.log");
        // Two lines, each ending in a newline. The detail page must show them exactly, trailing
        // newline included.
        String text = "12:00:01 upload started for recording 1.m4a\n12:00:03 upload finished, 2 blocks\n";
        Files.write(log.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "empty.log").toPath(), "x".getBytes(StandardCharsets.UTF_8));   // too short to list

        // The use case is registered before LogActivity is built, because the list is checked
        // right after setup with no wait.
        UseCaseRegistry.getInstance().registerUseCase(new LogUseCase(1));
        LogActivity list = Robolectric.buildActivity(LogActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.logFileListView);
        // Only one entry is listed: empty.log holds one byte and is left out.
        assertEquals(1, listView.getAdapter().getCount());
        // The shadow's populateItems creates the ListView's row views, so getChildAt can read the
        // first row's label.
        shadowOf(listView).populateItems();
        assertEquals("upload-1.log", ((TextView) listView.getChildAt(0)).getText().toString());

        // Clicking position 0 starts the detail page; its intent is read from the list activity's
        // shadow.
        shadowOf(listView).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(LogDetailActivity.class.getName(), open.getComponent().getClassName());
        LogDetailActivity detail = Robolectric.buildActivity(LogDetailActivity.class, open).setup().get();
        assertEquals(text, ((TextView) detail.findViewById(R.id.logContentView)).getText().toString());

        list.findViewById(R.id.iconView).performClick();                // clear
        // Clearing deletes the log and finishes the list activity within the click itself, so no
        // wait is needed.
        assertFalse(log.exists());
        assertTrue(list.isFinishing());
    }

    /** A user who reaches the settings agreed to the policy at an earlier start, which then started the tracker. */
    private static void agreedToThePolicyAtAnEarlierStart() throws Exception {
        // initSensorsTracker is private on the application class, so it is called by reflection on
        // Robolectric's application instance.
        java.lang.reflect.Method init = com.solnero.androidrecorder.AudioCovertApplication.class.getDeclaredMethod("initSensorsTracker");
        init.setAccessible(true);
        init.invoke(RuntimeEnvironment.getApplication());
    }
}
