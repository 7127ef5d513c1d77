/*
 * When trimming is confirmed, hands the view model's currently selected item to the activity's
 * trim handler.
 */
package com.solnero.androidrecorder.videosubtitle.review

import com.solnero.androidrecorder.module.record.dialog.ProcessingActionListener

class TrimDialogListener(private val activity: VideoSubReviewActivity) : ProcessingActionListener {
    override fun onConfirm() {
        // The selection is read at the moment of confirming.
        activity.onTrimConfirmed(activity.viewModel.selectedItem)
    }
}
