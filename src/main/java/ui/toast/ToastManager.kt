/*
 * Process-wide facade over one ToastHelper, so callers, including Java code through JvmStatic, can
 * show toasts without holding a context. init must run before any other call; until then hdToast
 * is uninitialized and every method throws. Several methods forward to the same helper calls under
 * different names.
 */
package ui.toast

import com.solnero.androidrecorder.R
import android.content.Context
import androidx.annotation.StringRes

object ToastManager {
    private lateinit var hdToast: ToastHelper

    fun init(context: Context) {
        hdToast = ToastHelper(context)
    }

    @JvmStatic
    fun cancel(){
        hdToast.cancel()
    }

    @JvmStatic
    fun showResultIcon(isSuccess: Boolean) {
        // The boolean picks both the icon and the matching success or failure string resource.
        if (isSuccess) hdToast.showResultRes(isSuccess, R.string.message_success) else hdToast.showResultRes(isSuccess, R.string.message_failed)

    }

    @JvmStatic
    fun showResultText(isSuccess: Boolean,des:String) {
        hdToast.showResultText(isSuccess, des)
    }


    @JvmStatic
    fun showTextRes(@StringRes resId: Int) {
        hdToast.showTextRes(resId)
    }

    /** Shows the text unless it is empty or one of the suppressed service errors. */
    @JvmStatic
    fun showFilteredMessage(text: String) {
        if (text.isEmpty() || text == "当前服务不可用" || text == "其他错误(-1), ") return
        hdToast.showText(text)
    }

    @JvmStatic
    fun showTextResource(@StringRes resId: Int) {
        hdToast.showTextRes(resId)
    }

    @JvmStatic
    fun showNonEmptyMessage(s: String?) {
        // Null, empty and the two fixed suppressed messages are dropped silently; anything else is
        // shown as plain text.
        if (s === null || s.isEmpty() || s == "当前服务不可用" || s == "其他错误(-1), ") return
        hdToast.showText(s)
    }

    @JvmStatic
    fun showTextResourceAlt(@StringRes resId: Int) {
        hdToast.showTextRes(resId)
    }

    @JvmStatic
    fun showNonEmptyMessageAlt(s: String?) {
        if ( s === null ||s.isEmpty() || s == "当前服务不可用" || s == "其他错误(-1), ") return
        hdToast.showText(s)
    }

}
