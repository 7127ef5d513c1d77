/*
 * A bottom-sheet dialog for exporting the recognition result, the translation or both, which
 * reports the choice to a callback as an integer code. safeShow stores the callback and hands the
 * dialog to DialogUtils.showSafely. show() then sets the VIP icon visibility and attaches the
 * button listeners.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import databinding.ExportResultSelectBinding
import ui.DialogUtils

class ExportResultSelectDialog(context: Context) :
    BaseDialog(context, R.style.BottomDialogNoAnim) {
    private lateinit var mBinding: ExportResultSelectBinding
    private var mShowVip = false
    /**
     * Receives 0 for recognition, 1 for translation, 2 for all and -1 for cancel, and each button
     * reports before it dismisses.
     */
    private var callback: ((Int) -> Unit)? = null

    private fun initClickListener() {
        mBinding.exportRecognizeButton.setOnClickListener {
            callback?.invoke(0)
            dismiss()
        }
        mBinding.exportTranslateButton.setOnClickListener {
            callback?.invoke(1)
            dismiss()
        }
        mBinding.exportAllButton.setOnClickListener {
            callback?.invoke(2)
            dismiss()
        }
        mBinding.cancelButton.setOnClickListener {
            callback?.invoke(-1)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = ExportResultSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
    }

    fun safeShow(callback: ((Int) -> Unit)?) {
        this.callback = callback
        DialogUtils.showSafely(this)
    }

    override fun show() {
        super.show()
        if (mShowVip) {
            mBinding.vipIconRecognize.visibility = View.VISIBLE
            mBinding.vipIconTranslate.visibility = View.VISIBLE
            mBinding.vipIconAll.visibility = View.VISIBLE
        } else {
            mBinding.vipIconRecognize.visibility = View.GONE
            mBinding.vipIconTranslate.visibility = View.GONE
            mBinding.vipIconAll.visibility = View.GONE
        }
        // Listeners are attached here rather than in onCreate, so each show registers them again,
        // replacing the earlier listeners on the same buttons.
        initClickListener()
    }
}
