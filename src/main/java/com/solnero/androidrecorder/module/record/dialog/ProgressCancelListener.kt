package com.solnero.androidrecorder.module.record.dialog

/** PcmProgressDialog calls onCancel when its cancel text is tapped (the caller asks whether to give up). */
interface ProgressCancelListener {
    fun onCancel()
}
