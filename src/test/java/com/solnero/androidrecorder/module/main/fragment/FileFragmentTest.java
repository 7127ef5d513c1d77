/*
 * Drives the files tab of MainActivity under Robolectric, with rows taken from FileExtItemDbUtil's
 * database and files created in the app's directories. Each test adds items and files, then loads
 * the list with reloadFiles, navigateToTab or a nav tap. It then works the list, its row buttons
 * and the dialogs they open, and checks the files on disk, the database rows and the visible
 * state. setUp initialises the audio engine, empties the UseCaseRegistry singleton and builds the
 * activity, keeping its FileFragment in files. The root folder from getRootFolder survives between
 * runs, so tests that use it delete leftovers first.
 */
package com.solnero.androidrecorder.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UseCaseRegistry;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.Touch;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import io.reactivex.subjects.PublishSubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Dialog;

import androidx.databinding.DataBindingUtil;

import app.databinding.DialogToolsBinding;
import app.databinding.FileItemBinding;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupMenu;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The files tab lists the recordings of the database: the top level holds those in no folder. */
@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {

    /**
     * The FileFragment found among the activity's fragments in setUp; every test reaches the list,
     * adapter, dialogs and player through it.
     */
    private FileFragment files;

    /**
     * Built fresh in setUp for each test.
     */
    private MainActivity activity;

    /**
     * The order matters: the audio engine and the registry must be ready before MainActivity is
     * built, because building it creates the players and registers use cases.
     */
    @Before
    public void openFilesTab() throws Exception {
        // The welcome screen readies the audio engine before the main screen makes its players.
        audio2.AudioInitializer.INSTANCE.initialize();
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // A new PublishSubject with no subscribers replaces the old one, and the use-case map is
        // emptied, so nothing carries over from earlier tests.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();

        // setup takes the activity to resumed; the loop keeps the last FileFragment it finds.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileFragment) {
                files = (FileFragment) fragment;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedRecordingIsARowOfTheListWhenTheFilesTabOpens() {
        // The path need not exist on disk for the row to be listed; the row shows only the last
        // path segment.
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                .setFilePath("/sdcard/Recorder/interview.m4a").setFileType("RECORDER"));
        RecyclerView list = filesTabList();
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.file_name_text);
        assertEquals("interview.m4a", name.getText().toString());
    }

    @Test
    public void storedRecordingShowsAndFolderedOneStaysInItsFolder() {
        // The database starts empty, so the empty-state layout shows.
        files.reloadFiles();
        assertEquals(View.VISIBLE, files.mLayoutRecyclerViewEmpty.getVisibility());

        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                .setFilePath("/sdcard/Recorder/in-folder.m4a").setFileType("RECORDER").setFolderName("Meetings"));
        files.reloadFiles();
        // A recording with a folder name belongs to that folder, not the top level, so the list
        // stays empty.
        assertEquals(View.VISIBLE, files.mLayoutRecyclerViewEmpty.getVisibility());

        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                .setFilePath("/sdcard/Recorder/lecture.m4a").setFileType("RECORDER"));
        files.reloadFiles();
        // One top-level recording is enough to hide the empty state and show the list.
        assertEquals(View.GONE, files.mLayoutRecyclerViewEmpty.getVisibility());
        assertEquals(View.VISIBLE, files.mRecyclerView.getVisibility());
    }

    @Test
    public void selectAllAndDeleteRemovesTheTopLevelRecordingsAndHidesTheBottomBarMeanwhile() throws Exception {
        File dir = activity.getFilesDir();
        File a = new File(dir, "a.m4a");
        File b = new File(dir, "b.m4a");
        File kept = new File(dir, "kept.m4a");
        // Real files exist, so the test can check that delete removes them from disk and not only
        // from the database.
        for (File f : new File[] {a, b, kept}) {
            assertTrue(f.createNewFile());
        }
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(a.getPath()).setFileType("RECORDER"));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(b.getPath()).setFileType("RECORDER"));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                .setFilePath(kept.getPath()).setFileType("RECORDER").setFolderName("Meetings"));
        files.reloadFiles();

        // Entering selection hides the activity's bottom bar.
        files.onClickSelectAllFileBtn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.mLayoutBottomView.getVisibility());
        // The button is pressed a second time before the delete; the results below show that both
        // top-level recordings were chosen.
        files.onClickSelectAllFileBtn();
        files.onClickDeleteSelectedBtn();
        shadowOf(Looper.getMainLooper()).idle();
        // Deletion waits for the confirm dialog, so the file is still there at this point.
        assertTrue(a.exists()); // asks first
        // second_text_view is the confirm choice of that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.second_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(a.exists());
        assertFalse(b.exists());
        // The recording in Meetings was not on the top level, so neither its file nor its database
        // row is touched.
        assertTrue(kept.exists());
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(a.getPath()));
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(kept.getPath()));
        assertEquals(View.VISIBLE, files.mLayoutRecyclerViewEmpty.getVisibility());
        // The bottom bar returns once selection ends.
        assertEquals(View.VISIBLE, activity.mLayoutBottomView.getVisibility());
    }

    @Test
    public void deleteFromARowsOperateMenuRemovesTheRecordingAfterTheConfirm() throws Exception {
        File file = new File(activity.getFilesDir(), "memo.m4a");
        assertTrue(file.createNewFile());
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER"));
        RecyclerView list = filesTabList();

        // The touch point is the menu button's centre in the list's own coordinates: its window
        // position minus the list's window position, plus half its size.
        View more = FileItemBinding.bind(list.getChildAt(0)).menuButton;
        int[] at = new int[2], origin = new int[2];
        more.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + more.getWidth() / 2f, y = at[1] - origin[1] + more.getHeight() / 2f;
        // The down and up events go to the list itself, so the RecyclerView's own touch handling
        // routes the tap to the row's button, as a finger would.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // findBinding walks up from any view of the menu's layout to its binding root, so
        // transcribe_text only has to be a view of that layout.
        DialogToolsBinding operate = DataBindingUtil.findBinding(menu.findViewById(R.id.transcribe_text));
        operate.deleteLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing delete closes the menu before the confirm dialog appears.
        assertFalse(menu.isShowing());

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.second_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(file.getPath()));
        assertEquals(View.VISIBLE, files.mLayoutRecyclerViewEmpty.getVisibility());
    }

    /** The row's edit icon stands out from the idle row it is drawn on, and a touch on it asks before deleting the unconverted recording. */
    @Test
    public void aRowsEditIconIsSeenOnItsRowAndATouchOnItAsksToDelete() throws Exception {
        File file = new File(activity.getFilesDir(), "idle.m4a");
        assertTrue(file.createNewFile());
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER"));
        activity.navigateToTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = files.mRecyclerView.getChildAt(0);
        View edit = FileItemBinding.bind(row).editButton;
        // The icon is a GradientDrawable whose fill colour is compared with the row's solid
        // background colour; the two must differ.
        int icon = ((GradientDrawable) ((android.widget.ImageView) edit).getDrawable()).getColor().getDefaultColor();
        assertNotEquals("icon against the row around it", ((ColorDrawable) row.getBackground()).getColor(), icon);

        Touch.tap(edit);
        // The delete prompt's third text view holds the delete_file_tip text.
        assertEquals(activity.getString(R.string.delete_file_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.third_text_view)).getText().toString());
    }

    @Test
    public void moveFromARowsOperateMenuPutsTheRecordingIntoThePickedFolder() throws Exception {
        File folder = new File(FileExtItemDbUtil.getRootFolder(), "Meetings");
        // mkdirs is false when the folder already exists, so isDirectory covers a folder left from
        // an earlier run.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // The folder is registered in the database so that the move dialog lists it.
        FileExtItemDbUtil.addDbFolder(folder);
        File file = new File(FileExtItemDbUtil.getRootFolder(), "standup.m4a");
        File moved = new File(folder, "standup.m4a");
        moved.delete(); // the app's public folder outlives a test run
        file.delete();
        assertTrue(file.createNewFile());
        FileExtItem item = new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER");
        FileExtItemDbUtil.INSTANCE.insertOrReplace(item);
        files.reloadFiles();

        // The operate dialog is opened directly on the item, without a touch on the row.
        files.fileOperateSelectDialog.show(item);
        DialogToolsBinding operate = DataBindingUtil.findBinding(
                ShadowDialog.getLatestDialog().findViewById(R.id.transcribe_text));
        operate.moveLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The folder list is laid out by hand so it has rows; the first row is taken to be
        // Meetings.
        RecyclerView folders = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.rv_content));
        folders.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(moved.exists());
        assertFalse(file.exists());
        // The database row is looked up under the new path and records the folder name.
        assertEquals("Meetings", FileExtItemDbUtil.queryItemDataByFilePath(moved.getPath()).getFolderName());
    }

    @Test
    public void aRecordingRowsShareHandsItsFileAndAFolderRowsItsRecordingsToTheShareSheet() throws Exception {
        // External storage is marked mounted so that the root folder and share Uris are available.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File folder = new File(FileExtItemDbUtil.getRootFolder(), "Talks");
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File talk = new File(folder, "talk.m4a");
        File memo = new File(FileExtItemDbUtil.getRootFolder(), "memo.m4a");
        assertTrue((talk.exists() || talk.createNewFile()) && (memo.exists() || memo.createNewFile()));
        // The folder needs its own FOLDER row to appear in the list; Talks' recording is tied to
        // it by folder name.
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(folder.getAbsolutePath()).setFileType("FOLDER"));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(talk.getPath()).setFileType("RECORDER").setFolderName("Talks"));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(memo.getPath()).setFileType("RECORDER"));
        RecyclerView list = filesTabList();

        // Row 0 is the folder. Its action control starts a chooser, and EXTRA_INTENT unwraps the
        // send intent inside it.
        list.getChildAt(0).findViewById(R.id.actionLayout).performClick();
        android.content.Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<android.net.Uri> held = send.getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM);
        // The folder shares exactly its one recording, memo being at the top level.
        assertEquals(1, held.size());
        assertTrue(held.get(0).toString().endsWith("/Talks/talk.m4a"));

        // Row 1 is memo; a single file goes out as ACTION_SEND with a single stream.
        list.getChildAt(1).findViewById(R.id.share_button).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(android.content.Intent.EXTRA_STREAM).toString().endsWith("/memo.m4a"));
    }

    @Test
    public void titleBarPlusCreatesTheNamedFolderAndListsIt() {
        File folder = new File(FileExtItemDbUtil.getRootFolder(), "Lectures");
        // delete only removes an empty directory; a folder left by an earlier run would otherwise
        // already exist.
        folder.delete(); // the app's public folder outlives a test run
        activity.navigateToTab(1);
        shadowOf(Looper.getMainLooper()).idle();

        files.titleBarAddFolder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_file_name)).setText("Lectures");
        add.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(folder.isDirectory());
        // The folder gets a database row of type FOLDER under its absolute path.
        assertEquals("FOLDER", FileExtItemDbUtil.queryItemDataByFilePath(folder.getAbsolutePath()).getFileType());
        assertEquals(View.VISIBLE, files.mRecyclerView.getVisibility());
    }

    @Test
    public void renameFromARowsOperateMenuRefusesAnEmptyNameThenRenamesTheRecordingAndItsRow() throws Exception {
        File file = new File(activity.getFilesDir(), "draft.m4a");
        assertTrue(file.createNewFile());
        FileExtItem item = new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER");
        FileExtItemDbUtil.INSTANCE.insertOrReplace(item);
        files.reloadFiles();

        files.fileOperateSelectDialog.show(item);
        DialogToolsBinding operate = DataBindingUtil.findBinding(
                ShadowDialog.getLatestDialog().findViewById(R.id.transcribe_text));
        operate.renameLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.name_edit_text)).setText("");
        // An empty name leaves the rename dialog open and shows the empty-name error.
        rename.findViewById(R.id.confirm_button).performClick();
        assertTrue(rename.isShowing());
        assertEquals(activity.getString(R.string.file_name_error_empty),
                ((TextView) rename.findViewById(R.id.error_text)).getText().toString());
        ((TextView) rename.findViewById(R.id.name_edit_text)).setText("final");
        rename.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The new name "final" keeps the old .m4a extension.
        File renamed = new File(activity.getFilesDir(), "final.m4a");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(renamed.getPath()));
        // The database row moves to the new path; nothing is left under the old one.
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(file.getPath()));
    }

    /** At 360x640 dp: several recordings fit on the screen, each name in one row with that row's listen, edit and menu buttons, rows apart. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void severalRowsFitOnAPhoneEachNameWithItsOwnButtonsAndRowsApart() throws Exception {
        for (String name : new String[] {"alpha.m4a", "bravo.m4a", "charlie.m4a"}) {
            File file = new File(activity.getFilesDir(), name);
            assertTrue(file.createNewFile());
            // Each recording is given a 6000 ms length.
            FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER").setAudioLength(6000));
        }
        Touch.tap(activity.findViewById(R.id.nav2));
        RecyclerView list = files.mRecyclerView;
        // lastBottom starts one pixel above the list, so the first row only has to begin at or
        // below the list's top.
        int listTop = at(list)[1], lastBottom = listTop - 1;
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            FileItemBinding b = FileItemBinding.bind(row);
            int top = at(row)[1], bottom = top + row.getHeight();
            // A row must fit wholly inside the list's visible height.
            assertTrue("row " + i + " on the screen", top >= listTop && bottom <= listTop + list.getHeight());
            // A row's top must be strictly below the previous row's bottom, so touching or
            // overlapping rows fail.
            assertTrue("row " + i + " apart from the one above", top > lastBottom);
            lastBottom = bottom;
            for (View view : new View[] {b.fileNameText, b.dealButton, b.editButton, b.menuButton}) {
                int middle = at(view)[1] + view.getHeight() / 2;
                // Each view's vertical middle must lie strictly inside its row, so a row 200 to
                // 300 px accepts a 40 px button at 230 (middle 250).
                assertTrue(view + " shown in its row", view.isShown() && view.getWidth() > 0 && middle > top && middle < bottom);
            }
            // The name's right edge must not pass the edit button's left edge.
            assertTrue("name before the buttons", at(b.fileNameText)[0] + b.fileNameText.getWidth() <= at(b.editButton)[0]);
        }
    }

    /** A row's listen button plays its recording, a touch on its seek bar moves it, a second touch on the button stops it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRowsListenButtonPlaysItsRecordingItsSeekBarMovesItAndASecondTouchStopsIt() throws Exception {
        File file = new File(activity.getFilesDir(), "tone.wav");
        // ffmpeg writes a real 6-second WAV, so the player has audio to play; -nostdin keeps it
        // from reading the test's input.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=6", file.getPath()).inheritIO().start().waitFor());
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER").setAudioLength(6000));
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Touch.tap(activity.findViewById(R.id.nav2));

        Touch.tap(row(0).dealButton);
        assertTrue("playing", files.audioPlayHelper.isActive());
        assertTrue("the player part shows", row(0).item1Wave.isShown());
        // 3000 ms is half of the 6000 ms length set on the item, so the tap is expected at the
        // bar's middle.
        Touch.tap(row(0).seekBar);
        assertEquals(3000, files.fileAdapter.getItem(0).getCurPos());
        assertEquals(50, row(0).seekToInit.getProgress());

        // A second tap on the same button stops playback and hides the player part.
        Touch.tap(row(0).dealButton);
        assertFalse("stopped", files.audioPlayHelper.isActive());
        assertEquals(View.GONE, row(0).item1Wave.getVisibility());
    }

    /** A touch on the row of a recording whose file is gone says so, and on an empty recording says that. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTouchOnTheRowOfAMissingOrAnEmptyRecordingSaysSo() throws Exception {
        File empty = new File(activity.getFilesDir(), "empty.m4a");
        // A zero-byte file counts as an empty recording.
        assertTrue(empty.createNewFile());
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(empty.getPath()).setFileType("RECORDER"));
        // gone.m4a is recorded in the database but never created on disk.
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(new File(activity.getFilesDir(), "gone.m4a").getPath())
                .setFileType("RECORDER").setAudioLength(6000));
        Touch.tap(activity.findViewById(R.id.nav2));
        for (int i = 0; i < 2; i++) {
            // The two rows' order is not fixed, so each row's name decides which toast it should
            // give.
            boolean gone = row(i).fileNameText.getText().toString().equals("gone.m4a");
            Touch.tap(row(i).getRoot());
            // The app's toast carries its own view; tvToastDefault holds its text.
            TextView said = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastDefault);
            assertEquals(activity.getString(gone ? R.string.file_does_not_exist : R.string.error_audio), said.getText().toString());
        }
    }

    private FileItemBinding row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // must have the tab open first.
        return FileItemBinding.bind(files.mRecyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    private static int[] at(View view) {
        int[] at = new int[2];
        // Coordinates are relative to the window, so they can be compared across different views.
        view.getLocationInWindow(at);
        return at;
    }

    /** The files tab opened, its list laid out on a phone-sized screen so that its rows exist. */
    private RecyclerView filesTabList() {
        // Opening the tab and idling lets the fragment load its items before the list is laid out.
        activity.navigateToTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return laidOut(files.mRecyclerView);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out at exactly 1080x1920 px makes the RecyclerView create its
        // visible rows without a real frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private List<String> rowNames() {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's items in order, so they follow the current sort and not
        // the rows on screen.
        for (FileExtItem item : files.fileAdapter.getItems()) {
            names.add(new File(item.getFilePath()).getName());
        }
        return names;
    }

    @Test
    public void sortByNameAndByTimeReordersTheFilesTabAndMarksTheChosenOrder() throws Exception {
        String[] names = {"b-lecture.m4a", "c-interview.m4a", "a-memo.m4a"};
        long[] times = {1_700_000_003_000L, 1_700_000_001_000L, 1_700_000_002_000L};
        for (int i = 0; i < names.length; i++) {
            File file = new File(activity.getFilesDir(), names[i]);
            assertTrue(file.createNewFile());
            assertTrue(file.setLastModified(times[i]));
            FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                    .setFilePath(file.getPath()).setFileType("RECORDER").setCreateTime(times[i]));
        }
        activity.navigateToTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The default order is newest first: b at 003, a at 002, c at 001.
        assertEquals(Arrays.asList("b-lecture.m4a", "a-memo.m4a", "c-interview.m4a"), rowNames());

        // The same Dialog object is checked again when the sort dialog reopens, so the test relies
        // on the fragment reusing it.
        files.mTitleBarSetBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sort = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sort.findViewById(R.id.image4).getVisibility()); // newest first
        sort.findViewById(R.id.layout6).performClick(); // name A to Z
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sort.isShowing());
        assertEquals(Arrays.asList("a-memo.m4a", "b-lecture.m4a", "c-interview.m4a"), rowNames());

        files.mTitleBarSetBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After choosing name order, that order's mark shows and the newest-first mark is hidden.
        assertEquals(View.VISIBLE, sort.findViewById(R.id.image5).getVisibility());
        assertEquals(View.INVISIBLE, sort.findViewById(R.id.image4).getVisibility());
        sort.findViewById(R.id.layout4).performClick(); // oldest first
        shadowOf(Looper.getMainLooper()).idle();
        // Oldest first puts c (001) before a (002) before b (003). Creation time and modification
        // time are equal, so either source gives this order.
        assertEquals(Arrays.asList("c-interview.m4a", "a-memo.m4a", "b-lecture.m4a"), rowNames());
    }

    /** Sorted longest first, the sort dialog marks that order when it opens again. */
    @Test
    public void sortByLengthMarksTheChosenOrder() {
        activity.navigateToTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        files.mTitleBarSetBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sort = ShadowDialog.getLatestDialog();
        // With no recordings, only the choice and its mark are checked, not any ordering.
        sort.findViewById(R.id.layout2).performClick(); // longest first
        shadowOf(Looper.getMainLooper()).idle();

        files.mTitleBarSetBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sort.findViewById(R.id.image2).getVisibility());
        assertEquals(View.INVISIBLE, sort.findViewById(R.id.image4).getVisibility());
    }

    /** A user's long press: the view scrolled into sight as Touch.tap does, a finger down at the view's centre, held past the long-press timeout, then up. */
    private static void longPress(View view) {
        // immediate=true scrolls without animation, so the view's window position is final before
        // it is read.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down event goes to the root view, so it reaches the view through normal dispatch.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for twice the platform's long-press timeout lets the pending long-press check
        // run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        long up = SystemClock.uptimeMillis();
        // The up event keeps the same down time, so it completes the same gesture.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "delete the folder only" moves its memo.m4a to the top level, which holds a memo.m4a already: both recordings and their rows are kept. */
    @Test
    public void deletingOnlyAFolderKeepsItsRecordingBesideATopLevelOneOfTheSameName() throws Exception {
        File root = FileExtItemDbUtil.getRootFolder();
        File folder = new File(root, "Drafts");
        assertTrue(folder.isDirectory() || folder.mkdirs());
        // Every memo file at the root is removed, so the listing at the end sees only what this
        // test produced.
        for (File left : root.listFiles((dir, name) -> name.startsWith("memo"))) {
            assertTrue(left.delete()); // the app's public folder outlives a test run
        }
        File inFolder = new File(folder, "memo.m4a"), atTop = new File(root, "memo.m4a");
        // The two files have different contents, so the end check can tell both survived and
        // neither overwrote the other.
        Files.write(inFolder.toPath(), "from the folder".getBytes(StandardCharsets.UTF_8));
        Files.write(atTop.toPath(), "from the top".getBytes(StandardCharsets.UTF_8));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(folder.getAbsolutePath()).setFileType("FOLDER"));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(inFolder.getPath()).setFileType("RECORDER").setFolderName("Drafts"));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(atTop.getPath()).setFileType("RECORDER"));
        Touch.tap(activity.findViewById(R.id.nav2));

        // The folder row is first, so the long press lands on it.
        assertEquals("FOLDER", files.fileAdapter.getItem(0).getFileType());
        longPress(files.mRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // PopupMenu's menu list is reached by reflection, so its entries can be tapped as views.
        ListView entries = (ListView) PopupMenu.class.getMethod("getMenuListView").invoke(menu);
        Touch.tap(entries.getChildAt(1)); // Delete
        // The looper runs just past the pressed-state duration, so the tap's click, posted after
        // the press feedback, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 10L));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_first)); // Delete the folder only

        List<String> kept = new ArrayList<>();
        // Filtering on the prefix also finds the moved recording if it lands at the top level
        // under a changed name. Each file found must have a database row under its absolute path.
        for (File file : root.listFiles((dir, name) -> name.startsWith("memo"))) {
            kept.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertNotNull(file.getName(), FileExtItemDbUtil.queryItemDataByFilePath(file.getAbsolutePath()));
        }
        java.util.Collections.sort(kept);
        // Sorting makes the check independent of listing order; exactly the two original contents
        // must remain.
        assertEquals(Arrays.asList("from the folder", "from the top"), kept);
    }
}
