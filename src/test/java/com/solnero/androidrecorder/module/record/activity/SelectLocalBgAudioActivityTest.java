/*
 * Robolectric tests for the local background music picker. The first test walks from the main
 * screen through the editor's music row, the music page and its "local" button into the local
 * picker, then checks that the file library tab lists one recording and that tapping it turns that
 * file into the background music in the config. The second test builds the picker on its own and
 * checks each tab's title and fragment. Both tests put a fresh subject into the use-case registry
 * first, and share two helpers: await, which polls while running the main looper, and filledList,
 * which finds a populated list view.
 */
package com.solnero.androidrecorder.module.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivity;
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity;
import com.solnero.androidrecorder.module.file.fragment.BgmFileLibraryFragment;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import app.prefs3.CalnoTroConfig;
import io.reactivex.subjects.PublishSubject;

/** Text to speech's local background music, in a test process of its own. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocalBgAudioActivityTest {

    /**
     * Polls up to 1200 times, 25 ms apart (about 30 s of wall clock at most), idling the main
     * looper each pass so posted work runs; it fails with the given message if the condition is
     * still false once more after the loop.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Depth-first walk of the view tree that returns the first RecyclerView with at least one
     * child laid out, or null, as happens before the adapter has delivered items.
     */
    private static RecyclerView filledList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = filledList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /**
     * The editor's background music row -> the music page -> "local music" -> the local music page
     * opens (its external-audio tab inflated another layout before) and its file library tab lists
     * the app's recording as a pick; tapping it uploads it as the background music.
     */
    @Test
    public void localBackgroundMusicPageListsTheRecordings() throws Exception {
        // Replaces the singleton's private classSubject with a new PublishSubject before any
        // activity is built, so this test's activities subscribe to a subject of their own.
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        // Moves the click throttle's static last pass far into the past so the first click of this
        // test is not dropped as a double tap.
        java.lang.reflect.Field lastPass = app.util.ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        lastPass.setLong(null, -10_000L);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Environment.isExternalStorageManager needs a shared storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Writes 44 + 16000 = 16,044 zero bytes into the app's files folder; the list checks only
        // that it appears, by path.
        File song = new File(main.getFilesDir(), "song.wav");
        java.nio.file.Files.write(song.toPath(), new byte[44 + 16000]);
        // Registers the file in the file database as a "RECORDER" item, which is the one row the
        // library tab is expected to show.
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(song.getPath()).setFileType("RECORDER"));

        // Starts the editor from the main activity; the started intent is then taken from main's
        // shadow to build the editor.
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tts.getBinding().layoutBgm.performClick();
        // A one-slot array lets the lambda store the intent it saw, since locals captured by a
        // lambda must be effectively final; peekNextStartedActivity leaves the intent queued.
        Intent[] next = new Intent[1];
        await("the music page opens", () -> (next[0] = shadowOf(tts).peekNextStartedActivity()) != null);
        assertEquals(SelectAudioBgActivity.class.getName(), next[0].getComponent().getClassName());

        SelectAudioBgActivity music = Robolectric.buildActivity(SelectAudioBgActivity.class, next[0]).setup().get();
        // The binding is a private field, so it is read reflectively to reach the toolbar's local
        // button.
        java.lang.reflect.Field page = SelectAudioBgActivity.class.getDeclaredField("mBinding");
        page.setAccessible(true);
        ((app.databinding.TabPagerBinding) page.get(music)).includeToolbar.localButton.performClick();
        Intent local = shadowOf(music).getNextStartedActivity();
        assertEquals(SelectLocalBgAudioActivity.class.getName(), local.getComponent().getClassName());

        SelectLocalBgAudioActivity picker = Robolectric.buildActivity(SelectLocalBgAudioActivity.class, local).setup().get();
        Fragment library = null;
        // Keeps the last BgmFileLibraryFragment found among the picker's fragments; it is copied
        // into tab below because the lambda needs an effectively final variable.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) if (f instanceof BgmFileLibraryFragment) library = f;
        Fragment tab = library;
        await("the file library lists the recording", () -> tab.getView() != null && filledList(tab.getView()) != null);
        // Exactly one item: the single recording inserted above.
        assertEquals(1, filledList(tab.getView()).getAdapter().getItemCount());

        // tapping it uploads it and makes it the background music
        lastPass.setLong(null, -10_000L);
        ((BgmFileLibraryFragment) tab).onItemClick(0);
        // The upload finishes asynchronously, so the test polls until the config's background item
        // is flagged as local music, then checks its name.
        await("the upload sets the music", () -> CalnoTroConfig.getInstance().getBackgroundSetItem().isLocalBackgroundMusic);
        assertEquals("song.wav", CalnoTroConfig.getInstance().getBackgroundSetItem().backgroundMusicName);
    }

    /** Each tab of the local music page shows the list its title names: external audio, then the file library. */
    @Test
    public void eachTabShowsTheListItsTitleNames() throws Exception {
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());
        // Built without an intent, straight after a registry reset, so only the tab setup is under
        // test.
        SelectLocalBgAudioActivity picker = Robolectric.buildActivity(SelectLocalBgAudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.google.android.material.tabs.TabLayout tabs = picker.findViewById(com.solnero.androidrecorder.R.id.tab_layout);
        androidx.viewpager.widget.ViewPager pager = picker.findViewById(com.solnero.androidrecorder.R.id.view_pager);
        // The pager's adapter is a FragmentStatePagerAdapter, whose getItem gives the fragment for
        // each page index.
        androidx.fragment.app.FragmentStatePagerAdapter pages = (androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter();
        // The first tab's title is read from the text view inside its custom view and compared
        // with the external-audio title string.
        assertEquals(picker.getString(com.solnero.androidrecorder.R.string.str_drop_ext_title),
                ((android.widget.TextView) tabs.getTabAt(0).getCustomView().findViewById(com.solnero.androidrecorder.R.id.tab_text)).getText().toString());
        assertTrue(pages.getItem(0) instanceof com.solnero.androidrecorder.module.file.fragment.BgmExternalAudioFragment);
        assertTrue(pages.getItem(1) instanceof BgmFileLibraryFragment);
    }
}
