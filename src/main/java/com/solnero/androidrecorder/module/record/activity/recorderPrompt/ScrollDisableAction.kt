/*
 * A no-argument callback that unchecks the activity's touchView through setCheck(false).
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

internal class ScrollDisableAction(private val activity: RecorderPromptActivity) : () -> Unit {
    private fun disableScrollCheck() {

        activity.binding.touchView.setCheck(false)

    }
    override fun invoke() {
        disableScrollCheck()
    }
}
