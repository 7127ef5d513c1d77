/*
 * Base DialogFragment that inflates a data-binding layout and shapes its window from overridable
 * properties. onCreate removes the title bar, and onCreateView applies custom window animations
 * and inflates the layout into dataBinding. onStart then sets the cancel rules, the back-key
 * interception, the transparent background and the gravity, dim, width and height. Subclasses pass
 * a layout id and override getWidthRatio, gravity, dimAmount and the cancel hooks. dataBinding can
 * only be used after onCreateView.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragmentDialog<T : ViewDataBinding>(private val layoutId: Int) :
    DialogFragment() {
    private var dismissListener: OnDismissListener? = null

    protected lateinit var dataBinding: T

    /**
     * Screen width in pixels times getWidthRatio; for example 1080 px × 0.8 gives 864. With no
     * activity the metrics stay zero, so the width is 0.
     */
    open val dialogWidth: Int
        get() {
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            return (getWidthRatio() * displayMetrics.widthPixels).toInt()
        }

    open val dialogHeight: Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT

    open fun isBackCancelable(): Boolean {
        return true
    }

    open val isOutsideTouchCancelable: Boolean
        get() = true

    /**
     * -1 means keep the window's default animation; onCreateView checks for it.
     */
    open val windowAnimations: Int
        get() = -1

    open val dimAmount: Float
        get() = 0.7f  //default dimAmount is 0.7f

    open val gravity: Int
        // 暴露窗体位置的获取方法 getGravity，方便每个子类灵活设置显示位置
        get() = Gravity.CENTER

    fun showIn(activity: FragmentActivity) {
        show(activity.supportFragmentManager, this.javaClass.toString())
    }

    // 窗体的默认宽度为屏宽的0.8
    open fun getWidthRatio(): Float {
        return 0.8f
    }

    private var hostActivity: Activity? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.hostActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (dialog != null) {
            if (windowAnimations != -1 && dialog!!.window != null) {
                dialog!!.window?.attributes?.windowAnimations = windowAnimations
            }
        }
        // attachToRoot is false because DialogFragment itself places the returned root as the
        // dialog's content.
        dataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), layoutId, container, false
        )
        return dataBinding.root
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Calls super first, then forwards the dismissal to the optional listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(isOutsideTouchCancelable)
            dialog!!.setCancelable(isBackCancelable())
            // 在dialogFragment中拦截返回键：使用dialog.setOnKeyListener
            dialog!!.setOnKeyListener { _, i, event ->
                i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !canDismissOnBack()
            }
            val dialogWindow = dialog!!.window
            dialogWindow?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            if (dialogWindow != null) {
                // A transparent window background lets the layout's own shape and corners show,
                // instead of the default dialog frame.
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val params = dialogWindow.attributes
                params.gravity = gravity
                params.dimAmount = dimAmount
                params.width = dialogWidth
                params.height = dialogHeight

                // Assigning the attributes back is what makes the window apply the changed
                // gravity, dim and size.
                dialogWindow.attributes = params
            }
        }
    }

    open fun canDismissOnBack(): Boolean {
        return true
    }
}
