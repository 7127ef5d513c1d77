/*
 * Drives the cloud round trip end to end under Robolectric. It resets the shared use-case
 * registry, starts MainActivity, stores 64 KiB of seeded random bytes as a recording row, uploads
 * it through the row menu's cloud-save entry and waits for the row's file tag. It then follows the
 * intent fired by the files tab's cloud button into FileCloudSaveActivity, waits for the adapter
 * to list the file, checks the row's layout, taps the row and compares the downloaded bytes with
 * the written ones. Last, it runs a search that hides the list and then clears it. The helpers
 * poll the main looper and measure view bounds.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.adapter4.CloudFileAdapter;
import app.core.UseCaseRegistry;
import app.databinding.DialogToolsBinding;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.FileFragment;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;

import io.reactivex.subjects.PublishSubject;
import storage.AppFolders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A recording saved to the cloud from its row's menu (stub server) is listed by the cloud-save screen the files tab's cloud
 * button opens; a touch on its row downloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCloudSaveActivityTest {

    /**
     * Polls up to 1200 rounds of 25 ms, about 30 seconds of sleep, and runs every queued
     * main-looper task each round so posted callbacks and UI updates happen while background work
     * finishes; fails with the given message if the condition still does not hold.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Compares the file name of each item's first data entry, checking positions 0 through
     * getItemCount() - 2, so the adapter's last position is never read.
     */
    private static boolean lists(CloudFileAdapter adapter, String name) {
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            if (name.equals(adapter.getItem(i).getDatainfo().get(0).getFilename())) return true;
        }
        return false;
    }

    @Test
    public void cloudUploadFromARowsMenuPutsTheRecordingInTheListTheCloudButtonOpensAndATouchOnItsRowDownloadsIt() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // The registry is a process-wide singleton that outlives earlier tests in this JVM, so its
        // private fields are reset by reflection: a new subject, which leaves the old one's
        // subscribers behind, and an emptied use-case map.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Save a recording to the cloud from its row's menu in the files tab.
        File file = new File(main.getCacheDir(), "Cloud screen " + System.nanoTime() + ".m4a");
        // 64 KiB from a fixed seed, so the bytes are the same on every run and the download can be
        // compared byte for byte.
        byte[] bytes = new byte[64 * 1024];
        new java.util.Random(43).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        FileExtItem item = new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER");
        // The recording is stored as a RECORDER row so the row menu has an item to act on and the
        // later lookup by path finds it.
        GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().insert(item);
        FileFragment files = null;
        // The files tab is found among the activity's fragments; if several match, the last one
        // wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileFragment) files = (FileFragment) fragment;
        }
        assertNotNull(files);
        files.fileOperateSelectDialog.show(item);
        // The binding is looked up from a view inside the newest dialog, the menu just shown, to
        // reach its cloud-save entry.
        DialogToolsBinding operate = DataBindingUtil.findBinding(
                ShadowDialog.getLatestDialog().findViewById(R.id.transcribe_text));
        operate.cloudSaveLayout.performClick();
        // A non-null file tag on the stored row is taken as the sign that the upload finished.
        await("saved", () -> FileExtItemDbUtil.queryItemDataByFilePath(file.getPath()).getFileTag() != null);

        assertTrue(files.titleBarCloudFile.performClick());
        // Robolectric records the started intent instead of launching it, so the test builds the
        // cloud screen from that intent itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FileCloudSaveActivity.class.getName(), started.getComponent().getClassName());

        FileCloudSaveActivity cloud = Robolectric.buildActivity(FileCloudSaveActivity.class, started).setup().get();
        SwipeRecyclerView list = cloud.findViewById(R.id.recycler_view);
        // SwipeRecyclerView wraps the adapter it is given; getOriginAdapter returns the screen's
        // CloudFileAdapter from beneath that wrapper.
        CloudFileAdapter adapter = (CloudFileAdapter) list.getOriginAdapter();
        await("listed", () -> lists(adapter, file.getName()));

        // The row reads as its name over its size, time and expiry, and a touch on it downloads the file.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");   // the storage check asks the shared volume
        View row = null;
        // Only attached child views are searched; contentEquals compares the CharSequence from
        // getText without converting it first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_file_name);
            if (name != null && file.getName().contentEquals(name.getText())) row = list.getChildAt(i);
        }
        assertNotNull(row);
        Rect name = onScreen(row.findViewById(R.id.tv_file_name));
        for (int id : new int[] {R.id.tv_file_size, R.id.tv_update_time, R.id.tv_expire_time}) {
            // The size, update time and expiry views must each start at or below the name's bottom
            // edge in screen coordinates.
            assertTrue("below the name", onScreen(row.findViewById(id)).top >= name.bottom);
        }
        Touch.tap(row.findViewById(R.id.tv_file_name));
        File saved = new File(AppFolders.INSTANCE.getPublicBaseFolder(), file.getName());
        // Waits until the file in the public base folder reaches 65,536 bytes, then checks that
        // its content matches exactly.
        await("downloaded", () -> saved.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

        // A search that matches nothing hides the list; a touch on the box's clear mark lists the row again.
        View box = cloud.findViewById(R.id.searchView);
        android.widget.EditText input = box.findViewById(R.id.inputEditText);
        Touch.tap(input);
        // The text goes in through an input connection, as a keyboard would send it, and the
        // search key fires the box's editor action.
        android.view.inputmethod.InputConnection keyboard = input.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        keyboard.commitText("zebra", 1);
        keyboard.performEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await("searched", () -> list.getVisibility() != View.VISIBLE);
        Touch.tap(box.findViewById(R.id.messageText));
        // The clear mark must empty the box, make the list visible again and show the uploaded
        // file once more.
        await("listed again", () -> input.length() == 0 && list.getVisibility() == View.VISIBLE && lists(adapter, file.getName()));
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Left and top come from getLocationOnScreen; right and bottom add the view's width and
        // height.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
