/*
 * Maps a three-button dialog choice to a close action on the activity: save, delete the TTS cache
 * files and finish, or open a second close dialog; any other value is ignored.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice

class TtsCloseDialogHandler(private val activity: CalnoTroActivity) :
    (ThreeButtonChoice) -> Unit {
    override fun invoke(choice: ThreeButtonChoice) {
        when (choice) {
            // Reuses the save button's own click handling.
            ThreeButtonChoice.Button1 -> activity.binding.btnSaveAudio.performClick()
            ThreeButtonChoice.Button2 -> {
                activity.deleteTTSCacheFiles()
                activity.finish()
            }
            ThreeButtonChoice.Button3 -> activity.showCloseDialog2()
            else -> Unit
        }
    }
}
