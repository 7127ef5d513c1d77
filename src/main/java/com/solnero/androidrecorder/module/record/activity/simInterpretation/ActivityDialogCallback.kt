/*
 * Confirm listener that, once confirmed, asks the simultaneous interpretation activity to dismiss
 * its cancel confirmation.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.solnero.androidrecorder.module.record.dialog.ConfirmListener

class ActivityDialogCallback(private val activity: SimultaneousInterpretationActivity) : ConfirmListener {
    override fun onConfirm() {
        activity.dismissCancelConfirm()
    }
}
