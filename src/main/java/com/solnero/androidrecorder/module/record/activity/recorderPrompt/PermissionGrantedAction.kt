/*
 * A no-argument callback that does nothing but call the activity's observeFileSelectError when
 * invoked.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

internal class PermissionGrantedAction(private val activity: RecorderPromptActivity) : () -> Unit {

        private fun onPermissionGranted() {
            activity.observeFileSelectError()
        }

        override fun invoke() {
            onPermissionGranted()
        }
}
