/*
 * Handles an ok/cancel dialog for a FileFragment: the left button only closes it, and the right
 * button deletes the selected files and confirms with a toast.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import ui.toast.ToastManager

class ConfirmDialogListener(private val fragment: FileFragment) : OkCancelDialog.OkCancelCallback {
    override fun onLeftClick() {
        FileFragment.dismissCancelDialog(fragment)
    }

    override fun onRightClick() {
        // Any running job is cancelled before the files are removed.
        fragment.currentJob?.cancel()
        FileFragment.removeSelectedFiles(fragment)
        FileFragment.dismissCancelDialog(fragment)
        ToastManager.showTextResource(R.string.audio_has_been_deleted)
    }
}
