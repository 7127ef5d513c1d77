package ui

import android.app.Dialog

/**
 * Shows, hides and dismisses the review and editing screens' dialogs only while their activity is
 * alive (the guarded calls of dialogs.DialogUtils); a null dialog is ignored.
 */
object DialogUtils {
    @JvmStatic
    fun show(dialog: Dialog?) = dialogs.DialogUtils.show(dialog)

    @JvmStatic
    fun showDialog(dialog: Dialog?) = dialogs.DialogUtils.show(dialog)

    @JvmStatic
    fun showSafely(dialog: Dialog?) = dialogs.DialogUtils.show(dialog)

    @JvmStatic
    fun dismiss(dialog: Dialog?) = dialogs.DialogUtils.dismiss(dialog)

    @JvmStatic
    fun dismissDialog(dialog: Dialog?) = dialogs.DialogUtils.dismiss(dialog)

    /** Hides a showing dialog without dismissing it, so it can be shown again as it was. */
    @JvmStatic
    fun hide(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) dialog.hide()
    }
}
