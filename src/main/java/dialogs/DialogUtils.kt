package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import app.util.Logger

/**
 * Shows and dismisses the editing screens' dialogs without crashing when the dialog's activity is
 * finishing or the window is gone. Every form (show/showDialog/showSafely, dismiss/dismissDialog/
 * dismissSafely) is the same guarded call, as callers use them interchangeably.
 */
object DialogUtils {
    private const val TAG = "DialogUtils"

    private fun Dialog.hostAlive(): Boolean {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return !c.isFinishing && !c.isDestroyed
            c = c.baseContext
        }
        return true
    }

    @JvmStatic
    fun show(dialog: Dialog?) {
        if (dialog == null || dialog.isShowing || !dialog.hostAlive()) return
        try {
            dialog.show()
        } catch (e: Exception) {
            Logger.e(TAG, "show: ${e.message}")
        }
    }

    @JvmStatic
    fun showDialog(dialog: Dialog?) = show(dialog)

    @JvmStatic
    fun showSafely(dialog: Dialog?) = show(dialog)

    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing) return
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            Logger.e(TAG, "dismiss: ${e.message}")
        }
    }

    @JvmStatic
    fun dismissDialog(dialog: Dialog?) = dismiss(dialog)

    @JvmStatic
    fun dismissSafely(dialog: Dialog?) = dismiss(dialog)

    @JvmStatic
    fun isShowing(dialog: Dialog?): Boolean = dialog?.isShowing == true
}
