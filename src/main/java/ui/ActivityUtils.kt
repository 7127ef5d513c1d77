package ui

import android.app.Activity

/** Whether an activity can still show windows: not null, not finishing and not destroyed. */
object ActivityUtils {
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean = isAlive(activity)

    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean = isAlive(activity)
}
