/*
 * Maps the three buttons of the quit dialog on the multi-speaker proofreading screen to actions,
 * recording a button-click analytics event before each action.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice

internal class DialogButtonClickHandler(private val activity: MultProofEditActivity) {
    fun onDialogButtonClick(it: ThreeButtonChoice) {
        when (it) {
            // Save and exit hands over to the activity, which decides whether the speaker lines
            // need saving.
            ThreeButtonChoice.Button1 -> {
                // 保存并退出
                trackHdEventButtonClick(
                    activity,
                    R.string.mult_speakers,
                    R.string.c_proofread_quit,
                    R.string.c_proofread_save_and_exit
                )
                activity.saveSpeakerLinesIfNeed()
            }

            // Cancel leaves through the activity's leave-without-changes path, so pending edits
            // are not saved here.
            ThreeButtonChoice.Button2 -> {
                // 取消
                trackHdEventButtonClick(
                    activity,
                    R.string.mult_speakers,
                    R.string.c_proofread_quit,
                    R.string.c_proofread_paper_cut
                )
                activity.backNoModified()
            }

            // Continue editing only closes the dialog and keeps the user on the edit screen.
            ThreeButtonChoice.Button3 -> {
                // 继续编辑
                trackHdEventButtonClick(
                    activity,
                    R.string.mult_speakers,
                    R.string.c_proofread_quit,
                    R.string.c_proofread_continue_to_edit
                )
                activity.dismissThreeButtonDialog()
            }

            else -> {
            }
        }
    }

}
