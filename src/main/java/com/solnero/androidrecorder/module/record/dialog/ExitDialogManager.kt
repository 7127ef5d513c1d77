/*
 * Shows an exit confirmation and passes the user's answer to a callback as an OkCancelResult. With
 * isPicRecord the dialog has three buttons and can also yield Other; otherwise a two-button
 * OkCancelDialog yields only Ok or Cancel. The dialog in currentDialog is replaced on each show
 * and can be closed through dismissIfShowing.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.OkCancelResult
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import dialogs.DialogUtils

/**
 * 关闭确认弹窗管理。
 * 封装关闭确认弹窗的弹窗与销毁。
 */
class ExitDialogManager(private val context: Context) {

    private var currentDialog: BaseDialog? = null

    /**
     * 若关闭确认弹窗正在展示则 dismiss 并返回 true；否则同样 dismiss 并返回 false。
     */
    fun dismissIfShowing(): Boolean {
        // The result tells only whether a dialog was visible before this call; dismiss is called
        // either way.
        if (DialogUtils.isShowing(currentDialog)) {
            DialogUtils.dismiss(currentDialog)
            return true
        }
        DialogUtils.dismiss(currentDialog)
        return false
    }

    /**
     * 弹出关闭确认弹窗。
     *
     * @param isPicRecord true 用三按钮弹窗，false 用两按钮弹窗
     * @param onResult 结果回调：Ok / Cancel / Other
     */
    fun showExitDialog(isPicRecord: Boolean, onResult: (OkCancelResult) -> Unit) {
        DialogUtils.dismiss(currentDialog)

        if (isPicRecord) {
            val config = ThreeButtonDialogConfig(R.string.exit_dialog_audio_not_save, R.array.exit_pic_record_choices)
            // Button1 yields Other and Button2 yields Ok, so the extra choice comes first.
            currentDialog = ThreeButtonDialog(context, config, { choice ->
                when (choice) {
                    ThreeButtonChoice.Button1 -> onResult(OkCancelResult.Other)
                    ThreeButtonChoice.Button2 -> onResult(OkCancelResult.Ok)
                    ThreeButtonChoice.Button3 -> onResult(OkCancelResult.Cancel)
                }
            })
        } else {
            val dialog = OkCancelDialog(context)
            dialog.setContent(context.getString(R.string.exit_dialog_text_not_save))
            dialog.setCallback(object : OkCancelDialog.OkCancelCallback {
                // The left button cancels and the right button confirms.
                override fun onLeftClick() {
                    onResult(OkCancelResult.Cancel)
                }

                override fun onRightClick() {
                    onResult(OkCancelResult.Ok)
                }
            })
            currentDialog = dialog
        }

        // Shows whichever of the two dialogs was just built.
        DialogUtils.show(currentDialog)
    }
}
