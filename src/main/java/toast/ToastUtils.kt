package toast

import androidx.annotation.StringRes
import ui.toast.ToastManager

/** Short toasts by string resource or text, shown through the app's ToastManager. */
object ToastUtils {

    fun showShort(@StringRes resId: Int) = ToastManager.showTextRes(resId)

    fun showShortText(text: String?) = ToastManager.showNonEmptyMessage(text)

    fun showError(@StringRes resId: Int) = ToastManager.showTextRes(resId)
}
