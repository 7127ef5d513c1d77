package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.record.dialog.ConfirmListener

internal class ShowExitDialogAction(private val activity: MultProofEditActivity) : ConfirmListener {
    override fun onConfirm() {
        // The exit dialog is made on first use.
        activity.exitDialog.show()
    }
}
