/*
 * Drives the background-music flow end to end under Robolectric. It resets the use-case registry's
 * subject, starts MainActivity, opens the text-to-speech editor through GotoActivityUtil, taps its
 * music entry and polls for the picker's intent. The picker is then built from that intent, its
 * tabs and first page's rows are awaited, and one row is used. The result is handed to the editor
 * with receiveResult, because activities built one by one are not linked. The private await drains
 * the main looper between polls, so work done on other threads can post back.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.CalnoTroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import io.reactivex.subjects.PublishSubject;

/**
 * Background music as the text-to-speech screen opens it: the music categories come from the
 * backend, and using a track of the first category makes it the editor's background music.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAudioBgActivityTest {

    /**
     * Checks the condition once, then up to 400 times idles the main looper, sleeps 25 ms and
     * checks again. That is about 10 seconds of sleep before it fails with the given message. The
     * sleep gives background work time to finish and post its results to the looper.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 400 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    @Test
    public void usedTrackBecomesTheBackgroundMusic() throws Exception {
        // Swaps the singleton registry's private subject for a fresh PublishSubject by reflection
        // before any activity is built, so the activities below subscribe to a new subject.
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not start the editor itself; the intent MainActivity started is read
        // back from its shadow and used to build the editor.
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The music page is not opened at once after this click, because the editor first runs a
        // server check. The started intent is therefore polled for instead of being read right
        // away.
        tts.getBinding().layoutBgm.performClick();
        Intent[] open = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        await("the music page opens after the server check", () -> (open[0] = shadowOf(tts).getNextStartedActivity()) != null);
        assertEquals(SelectAudioBgActivity.class.getName(), open[0].getComponent().getClassName());

        SelectAudioBgActivity music = Robolectric.buildActivity(SelectAudioBgActivity.class, open[0]).setup().get();
        TabLayout tabs = music.findViewById(R.id.tab_layout);
        // The test expects three categories; the tab count reaching three is the sign that the
        // category request has come back.
        await("categories arrive", () -> tabs.getTabCount() == 3);
        ViewPager pager = music.findViewById(R.id.view_pager);
        // The pager must open on page index 1, not page 0.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView[] list = new RecyclerView[1];
        // Each poll scans the fragments again, because the pager creates pages as it needs them.
        await("tracks of the first category are listed", () -> {
            for (androidx.fragment.app.Fragment f : music.getSupportFragmentManager().getFragments()) {
                // Only a fragment whose "key.arg" argument is "1" and whose view exists is
                // checked, and its list must hold exactly two rows.
                if (f.getView() != null && "1".equals(f.requireArguments().getString("key.arg"))) {
                    list[0] = f.getView().findViewById(R.id.listView);
                }
            }
            return list[0] != null && list[0].getChildCount() == 2;
        });
        View row = list[0].getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.tv_bg_audio_name)).getText().toString();
        View use = row.findViewById(R.id.layout_right);
        // performClick works on a view of any size, so the button's laid-out width and height are
        // checked separately.
        assertTrue("the row's use button is shown", use.getWidth() > 0 && use.getHeight() > 0);
        use.performClick();
        assertTrue(music.isFinishing());
        // Using a row finishes the picker at once with result code 11002.
        assertEquals(11002, shadowOf(music).getResultCode());

        // The result goes back with the same intent the editor started and with null data. The
        // name check below therefore shows the editor does not need a result intent to show the
        // track.
        shadowOf(tts).receiveResult(open[0], 11002, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, tts.getBinding().tvBgmName.getText().toString());
    }
}
