/*
 * Reports whether an Activity can no longer be used: null, finishing or destroyed counts as
 * finished, and isActivityAlive is its negation.
 */
package app.launcher;

import android.app.Activity;

public class ActivityUtils {

    @Deprecated
    public static boolean isActivityFinished(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            return activity.isFinishing();
        }

        return true;
    }

    @Deprecated
    public static boolean isActivityAlive(Activity activity) {
        return !isActivityFinished(activity);
    }
}
