/*
 * When the record dialog is confirmed, starts recording through FileFragment.startRecording on the
 * given fragment.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.record.dialog.ConfirmListener

class RecordDialogCallback(private val fragment: FileFragment) : ConfirmListener {
    override fun onConfirm() {
        FileFragment.startRecording(fragment)
    }
}
