/*
 * A DialogFragment base that inflates the data-binding layout given to its constructor and shapes
 * its window from overridable hooks. onCreate drops the title, and onCreateView optionally applies
 * window animations and inflates the binding. Once the dialog exists, onStart applies the cancel
 * rules, a back-key filter, a transparent background, soft-input resize, gravity, dim, width and
 * height. Subclasses change the behaviour by overriding the open getters; the defaults give a
 * centred dialog at 80% of the screen width with a 0.7 dim.
 */
package com.solnero.androidrecorder.module.base.dialog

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

import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

abstract class AbsFragmentDialog<T : ViewDataBinding>(private val layoutId: Int) : AbsDialog() {

    private var activity: Activity? = null

    /**
     * Returns the fragment's binding object.
     */
    protected lateinit var binding: T

    open fun isDialogCancelable() = true
    open fun isCanceledOnTouchOutside() = true

    /**
     * -1 means no custom animation, and onCreateView then leaves the window attribute untouched.
     */
    @StyleRes
    open fun getWindowAnimations(): Int = -1
    open fun getDimAmount(): Float = 0.7f
    open fun getGravity(): Int = Gravity.CENTER
    open fun getWidthRatio(): Float = 0.8f
    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    open fun canDismissOnBackPress() = true

    /**
     * The width is the display width in pixels times getWidthRatio, e.g. 1080 × 0.8 = 864; with no
     * activity attached the metrics stay zero and the width is 0.
     */
    open fun getDialogWidth(): Int {
        val dm = DisplayMetrics()
        getActivity()?.windowManager?.defaultDisplay?.getMetrics(dm)
        return (dm.widthPixels * getWidthRatio()).toInt()
    }

    open fun showDialog(activity: FragmentActivity) {
        // The runtime class name is used as the fragment tag, so every instance of one subclass
        // shares a tag.
        this.show(activity.supportFragmentManager, this::class.java.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity = getActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (getDialog() != null && getWindowAnimations() != -1) {
            getDialog()?.window?.attributes?.windowAnimations = getWindowAnimations()
        }
        // binding is assigned only here, so reading it before onCreateView has run throws the
        // lateinit error.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            layoutId,
            container,
            false
        )

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        getDialog()?.apply {
            setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            setCancelable(isDialogCancelable())

            /* Set Dialog Key listener to prevent dialog dismiss on BACK button press*/
            this.setOnKeyListener { di, i, event ->
                /*Disable only BackKey event*/
                if (i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !canDismissOnBackPress()) true else false
            }

            window?.apply {
                this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // Assigning the edited attributes back to the window applies the gravity, dim
                // amount and hook-computed size in one step.
                this.attributes = this.attributes.apply {
                    gravity = getGravity()
                    dimAmount = getDimAmount()
                    width = getDialogWidth()
                    height = getDialogHeight()
                }
            }
        }
    }

    private var dismissCallback: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

}
