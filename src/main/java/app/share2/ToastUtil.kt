/*
 * Forwards a message to the ToastManager non-empty message toast.
 */
package app.share2

import android.content.Context

object ToastUtil {
    @JvmStatic
    fun showToast(context: Context, msg: String?) {
        ui.toast.ToastManager.showNonEmptyMessage(msg)
    }
}
