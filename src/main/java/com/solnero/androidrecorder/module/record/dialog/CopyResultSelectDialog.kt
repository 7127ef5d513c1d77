/*
 * A bottom-sheet dialog offering to copy the recognition result, the translation or both, plus
 * cancel, and reporting the choice through a CopyResultCallback. show(callback) stores the
 * callback before showing; onCreate inflates the layout and wires the buttons, and each copy
 * button notifies the callback and then dismisses.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import databinding.CopyResultSelectBinding

class CopyResultSelectDialog(context: Context) :
    BaseDialog(context, R.style.BottomDialogNoAnim) {
    private lateinit var mBinding: CopyResultSelectBinding
    /**
     * Null until show(callback) is used; the plain show() keeps any earlier callback, and with no
     * callback the buttons only dismiss.
     */
    private var mCallback: CopyResultCallback? = null
    private var mShowVip = false

    private fun initClickListener() {
        mBinding.copyRecognizeButton.setOnClickListener {
            onClickCopyRecognizeResultBtn()
        }
        mBinding.copyTranslateButton.setOnClickListener {
            onClickCopyTranslateResultBtn()
        }
        mBinding.copyAllButton.setOnClickListener {
            onClickCopyAllResultBtn()
        }
        mBinding.cancelButton.setOnClickListener { onClickCancel() }
    }

    private fun onClickCancel() {
        dismiss()
    }

    private fun onClickCopyAllResultBtn() {
        mCallback?.onCopyAll()
        dismiss()
    }

    private fun onClickCopyRecognizeResultBtn() {
        // This button is the one call site shown, and it passes true for the flag.
        mCallback?.onCopyRecognize(true)
        dismiss()
    }

    private fun onClickCopyTranslateResultBtn() {
        mCallback?.onCopyTranslate()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = CopyResultSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        initClickListener()
    }

    override fun show() {
        super.show()
        // Icon visibility is reapplied on every show, after super.show() has run onCreate the
        // first time, so mBinding is already inflated here.
        if (mShowVip) {
            mBinding.vipIconRecognize.visibility = View.VISIBLE
            mBinding.vipIconTranslate.visibility = View.VISIBLE
            mBinding.vipIconAll.visibility = View.VISIBLE
        } else {
            mBinding.vipIconRecognize.visibility = View.GONE
            mBinding.vipIconTranslate.visibility = View.GONE
            mBinding.vipIconAll.visibility = View.GONE
        }
    }

    fun show(callback: CopyResultCallback) {
        mCallback = callback
        show()
    }

    interface CopyResultCallback {
        fun onCopyAll()
        fun onCopyRecognize(b: Boolean)
        fun onCopyTranslate()
    }
}
