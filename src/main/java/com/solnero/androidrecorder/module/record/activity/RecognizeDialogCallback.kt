/*
 * Reacts to the transcription dialog for one item. Finishing shows a background-task toast, marks
 * the view model as recognizing, prepares recognition, sets the in-progress icon and closes the
 * dialog. Cancelling hands the item to the view model.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog
import ui.DialogUtils
import ui.toast.ToastManager

internal class RecognizeDialogCallback(
    private val activity: AudioReviewActivity,
    private val item: FileExtItem
) : AudioRecognizeDialog.AudioRecognizeCallback {
    override fun onFinish(context: Context) {
        ToastManager.showNonEmptyMessageAlt(activity.getString(R.string.Text_recognition_of_background_tasks))
        // 设置正在转写中
        AudioReviewActivity.peekViewModel(activity).recognizing.value = true

        // 开始转写
        AudioReviewActivity.peekViewModel(activity).prepareRecognize()

        //添加状态标记
        AudioReviewActivity.peekViewModel(activity).setStatusIcon(R.drawable.solnero_ic_recoginze)

        // The dialog is fetched from the activity when this runs rather than held here.
        DialogUtils.dismissDialog(AudioReviewActivity.peekAudioRecognizeDialog(activity))
    }

    override fun onCancel() {
        // Only the view model is told, and no recognizing flag or icon is changed on this path.
        AudioReviewActivity.peekViewModel(activity).onRecognizeCancelled(item)
    }
}
