/*
 * Maps the three dialog buttons to actions: the first writes the current title text back as the
 * title and then taps the subtitle view, the second leaves the page, the third opens the save
 * dialog; other values are ignored.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice

internal class DialogButtonHandler(
    private val activity: AudioEditorActivity
) : Function1<ThreeButtonChoice, Unit> {

    override fun invoke(choice: ThreeButtonChoice) {
        when (choice) {
            ThreeButtonChoice.Button1 -> {
                val fileName = AudioEditorActivity.triggerGetTitleText(activity)
                AudioEditorActivity.triggerTitleUpdate(activity, fileName)
                AudioEditorActivity.getBinding(activity).subtitleText.performClick()
            }
            ThreeButtonChoice.Button2 -> {
                activity.handleBackPress()
            }
            ThreeButtonChoice.Button3 -> {
                AudioEditorActivity.triggerSaveDialog(activity)
            }
            else -> { }
        }
    }
}
