package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.record.dialog.ConfirmListener

internal class ShowDialogAction(private val activity: MultProofEditActivity) : ConfirmListener {
    override fun onConfirm() {
        // Does nothing if the exit dialog has not been created.
        activity.getExitDialogFor()?.show()
    }
}
