/*
 * A (Boolean) -> Unit callback that ignores its flag and always calls the activity's
 * observeFileSelectError.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

internal class PermissionDeniedCallback(private val activity: RecorderPromptActivity) : (Boolean) -> Unit {
    private fun onPermissionDeniedResult(denied: Boolean) {
        activity.observeFileSelectError()
    }

    override fun invoke(p1: Boolean) {
        onPermissionDeniedResult(p1)
    }
}
