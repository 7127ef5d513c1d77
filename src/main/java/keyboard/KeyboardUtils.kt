/*
 * showSoftInput makes the view focusable and focuses it before asking for the keyboard;
 * hideSoftInput closes the keyboard for the view's window.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for a view. */
object KeyboardUtils {

    fun showSoftInput(activity: Activity, view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // The input method opens only for a focused view, so focus comes before showSoftInput.
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
