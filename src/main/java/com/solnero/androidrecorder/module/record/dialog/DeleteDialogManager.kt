/*
 * Asks how a folder should be deleted and reports the chosen DeleteOption through a callback. Only
 * the latest dialog is kept in currentDialog, and each call dismisses the previous one before
 * building a new ThreeButtonDialog from the tip text and choices array.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import dialogs.DialogUtils

/**
 * 删除时的弹窗：全部删除 / 仅删除文件夹 / 取消
 */
class DeleteDialogManager(private val context: Context) {

    private var currentDialog: BaseDialog? = null

    enum class DeleteOption {
        DELETE_ALL,               // 全部删除
        ONLY_DELETE_FOLDER,       // 仅删除文件夹
        CANCEL                    // 取消
    }

    /**
     * 弹出删除弹窗
     * @param onResult 结果回调：DELETE_ALL / ONLY_DELETE_FOLDER / CANCEL
     */
    fun showDeleteDialog(onResult: (DeleteOption) -> Unit) {
        // Dismissed before the field is overwritten; afterwards this class holds no reference to
        // the old dialog.
        DialogUtils.dismiss(currentDialog)

        val config = ThreeButtonDialogConfig(
            R.string.delete_folder_tip,
            R.array.delete_folder_choices
        )

        currentDialog = ThreeButtonDialog(context, config) { choice ->
            when (choice) {
                // Buttons map by position, not enum order: Button1 is folder-only, Button2 is
                // delete-all and Button3 is cancel.
                ThreeButtonChoice.Button1 -> onResult(DeleteOption.ONLY_DELETE_FOLDER)
                ThreeButtonChoice.Button2 -> onResult(DeleteOption.DELETE_ALL)
                ThreeButtonChoice.Button3 -> onResult(DeleteOption.CANCEL)
            }
        }

        DialogUtils.show(currentDialog)
    }
}
