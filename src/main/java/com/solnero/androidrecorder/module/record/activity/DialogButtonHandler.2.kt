package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice

/**
 * Maps the three dialog choices to activity actions. Any other choice does nothing.
 */
class DialogButtonHandler(private val activity: CalnoTroActivity) :
    (ThreeButtonChoice) -> Unit {
    override fun invoke(choice: ThreeButtonChoice) {
        when (choice) {
            // Reuses rowOne's own click handling.
            ThreeButtonChoice.Button1 -> CalnoTroActivity.getBinding(activity).rowOne.performClick()
            ThreeButtonChoice.Button2 -> {
                // The cache files are deleted before finish, so leaving through this choice
                // discards them.
                CalnoTroActivity.deleteTtsCacheFiles(activity)
                activity.finish()
            }
            ThreeButtonChoice.Button3 -> CalnoTroActivity.showCloseDialog(activity)
            else -> Unit
        }
    }
}
