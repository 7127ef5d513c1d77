/*
 * Handles the two buttons of the cancel-recognition dialog. The left button only closes the
 * dialog. The right button sets the cancel flag and records a statistics click. It then launches
 * work in the activity's lifecycle scope that cancels the conversion task and closes the
 * recognition dialogs.
 */
package com.solnero.androidrecorder.videosubtitle.review

import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import kotlinx.coroutines.launch
import dialogs.DialogUtils

/**
 * 取消识别对话框回调
 */
class CancelRecognizeDialogListener(
    private val activity: VideoSubReviewActivity,
    private val item: FileExtItem?
) : OkCancelDialog.OkCancelCallback {

    override fun onLeftClick() {
        DialogUtils.dismiss(activity.recognizeCancelDialog)
    }

    override fun onRightClick() {
        // The flag is set synchronously, before the launched cancel work starts.
        activity.viewModel.isCancelAudio = true
        trackHdEventButtonClick(
            activity, activity.getString(R.string.statistic_video_add_subtitles),
            "", activity.getString(R.string.statistic_cancel_transliteration)
        )
        activity.lifecycleScope.launch {
            activity.viewModel.cancelVideo2AudioTask(item)
            activity.callDismissRecognizeDialogs()
            // This runs only after the cancel call returns, and restores the recognize icon on the
            // controls.
            activity.mBinding.controls.icon.setImageResource(com.solnero.androidrecorder.R.drawable.ic_video_sub_recognize)
        }
    }
}
