/*
 * A no-argument callback that only calls the activity's observeFileSelectError.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

internal class PermissionDeniedAction(private val activity: RecorderPromptActivity) : () -> Unit {

    private fun onPermissionDenied() {
        activity.observeFileSelectError()
    }

    override fun invoke() {
        onPermissionDenied()
    }
}
