/*
 * A (String) -> Unit callback that passes the entered password to the activity's
 * onPasswordDialogConfirm.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

internal class PasswordCallback(private val activity: RecorderPromptActivity) : (String) -> Unit {
    private fun onPasswordEntered(password: String) {
        activity.onPasswordDialogConfirm(password)
    }
    override fun invoke(p1: String) {
        onPasswordEntered(p1)
    }
}
