package com.solnero.androidrecorder.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.UseCaseRegistry;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.FileFragment;
import com.solnero.androidrecorder.module.main.fragment.MainFragment;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.util.Map;

/** The main screen: its bottom navigation switches the pager to each tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new process starts with an empty use-case registry; Robolectric keeps the app's statics
     * from test to test, so the subscribers that earlier tests' Applications left on the singleton
     * are dropped here.
     */
    @Before
    public void freshRegistry() throws Exception {
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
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
    public void eachNavEntryShowsItsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateToTab(0);
        assertTrue(shown(activity) instanceof MainFragment);
        activity.navigateToTab(1);
        assertTrue(shown(activity) instanceof FileFragment);
        activity.navigateToTab(2);
        Fragment tools = shown(activity);
        assertTrue(tools instanceof ToolsFragment);
        assertTrue(tools.getView().findViewById(R.id.tool_audio_convert).isShown());
        activity.navigateToTab(3);
        Fragment user = shown(activity);
        assertTrue(user instanceof UserFragment);
        assertNotNull(user.getView().findViewById(R.id.tv_vip_status));
    }

    @Test
    public void floatingVipBadgeOpensTheCashierForANonVip() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mBtnFloatVip.getVisibility());
        activity.mBtnFloatVip.performClick();
        assertEquals(PayLocalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
