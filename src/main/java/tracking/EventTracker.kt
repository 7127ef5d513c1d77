package tracking

import android.app.Activity
import app.tracking.getAudioShareNameRes
import app.tracking.getShareNameRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick

/**
 * Click events of the recording's detail page (the transcript tab), sent through the app's analytics
 * (trackHdEventButtonClick) with the page as the title.
 */
object EventTracker {

    /** A share menu entry picked on the page. */
    fun trackShareClick(activity: Activity, nameRes: Int) {
        trackHdEventButtonClick(activity, R.string.statistic_file_detail, nameRes)
    }

    /** A VIP function tapped by a user who is not VIP, with the file's type and category. */
    fun trackVipClick(activity: Activity, nameRes: Int, fileType: String?, category: String) {
        trackHdEventButtonClick(activity, activity.getString(R.string.statistic_file_detail),
            category, activity.getString(nameRes))
    }

    /** The file category the analytics use: imported, video or recorded. */
    fun getFileCategory(fileType: String?): String = when (fileType) {
        "ADD_FILE" -> "import"
        "VIDEO_TO_TEXT" -> "video"
        else -> "record"
    }

    /** The share entry's name (string resource). */
    fun getMenuName(type: EnShareMenuType): Int = getShareNameRes(type)

    /** The share mode's name (string resource). */
    fun getModeName(mode: EnAudioShareMode): Int = getAudioShareNameRes(mode)
}
