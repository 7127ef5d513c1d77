/*
 * Null-tolerant helpers that show or dismiss dialogs and dialog fragments, skip calls that would
 * repeat the current state and swallow any exception the show or dismiss throws.
 */
package app.util4

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

object DialogUtils {

    fun adjustSoftInputPan(fragment: DialogFragment) {
        val dialogWindow = fragment.dialog?.window//取到弹窗的window
        // Asks for the soft keyboard to be shown with the dialog; does nothing before the
        // fragment's dialog or window exists.
        dialogWindow?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }


    fun isDialogShowing(dialog: Dialog?): Boolean {
        return dialog?.isShowing ?: false
    }

    fun dismissSafely(dialog: Dialog?) {
        dialog?.let {
            if (it.isShowing) {
                try {
                    it.dismiss()
                } catch (_: Exception) {
                }
            }
        }
    }


     /**
      * Unlike dismissSafely, this has no isShowing check: dismiss is always attempted and any
      * failure is ignored.
      */
     fun dismissFragmentSafely(dialogFragment: DialogFragment?) {
        dialogFragment?.let {
            try {
                it.dismiss()
            } catch (_: Exception) {
            }

        }
    }

    fun showSafely(dialog: Dialog?) {
        dialog?.let {
            if (!it.isShowing) {
                try {
                    it.show()
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Skipped when the activity is null, finishing or destroyed, before showSafely's own checks.
     */
    fun showIfActivityAlive(dialog: Dialog?, activity: Activity) {
        if (ActivityUtils.isAlive(activity)) {
            showSafely(dialog)
        }
    }
}
