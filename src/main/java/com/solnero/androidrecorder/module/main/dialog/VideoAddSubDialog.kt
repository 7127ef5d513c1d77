/*
 * Bottom, full-width popup with two options. Tapping the first option passes 1 to the callback and
 * tapping the second passes 2, and either tap then dismisses the dialog.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.os.Bundle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import databinding.VideoAddSubDialogBinding

class VideoAddSubDialog(context: Context) : BaseDialog(context, R.style.App_Popup_Dialog) {

    private lateinit var mBinding: VideoAddSubDialogBinding

    private var callback: ((Int) -> Unit)? = null

    /**
     * The window is set up before the binding is inflated and set as content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = VideoAddSubDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()

        mBinding.firstOption.setOnClickListener {
            callback?.invoke(1)
            dismiss()
        }
        mBinding.secondOption.setOnClickListener {
            callback?.invoke(2)
            dismiss()
        }
    }

    /**
     * The callback is stored after show returns, which is before any tap can be handled, and it
     * stays in place for later shows.
     */
    fun show(callback: (Int) -> Unit) {
        show()
        this.callback = callback
    }
}
