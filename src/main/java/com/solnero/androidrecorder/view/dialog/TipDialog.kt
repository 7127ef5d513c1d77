/*
 * A full-screen transparent tip dialog with a highlighted, tappable tip text and two buttons, each
 * reporting to one optional Callback method. The binding is lazy, so setRightBtnText may be called
 * before show; the text is stored and reapplied in show, after super.show has run onCreate. Left
 * reports onCancel and right reports onOther, both then dismissing, while tapping the tip reports
 * onConfirm and leaves the dialog open.
 */
package com.solnero.androidrecorder.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.solnero.androidrecorder.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.databinding.TipDialogBinding
import app.ui.text.highlightSubstring

class TipDialog(private val mContext: Context) : Dialog(mContext, R.style.BaseDialogTheme) {

    private val binding by lazy { TipDialogBinding.inflate(layoutInflater) }
    private var callback: Callback? = null
    private var rightBtnText = ""

    fun setCallback(callback: Callback): TipDialog {
        this.callback = callback
        return this
    }

    fun setRightBtnText(rightBtnText: String): TipDialog {
        this.rightBtnText = rightBtnText
        // An empty string leaves the text the button already has.
        if (!TextUtils.isEmpty(rightBtnText)) {
            binding.tvRight.text = rightBtnText
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            // A transparent background plus MATCH_PARENT on both axes makes the layout fill the
            // window with no default dialog background behind it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        binding.tvDocumentTip.highlightSubstring(context.getString(R.string.tool_fm_image_to_voice))
        // Each tap reports onConfirm and records the click.
        binding.tvDocumentTip.setOnClickListener { v -> setupTipClick(v) }
    }

    @SensorsDataInstrumented
    private fun setupTipClick(v: View) {
        // Every tap on the tip reports onConfirm
        onTipClicked()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onTipClicked() {
        callback?.onConfirm()
    }

    override fun show() {
        super.show()
        // Listeners are set again on every show, replacing earlier ones; the callback is read only
        // at click time, so setCallback after show still takes effect.
        binding.tvRight.setOnClickListener { view -> onRightClicked(view) }
        binding.tvLeft.setOnClickListener { view -> onLeftClicked(view) }
        setRightBtnText(rightBtnText)
        setCanceledOnTouchOutside(false)
    }

    @SensorsDataInstrumented
    private fun onLeftClicked(v: View) {
        callback?.onCancel()
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onRightClicked(v: View) {
        callback?.onOther()
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Every call goes through a safe call, so without a callback the buttons only dismiss and the
     * tip does nothing.
     */
    interface Callback {
        fun onConfirm()
        fun onCancel()
        fun onOther()
    }
}
