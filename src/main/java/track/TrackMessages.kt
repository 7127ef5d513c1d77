package track

import android.content.Context
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick

/**
 * Analytics of the batch-manage screen: each of its buttons (back, select all / none, delete, move)
 * sends a button click under the screen's event title.
 */
object TrackMessages {

    /** Sends the click of button [nameRes] under event title [titleRes]. */
    @JvmStatic
    fun showMessage(context: Context, titleRes: Int, nameRes: Int) {
        trackHdEventButtonClick(context, titleRes, nameRes)
    }
}
