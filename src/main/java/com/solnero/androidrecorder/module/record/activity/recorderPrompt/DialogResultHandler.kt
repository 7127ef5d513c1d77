/*
 * Clears the activity's edit text when a dialog closes with Ok; any other OkCancelResult leaves
 * the text as it is. It can be passed directly as an (OkCancelResult) -> Unit callback.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import com.solnero.androidrecorder.view.dialog.OkCancelResult

internal class DialogResultHandler(private val activity: RecorderPromptActivity) : (OkCancelResult) -> Unit {
    internal fun handleDialogResult(okCancelResult: OkCancelResult) {
        if (okCancelResult == OkCancelResult.Ok) {
            activity.binding.editText.setText("")
        }
    }
    override fun invoke(result: OkCancelResult) {
        handleDialogResult(result)
    }
}
