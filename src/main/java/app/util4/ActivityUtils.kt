/*
 * Null-tolerant lifecycle checks: isAlive is true only for a non-null activity that is neither
 * finishing nor destroyed, and isInvalid is its opposite.
 */
package app.util4

import android.app.Activity

object ActivityUtils {

    fun isInvalid(activity: Activity?): Boolean {
        return activity == null || isFinishingOrDestroyed(activity)
    }

    fun isAlive(activity: Activity?): Boolean {
        return activity != null && !isInvalid(activity)

    }

    fun isFinishingOrDestroyed(activity: Activity): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }
}
