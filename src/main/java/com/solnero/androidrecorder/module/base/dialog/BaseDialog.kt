/*
 * An AlertDialog base that keeps the context from its constructor in mContext and collects Rx
 * subscriptions in one CompositeDisposable. Protected helpers adjust the window: a style
 * animation, bottom gravity, window flags, and full-screen or full-width layout. show is wrapped
 * so that a failing super.show is logged instead of thrown. Subscriptions are dropped only through
 * clearSubscribe or removeSubscribe.
 */
package com.solnero.androidrecorder.module.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity

import androidx.appcompat.app.AlertDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPayMethodKey

import app.util.Logger

abstract class BaseDialog : AlertDialog {
    private val compositeDisposable = CompositeDisposable()

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        mContext = context
    }

    protected fun addSubscribe(disposable: Disposable?) {
        // The !! turns a null argument into a NullPointerException instead of ignoring it;
        // removeSubscribe behaves the same way.
        compositeDisposable.add(disposable!!)
    }

    fun clearSubscribe() {
        // clear disposes every held subscription but leaves the container usable for later
        // addSubscribe calls.
        compositeDisposable.clear()
    }

    protected fun removeSubscribe(disposable: Disposable?) {
        compositeDisposable.remove(disposable!!)
    }

    protected open fun setDefaultDialogAnim() {
        //把当前Dialog的样式指向style内定义的动画
        getWindow()?.setWindowAnimations(R.style.default_dialog_animator)
    }

    protected open fun setBottomDialog() {
        getWindow()?.setGravity(Gravity.BOTTOM)
    }

    protected fun setOutSideClickable() {
        //不拦截窗口外的触摸，并监听窗口外的触摸
        val window = getWindow()
        // Each window helper does nothing when the dialog has no window.
        if (window != null) {
            window.setFlags(32, 32)
            window.setFlags(262144, 262144)
        }
    }

    protected open fun setFullScreenProgressDialog() {
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.primary)
            dialogWindow.setLayout(-1, -1)
        }
    }

    protected open fun setFullWidthScreen() {
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setLayout(-1, -2)
        }
    }

    override fun show() {
        // Any exception from super.show is caught and logged with its message, so the caller never
        // sees a failed show.
        try {
            Logger.info("BaseDialog", "show " + javaClass.simpleName)
            super.show()
        } catch (e: Exception) {
            Logger.error("BaseDialog", "show " + e.message)
        }
    }

    /**
     * These two setters are empty here and take effect only where a subclass overrides them.
     */
    open fun setFromShortCut(fromShortCut: Boolean) {}
    open fun setPayMethod(payMethod: EnPayMethodKey) {}
    /**
     * Every constructor assigns mContext in its body, so it is set before subclass initialisation
     * reads it.
     */
    protected lateinit var mContext: Context
}
