package com.solnero.androidrecorder.module.record.dialog

/**
 * TaskProcessingDialog calls onConfirm when its confirm button is tapped (callers use it to ask
 * whether the running task should be cancelled).
 */
interface ConfirmListener {
    fun onConfirm()
}
