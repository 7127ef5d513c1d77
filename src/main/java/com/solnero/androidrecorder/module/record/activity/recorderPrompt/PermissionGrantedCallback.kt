/*
 * A (Boolean) -> Unit callback that ignores its flag and always calls the activity's
 * observeFileSelectError.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

internal class PermissionGrantedCallback(private val activity: RecorderPromptActivity) : (Boolean) -> Unit {
    private fun onPermissionGrantedResult(granted: Boolean) {
        activity.observeFileSelectError()
    }

    override fun invoke(p1: Boolean) {
        onPermissionGrantedResult(p1)
    }
}
