package track

import android.content.Context
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick

/**
 * Analytics of the folder picker: its move, back and add-folder buttons send a button click under
 * the title of the folder level the files come from or are in (root or a subfolder).
 */
object TrackTipDialog {

    /** Sends the click of button [nameRes] under event title [titleRes]. */
    @JvmStatic
    fun show(context: Context, titleRes: Int, nameRes: Int) {
        trackHdEventButtonClick(context, titleRes, nameRes)
    }
}
