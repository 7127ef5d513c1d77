package util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Lets go of what a finishing screen still holds in the system: the soft keyboard and the focused
 * view the input method keeps a reference to.
 */
object ActivityReleaseHelper {
    @JvmStatic
    fun release(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        activity.currentFocus?.clearFocus()
    }
}
