/*
 * Answers the confirm dialog for cancelling transcription of one recording item. The left button
 * only logs a click. The right button logs, cancels recognition of the item, closes the activity's
 * dialogs, and then resets the view model's recognition state and status icon.
 */
package com.solnero.androidrecorder.module.record.activity

import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

internal class RecognizeCancelCallback(
    private val activity: AudioReviewActivity,
    private val item: FileExtItem
) : OkCancelDialog.OkCancelCallback {
    /**
     * Both buttons log the same three resource ids, so the event alone does not tell a dismissal
     * from a confirmation.
     */
    override fun onLeftClick() {
        // 埋点 取消转写按钮
        activity.trackHdEventButtonClick(
            R.string.obvious_app_settings,
            R.string.Personal_data,
            R.string.dvertising_permissions_Cancel
        )
    }

    override fun onRightClick() {
        LogUtils.debug("AudioReviewActivity", "onCancelRecognize ")

        // 埋点 取消转写按钮-确定
        activity.trackHdEventButtonClick(
            R.string.obvious_app_settings,
            R.string.Personal_data,
            R.string.dvertising_permissions_Cancel
        )

        // 取消转写
        AudioReviewActivity.peekViewModel(activity).cancelRecognize(item)

        // Dialogs are closed after the item's recognition is cancelled and before the view model
        // state is reset.
        AudioReviewActivity.callDismissDialogs(activity)

        //更新转写禁止
        AudioReviewActivity.peekViewModel(activity).setRecognitionActive(false)

        // After the reset, recognizing is set to false and the end icon is shown, leaving the
        // screen in its not-transcribing state.
        AudioReviewActivity.peekViewModel(activity).resetRecognize()
        AudioReviewActivity.peekViewModel(activity).recognizing.value = false
        AudioReviewActivity.peekViewModel(activity).setStatusIcon(R.drawable.custom_ic_end_recoginze)
    }
}
