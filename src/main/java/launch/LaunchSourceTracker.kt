package launch

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import com.solnero.androidrecorder.function.statistics.shence.trackTask

/** Records where a screen was opened from (a launcher shortcut carries key.start.from.shortCut). */
object LaunchSourceTracker {
    @JvmStatic
    fun track(activity: Activity, intent: Intent?, @StringRes sourceRes: Int) {
        if (intent?.getBooleanExtra("key.start.from.shortCut", false) == true) {
            trackTask(sourceRes)
        }
    }
}
