/*
 * Handles the buttons of a review confirm dialog; the left button does nothing.
 */
package com.solnero.androidrecorder.module.record.activity

import app.recognize.RecordTranslateStatistics
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

internal class ReviewConfirmCallback(
    private val activity: AudioReviewActivity
) : OkCancelDialog.OkCancelCallback {
    override fun onLeftClick() {
    }

    override fun onRightClick() {
        // A logged-in user starts splitting if the record is a multi-speaker split and plain
        // recognition otherwise. A user who is not logged in goes to the purchase tracking call
        // with the view model's buy tag.
        if (AudioReviewActivity.peekUserInfoModel(activity).isLogin()) {
            if (isMultSpeakerSplit(AudioReviewActivity.peekViewModel(activity).record)) {
                AudioReviewActivity.peekViewModel(activity).startSplit()
            } else {
                AudioReviewActivity.peekViewModel(activity).startRecognize()
            }
        } else {
            RecordTranslateStatistics.trackRecordTranslateBuy(
                activity,
                AudioReviewActivity.peekViewModel(activity).translateBuyTag
            )
        }
    }
}
