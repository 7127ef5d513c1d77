/*
 * When the dialog is confirmed, forwards the view model's current selection to the activity's
 * secondary-confirm handler.
 */
package com.solnero.androidrecorder.videosubtitle.review

import com.solnero.androidrecorder.module.record.dialog.ConfirmListener

class SecondaryDialogListener(private val activity: VideoSubReviewActivity) : ConfirmListener {
    override fun onConfirm() {
        // The selection is read at confirm time, not when the listener is built.
        activity.onSecondaryConfirmed(activity.viewModel.selectedItem)
    }
}
