/*
 * Walks the folder picker's move flow on a real file. It resets the use-case registry, marks
 * external storage as mounted, writes a file into the app's music folder and records it in the
 * database. It then puts that record in KeyValueCache and opens the picker through
 * GotoActivityUtil. In the picker a folder is added through its dialog, entered by tapping its row
 * and used as the move target. The test then checks the picker's result, the file on disk and the
 * reloaded database row.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import app.veldato.KeyValueCache;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import io.reactivex.subjects.PublishSubject;
import storage.AppFolders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The folder picker as the batch page's "move" opens it (the selected files in KeyValueCache under
 * "key.arg", then gotoSelectFolderActivity): a folder is added through its dialog, chosen, and the
 * file is moved into it, on disk and in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectFolderActivityTest {

    @Test
    public void addsAFolderAndMovesTheSelectedFileIntoIt() throws Exception {
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // Both private fields of the singleton registry are reset by reflection. classSubject gets
        // a fresh PublishSubject and the useCases map is emptied, so MainActivity starts with
        // nothing registered.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        // The shadow environment reports external storage as mounted before the music folder path
        // is resolved and created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File music = new File(AppFolders.INSTANCE.getMusicFolder());
        // mkdirs returns false when the folder already exists, so the isDirectory check keeps this
        // passing in that case.
        assertTrue(music.mkdirs() || music.isDirectory());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        File memo = new File(music, "memo.mp3");
        // The file holds 1024 zero bytes; only where it ends up is checked, not its content.
        Files.write(memo.toPath(), new byte[1024]);
        FileExtItem item = new FileExtItem();
        item.setFilePath(memo.getAbsolutePath());
        item.setFileType("RECORDER");
        // The inserted row is what the move updates. Its id, filled in on insert, is used at the
        // end to load it again.
        FileExtItemDbUtil.insertOrReplace(item);

        // What the batch page's move does (startMoveActivity) with the root folder's selection.
        ArrayList<FileExtItem> selected = new ArrayList<>();
        selected.add(item);
        KeyValueCache.getInstance().put("key.arg", selected);
        // KeyValueCache is filled before the picker is started. The picker then reads that
        // selection and shows "Move (1)" for the one file.
        GotoActivityUtil.INSTANCE.gotoSelectFolderActivity(main, null, 100);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectFolderActivity.class.getName(), started.getComponent().getClassName());
        SelectFolderActivity picker = Robolectric.buildActivity(SelectFolderActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // At the root the list holds a single row; after the folder is added it holds two.
        await("root listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Move (1)", ((TextView) picker.findViewById(R.id.btn_move)).getText().toString());
        assertFalse("moving into the folder the files are in", picker.findViewById(R.id.btn_move).isEnabled());

        // The add button shows a dialog. ShadowDialog.getLatestDialog returns the last dialog
        // shown, whose name field and right button create the folder.
        picker.findViewById(R.id.btn_add_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText("Work");
        dialog.findViewById(R.id.btn_right).performClick();
        // The folder exists on disk as soon as the button is clicked, while the list update is
        // awaited separately.
        assertTrue(new File(music, "Work").isDirectory());
        await("folder listed", () -> list.getAdapter().getItemCount() == 2);

        // A row is created and bound straight from the adapter, without waiting for layout.
        // Position 0 is the new folder, as the title reading "Work" after the tap shows. Entering
        // it enables the move button.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals("Work", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(picker.findViewById(R.id.btn_move).isEnabled());

        picker.findViewById(R.id.btn_move).performClick();
        // The move finishes asynchronously, so the test waits for the picker to finish and then
        // expects RESULT_OK.
        await("moved", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The file must now sit inside Work under its old name, and the original path must be
        // gone.
        File moved = new File(new File(music, "Work"), "memo.mp3");
        assertTrue(moved.isFile());
        assertFalse(memo.exists());
        // The row is loaded again from the DAO by id, so the check reads what was stored, not the
        // test's own object. Both the full path and the folder name must follow the move.
        FileExtItem row2 = GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().load(item.getId());
        assertEquals(moved.getAbsolutePath(), row2.getFilePath());
        assertEquals("Work", row2.getFolderName());
    }

    /**
     * Up to 400 rounds of idling the main looper and sleeping 25 ms, about 10 seconds, then a last
     * check whose failure carries the given message. The condition runs twice per round, so it
     * should have no side effects.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }
}
