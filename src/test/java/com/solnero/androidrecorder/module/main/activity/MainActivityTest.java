package com.solnero.androidrecorder.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.FileFragment;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: its bottom navigation switches the pager to each tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        assertTrue(shown(activity) instanceof FileFragment);
        activity.navigateToTab(1);
        Fragment user = shown(activity);
        assertTrue(user instanceof UserFragment);
        assertNotNull(user.getView().findViewById(R.id.tv_vip_status));
    }
}
