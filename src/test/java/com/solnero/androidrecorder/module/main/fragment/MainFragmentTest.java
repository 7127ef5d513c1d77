/*
 * Robolectric tests of the home tab MainFragment as hosted by MainActivity. Each test starts with
 * the use-case registry reset through reflection. The helpers do the shared work: await polls a
 * condition while draining the main looper, and shown finds the visible fragment. touchHomeEdit
 * stores a recording, opens the home tab and taps the row's edit button. longPress builds real
 * touch events. The tests cover the entry views and tab switching, and which stored items reach
 * the recent list. They also cover the empty-audio toast, the service icon, rename and delete from
 * a row, and the row menu on a long press.
 */
package com.solnero.androidrecorder.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UseCaseRegistry;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import io.reactivex.subjects.PublishSubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;
import app.databinding.FileItemBinding;
import java.io.File;
import org.robolectric.shadows.ShadowToast;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.PopupMenu;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The home tab: the first page of the main screen, its entries and its recent recordings. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void freshRegistry() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // The subject is replaced and the map emptied by reflection, because both fields are
        // private to the registry.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
    }

    /**
     * The condition is checked once before any wait, so a condition already true costs no sleep.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        // At most 1200 rounds of draining the main looper and sleeping 25 ms, about 30 seconds,
        // with a recheck after each. The assertion fails with the message what if the condition
        // still does not hold.
        for (int i = 0; i < 1200 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    private static Fragment shown(MainActivity activity) {
        // Draining the looper first lets pending fragment transactions commit before the fragments
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Hidden tabs may still be in the manager; they fail isShown, so only the visible,
            // resumed fragment with a view is returned. The method returns null when none
            // qualifies.
            if (fragment.isResumed() && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void homeShowsItsEntriesAndAllFilesAndMoreOpenTheirTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = shown(activity);
        assertTrue(home instanceof MainFragment);
        View view = home.getView();
        // All nine entry views must be visible on the home page.
        for (int entry : new int[] {R.id.cl_let_recorder, R.id.tv_import, R.id.cl_video_to_text, R.id.cl_text_to_audio,
                R.id.cl_voice_translate, R.id.cl_multi_speaker, R.id.cl_recorder, R.id.cl_audio_cut,
                R.id.cl_simultaneous_interpretation}) {
            assertTrue(view.findViewById(entry).isShown());
        }
        assertTrue(view.findViewById(R.id.home_banner).isShown());

        view.findViewById(R.id.tv_all_files).performClick();
        assertTrue(shown(activity) instanceof FileFragment);
        // Going back to the home tab lets the second click start from the same state as the first.
        activity.navigateToTab(0);
        view.findViewById(R.id.tv_more).performClick();
        assertTrue(shown(activity) instanceof ToolsFragment);
    }

    @Test
    public void aStoredRecordingShowsInTheRecentList() throws InterruptedException {
        // Two rows are stored, a RECORDER and a FOLDER. Only one may reach the recent list, as the
        // count of 1 below checks.
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                .setFilePath("/sdcard/Recorder/interview.m4a").setFileType("RECORDER").setCreateTime(1000L));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                .setFilePath("/sdcard/Recorder/Meetings").setFileType("FOLDER").setCreateTime(2000L));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = shown(activity).getView();

        // The recent list loads on the IO dispatcher.
        RecyclerView list = view.findViewById(R.id.rv_list);
        // Waiting for any item and then asserting exactly one catches a list that also loaded the
        // folder.
        await("the recording in the recent list", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // With a non-empty list, the empty placeholder must be gone.
        assertEquals(View.GONE, view.findViewById(R.id.ll_empty).getVisibility());

        // Its listen button, the recording having no length, says the audio is empty
        Touch.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copy_button));
        // The toast text is read from its custom view by the tvToastDefault id.
        TextView said = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastDefault);
        assertEquals("This audio is empty and can't be played", said.getText().toString());
    }

    /** At 360x640 dp: the service icon lies clear of the floating VIP button, so a touch on it opens the service dialog; the VIP entry beside it shows its icon. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theServiceIconOpensTheServiceDialogAndTheVipEntryShowsItsIcon() {
        // The qualifiers fix the screen at 360x640 dp xhdpi, so where the service icon and the
        // floating VIP button fall is the same on every run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = shown(activity).getView();
        assertTrue(activity.findViewById(R.id.btn_float_vip).isShown());
        ImageView vip = home.findViewById(R.id.lav_home_vip);
        // A non-null drawable with a positive intrinsic width shows that the icon loaded, not just
        // that the ImageView is visible.
        assertTrue("VIP entry icon", vip.isShown() && vip.getDrawable() != null && vip.getDrawable().getIntrinsicWidth() > 0);

        // Touch.tap touches the icon at its on-screen position, so a view lying over it would take
        // the touch.
        Touch.tap(home.findViewById(R.id.iv_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("service dialog", dialog instanceof OnlineServiceDialog && dialog.isShowing());
        // A touch landing on the floating VIP button would start an activity; none may have
        // started.
        assertNull("no cashier", shadowOf(activity).getNextStartedActivity());
    }

    /** A recording in [state] stored, the home tab open, a touch on its row's edit button; gives the home list. */
    private static RecyclerView touchHomeEdit(File file, String state) throws Exception {
        // createNewFile must return true, so the file must not already exist; the recording exists
        // on disk for the rename or delete.
        assertTrue(file.createNewFile());
        // The state picks the flow: "0" leads to the rename dialog and null to the delete confirm.
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER").setState(state));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = shown(activity).getView().findViewById(R.id.rv_list);
        // Waiting for a laid-out child rather than the adapter count guarantees a row view exists
        // to bind.
        await("the recording in the recent list", () -> list.getChildCount() == 1);
        // The row view is bound with FileItemBinding to reach its edit button.
        Touch.tap(FileItemBinding.bind(list.getChildAt(0)).editButton);
        return list;
    }

    /** A converted recording's edit button on the home list opens the files tab's rename dialog; the new name goes to the file, its database row and the home row. */
    @Test
    public void theHomeRowsEditButtonRenamesAConvertedRecording() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(dir, "harbour.m4a");
        RecyclerView list = touchHomeEdit(file, "0");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.name_edit_text)).setText("quay");
        Touch.tap(rename.findViewById(R.id.confirm_button));

        File renamed = new File(dir, "quay.m4a");
        // The old path must be gone as well, so the file was moved rather than copied.
        assertTrue(renamed.exists() && !file.exists());
        // The database row is looked up by the new path.
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(renamed.getPath()));
        // The home row updates asynchronously, so it is polled rather than read at once.
        await("the home row renamed", () -> "quay.m4a".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.file_name_text)).getText().toString()));
    }

    /** Another recording's edit button on the home list asks as the files tab does; the confirm deletes the file, its database row and the home row. */
    @Test
    public void theHomeRowsEditButtonDeletesAnUnconvertedRecordingAfterTheConfirm() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "drizzle.m4a");
        RecyclerView list = touchHomeEdit(file, null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog must carry the delete_file_tip text, the same prompt the files tab
        // shows.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_file_tip),
                ((TextView) confirm.findViewById(R.id.third_text_view)).getText().toString());
        Touch.tap(confirm.findViewById(R.id.second_text_view));

        // After the confirm tap, the file, its database row and the home row must all be gone.
        assertFalse(file.exists());
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(file.getPath()));
        await("the home row gone", () -> list.getAdapter().getItemCount() == 0);
    }

    /** A user's long press: the view scrolled into sight as Touch.tap does, a finger down at the view's centre, held past the long-press timeout, then up. */
    private static void longPress(View view) {
        // Passing true for immediate scrolls the parents at once; draining the looper then lets
        // the layout settle before positions are read.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre, for example a view at (0, 200) sized 360x80 gives
        // (180, 240).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Events go to the root view, so they pass through normal hit-testing as a finger would.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by twice the long-press timeout runs the pending long-press
        // callback, with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        long up = SystemClock.uptimeMillis();
        // The up event keeps the down time as its start, as a real gesture does.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long press on the home row of a recording whose state was never set shows the row's menu. */
    @Test
    public void aLongPressOnTheHomeRowOfARecordingWithoutAStateShowsItsMenu() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "breeze.m4a");
        assertTrue(file.createNewFile());
        // Unlike touchHomeEdit, setState is never called, so the row is stored without any state
        // set.
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = shown(activity).getView().findViewById(R.id.rv_list);
        await("the recording in the recent list", () -> list.getChildCount() == 1);

        longPress(list.getChildAt(0));
        // This holds the most recently shown popup, or null if none has been shown.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue("the row's menu shows", menu != null && shadowOf(menu).isShowing());
    }
}
