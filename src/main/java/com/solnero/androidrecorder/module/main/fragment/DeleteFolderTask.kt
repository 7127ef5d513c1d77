/*
 * Deletes the folder at the item's path through the fragment's batch model using the chosen delete
 * option, closes the progress dialog, and reports the result with a toast.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.broadcast.BroadcastSender
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.module.record.dialog.DeleteDialogManager
import java.io.File
import ui.toast.ToastManager

internal suspend fun deleteFolderTask(
    fragment: FileFragment,
    item: FileExtItem,
    deleteOption: DeleteDialogManager.DeleteOption
) {
    val enDeleteType =
        FileFragment.folderBatchModelOf(fragment).deleteFolder(File(item.filePath), deleteOption)
    fragment.dismissProgressDialog()

    // The delete broadcast goes out whatever the result, and a result that is neither SUCCESS nor
    // FAIL shows no toast.
    BroadcastSender.sendDeleteItem()
    if (enDeleteType == EnResultType.SUCCESS) {
        ToastManager.showNonEmptyMessageAlt(
            fragment.getString(R.string.delete_success)
        )
    } else if (enDeleteType == EnResultType.FAIL) {
        ToastManager.showNonEmptyMessageAlt(
            fragment.getString(R.string.delete_fail)
        )
    }
}
