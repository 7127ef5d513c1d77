package dialogutil

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/**
 * Dismisses the dialog when it is showing and the activity it belongs to is still alive (a dialog
 * dismissed after its activity is gone throws "not attached to window manager").
 */
fun Dialog.dismissDialog() {
    if (!isShowing) return
    var c = context
    while (c is ContextWrapper && c !is Activity) c = c.baseContext
    if (c is Activity && (c.isFinishing || c.isDestroyed)) return
    dismiss()
}
