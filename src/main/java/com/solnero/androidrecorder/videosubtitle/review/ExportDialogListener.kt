/*
 * Confirmation-dialog callback where the left button does nothing. The right button records a
 * translate-buy statistic for a logged-out user, or saves the video from the activity's source
 * file for a logged-in one.
 */
package com.solnero.androidrecorder.videosubtitle.review

import app.recognize.RecordTranslateStatistics
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

/**
 * 确认对话框回调
 */
class ExportDialogListener(private val activity: VideoSubReviewActivity) : OkCancelDialog.OkCancelCallback {

    override fun onLeftClick() {
        // 无操作
    }

    override fun onRightClick() {
        if (!activity.callGetLoginState().isLoggedIn()) {
            RecordTranslateStatistics.trackRecordTranslateBuy(activity, activity.callGetSourceTag())
        } else {
            activity.viewModel.saveVideo(
                activity.callGetSourceFile()
            )
        }
    }
}
