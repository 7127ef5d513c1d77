/*
 * Answers the delete confirmation: left dismisses the dialog; right removes the subtitle at the
 * activity's selectedIndex and then recomputes whether saving is enabled.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import com.solnero.androidrecorder.view.dialog.OkCancelDialog

class OkCancelDialogListener internal constructor(
    private val activity: VideoSubCraftActivity
) : OkCancelDialog.OkCancelCallback {

    override fun onLeftClick() {
        activity.dismissDeleteDialog()
    }

    override fun onRightClick() {
        activity.subtitleAdapter.removeItem(activity.selectedIndex)
        activity.updateSaveEnabled()
    }
}
