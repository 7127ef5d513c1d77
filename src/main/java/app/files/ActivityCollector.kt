package app.files

import android.app.Activity
import java.util.ArrayList

/**
 * activity 检测栈
 */
object ActivityCollector {
    private val activities: MutableList<Activity> = ArrayList()


    fun addActivity(activity: Activity) {
        activities.removeAll { it.isDestroyed }
        activities.add(activity)
    }


    fun finishAll() {
        for (activity in activities) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // Cleared only after finishing every entry, since adds only drop destroyed entries; later adds
        // start from empty.
        activities.clear()
    }

}
