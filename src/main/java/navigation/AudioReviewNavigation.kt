package navigation

import android.app.Activity
import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.data.args.AudioReviewArgItem

/**
 * Opens the review page of a saved recording: the main screen takes the argument ("key.data"),
 * shows the files tab and opens the recording's detail page from there.
 */
fun gotoAudioReview(activity: Activity, arg: AudioReviewArgItem) {
    GotoActivityUtil.gotoMainActivityWithItem(activity, arg)
}
