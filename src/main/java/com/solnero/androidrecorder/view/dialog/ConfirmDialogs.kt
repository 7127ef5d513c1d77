/*
 * Extension helpers that build an OkCancelDialog from string resources and fold its two button
 * callbacks into one OkCancelResult lambda; showConfirmDialog is createConfirmDialog with a fixed
 * content resource and the default button texts.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

fun Context.showConfirmDialog(callback: (OkCancelResult) -> Unit): BaseDialog {
    return createConfirmDialog(callback, R.string.content_tingziluyin)
}

/**
 * The left button reports Cancel and the right button reports Ok; the dialog is returned for the
 * caller to show.
 */
fun Context.createConfirmDialog(callback: (OkCancelResult) -> Unit, contentId: Int, leftBtnId: Int = R.string.tip_cancel, rightBtnId: Int = R.string.devicename_sure): BaseDialog {
    return OkCancelDialog(this)
            .setContent(getString(contentId))
            .setLeftBtnText(getString(leftBtnId))
            .setRightBtnText(getString(rightBtnId))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    callback(OkCancelResult.Cancel)
                }

                override fun onRightClick() {
                    callback(OkCancelResult.Ok)
                }
            })
}
