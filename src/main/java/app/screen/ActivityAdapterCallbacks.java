/*
 * Reapplies ScreenAdapter's density override to each BaseActivity when it is created, started and
 * resumed. Activities that allow full screen get the fixed 360 design width; others get the width
 * ScreenAdapter cached from the display. Other activities and the remaining lifecycle events are
 * left alone.
 */
package app.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

public class ActivityAdapterCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if ((activity instanceof BaseActivity)) {
            if (((BaseActivity) activity).isFullScreenAllowed()) {
                ScreenAdapter.adaptActivity(activity);
            } else {
                ScreenAdapter.adaptToDesignWidth(activity);
            }
        }
    }

    /**
     * Repeating the same choice here and at resume sets the densities again each time the activity
     * returns to the foreground, not only at creation.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if ((activity instanceof BaseActivity)) {
            if (((BaseActivity) activity).isFullScreenAllowed()) {
                ScreenAdapter.adaptActivity(activity);
            } else {
                ScreenAdapter.adaptToDesignWidth(activity);
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if ((activity instanceof BaseActivity)) {
            if (((BaseActivity) activity).isFullScreenAllowed()) {
                ScreenAdapter.adaptActivity(activity);
            } else {
                ScreenAdapter.adaptToDesignWidth(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
