/*
 * Shows centered short toasts built from one of two custom layouts: a text-only one, and one with
 * a success or failure icon. Only one toast is held at a time. Every show call first goes through
 * createToast, which cancels and drops the previous toast before building a new one, so a new
 * message replaces the old one instead of queueing behind it. Each show method then fills the
 * views found by id in the inflated layout and calls show.
 */
package ui.toast

import com.solnero.androidrecorder.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows short centered toasts, either plain text or with a result icon.
 */
@SuppressLint("InflateParams")
class ToastHelper internal constructor(private val context: Context) {
    /**
     * Holds the toast currently built or shown; it is null before the first show and after cancel.
     */
    private var toast: Toast? = null


    private enum class ToastStyle(private val value: Int) {
        Default(0), ImgResult(1)
    }

    private fun createToast(style: ToastStyle) {
        cancel()
        toast = Toast(context)
        // Default selects the text-only layout; any other style selects the layout that has an
        // icon and its own text view.
        if (style == ToastStyle.Default) toast!!.view = LayoutInflater.from(context)
            .inflate(R.layout.toast_default, null)
        else toast!!.view = LayoutInflater.from(context).inflate(R.layout.toast_result, null)
        toast!!.setGravity(Gravity.CENTER, 0, 0)
    }

    /**
     * 取消Toast
     */
     fun cancel() {
        if (toast != null) {
            toast!!.cancel()
            // Any exception from clearing the view is ignored, so toast is still reset to null
            // afterwards.
            try {
                toast!!.view = null
            } catch (ignored: Exception) {
            }
            toast = null
        }
    }

     fun showTextRes(@StringRes resId: Int) {
        createToast(ToastStyle.Default)
        toast?.duration = Toast.LENGTH_SHORT
        // The safe calls mean a missing view id leaves the text unset instead of throwing.
        val tvMessage = toast?.view?.findViewById<TextView>(R.id.tvToastDefault)
        tvMessage?.setText(resId)
        toast?.show()
    }

    /**
     * 显示普通提示, 自由消失
     */
     fun showText(text: String) {
        createToast(ToastStyle.Default)
        toast?.duration = Toast.LENGTH_SHORT
        val tvMessage = toast?.view?.findViewById<TextView>(R.id.tvToastDefault)
        tvMessage?.text = text
        toast?.show()
    }

    /**
     * 显示成功图标提示
     *
     * @param isSuccess true显示 打钩   false x
     */
     fun showResultRes(isSuccess: Boolean, @StringRes resId: Int) {
        createToast(ToastStyle.ImgResult)
        toast?.duration = Toast.LENGTH_SHORT
        val tvMessage = toast?.view?.findViewById<TextView>(R.id.tvToastImgResult)
        val ivToast = toast?.view?.findViewById<ImageView>(R.id.ivToast)
        // true picks the success drawable and false picks the failure drawable.
        if (isSuccess) ivToast?.setImageResource(R.drawable.ic_toast_success) else ivToast?.setImageResource(
            R.drawable.ic_toast_fail
        )
        tvMessage?.setText(resId)
        toast?.show()
    }

    /**
     * 显示成功图标提示
     *
     * @param isSuccess true显示 打钩   false x
     */
     fun showResultText(isSuccess: Boolean, text: String) {
        createToast(ToastStyle.ImgResult)
        toast?.duration = Toast.LENGTH_SHORT
        val tvMessage = toast?.view?.findViewById<TextView>(R.id.tvToastImgResult)
        val ivToast = toast?.view?.findViewById<ImageView>(R.id.ivToast)
        if (isSuccess) ivToast?.setImageResource(R.drawable.ic_toast_success)
        else ivToast?.setImageResource(R.drawable.ic_toast_fail)
        tvMessage?.text = text
        toast?.show()
    }

}
