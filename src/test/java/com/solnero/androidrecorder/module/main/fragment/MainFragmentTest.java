package com.solnero.androidrecorder.module.main.fragment;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowToast;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The home tab: the first page of the main screen, its entries and its recent recordings. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void freshRegistry() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1200 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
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
        for (int entry : new int[] {R.id.cl_let_recorder, R.id.tv_import, R.id.cl_video_to_text, R.id.cl_text_to_audio,
                R.id.cl_voice_translate, R.id.cl_multi_speaker, R.id.cl_recorder, R.id.cl_audio_cut,
                R.id.cl_simultaneous_interpretation}) {
            assertTrue(view.findViewById(entry).isShown());
        }
        assertTrue(view.findViewById(R.id.home_banner).isShown());

        view.findViewById(R.id.tv_all_files).performClick();
        assertTrue(shown(activity) instanceof FileFragment);
        activity.navigateToTab(0);
        view.findViewById(R.id.tv_more).performClick();
        assertTrue(shown(activity) instanceof ToolsFragment);
    }

    @Test
    public void aStoredRecordingShowsInTheRecentList() throws InterruptedException {
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                .setFilePath("/sdcard/Recorder/interview.m4a").setFileType("RECORDER").setCreateTime(1000L));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem()
                .setFilePath("/sdcard/Recorder/Meetings").setFileType("FOLDER").setCreateTime(2000L));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = shown(activity).getView();

        // The recent list loads on the IO dispatcher.
        RecyclerView list = view.findViewById(R.id.rv_list);
        await("the recording in the recent list", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.ll_empty).getVisibility());

        // Issue 56: its listen button, the recording having no length, says the audio is empty
        Touch.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copy_button));
        TextView said = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastDefault);
        assertEquals("This audio is empty and can't be played", said.getText().toString());
    }

    /** Issue 48 at 360x640 dp: the service icon lies clear of the floating VIP button, so a touch on it opens the service dialog; the VIP entry beside it shows its icon. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theServiceIconOpensTheServiceDialogAndTheVipEntryShowsItsIcon() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = shown(activity).getView();
        assertTrue(activity.findViewById(R.id.btn_float_vip).isShown());
        ImageView vip = home.findViewById(R.id.lav_home_vip);
        assertTrue("VIP entry icon", vip.isShown() && vip.getDrawable() != null && vip.getDrawable().getIntrinsicWidth() > 0);

        Touch.tap(home.findViewById(R.id.iv_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("service dialog", dialog instanceof OnlineServiceDialog && dialog.isShowing());
        assertNull("no cashier", shadowOf(activity).getNextStartedActivity());
    }
}
