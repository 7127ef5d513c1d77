/*
 * Dialog callback for the interpretation activity: the left button only triggers the cancel
 * confirmation, while the right button abandons the download.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

class OkCancelListener(private val activity: SimultaneousInterpretationActivity) : OkCancelDialog.OkCancelCallback {
    override fun onLeftClick() {
        activity.triggerCancelConfirm()
    }

    override fun onRightClick() {
        // 设置跳过下载回调的标志
        activity.setSkipLanguageCallback(true)
        activity.handleCancelDownload()
        activity.triggerOfflineTip()
        activity.triggerCancelConfirm()
        activity.fsManager.updateRecordButton(FloatSubRecordStatus.PAUSE)
        activity.applyRecordStateStatic(activity.viewModel.shouldRestart())
    }
}
