/*
 * Handles the fragment's OkCancelDialog buttons: the left one only closes that dialog, while the
 * right one calls refreshSo, closes the loading and cancel dialogs, then shows a success toast.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import ui.toast.ToastManager

class ToolsFragmentCancelCallback(private val fragment: ToolsFragment) :
    OkCancelDialog.OkCancelCallback {
    override fun onLeftClick() {
        fragment.dismissCancelDialog()
    }

    override fun onRightClick() {
        fragment.toolsFragmentViewModel.refreshSo()
        fragment.dismissLoadingDialog()
        fragment.dismissCancelDialog()
        ToastManager.showTextResource(R.string.successfully_cancelled)
    }
}
