/*
 * Callbacks for the exit confirmation dialog: the left button closes only that dialog, while the
 * right button records a cancel-save click and closes both the tip dialog and the exit dialog.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import dialogs.DialogUtils

internal class ExitDialogCallback(private val activity: MultProofEditActivity) :
    OkCancelDialog.OkCancelCallback {
    override fun onLeftClick() {
        DialogUtils.dismiss(activity.exitDialog)
    }

    override fun onRightClick() {
        // 取消并退出
        trackHdEventButtonClick(
            activity,
            activity.getString(R.string.mult_speakers),
            "",
            activity.getString(R.string.cancel_save)
        )
        // Both dialogs are dismissed here, but this callback does not finish the activity.
        DialogUtils.dismiss(activity.tipDialog)
        DialogUtils.dismiss(activity.exitDialog)
    }
}
