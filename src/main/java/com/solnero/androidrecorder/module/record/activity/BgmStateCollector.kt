/*
 * Reacts to a network-check result: on true it pauses playback and opens the speaker settings
 * screen with the editor text, source page and unsaved-change flag; on false it shows an error
 * toast.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import app.navigation.GotoActivityUtil
import ui.toast.ToastManager
import kotlinx.coroutines.flow.FlowCollector

class BgmStateCollector(private val activity: CalnoTroActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.pausePlayer()
            GotoActivityUtil.gotoSpeakerSetNewActivity(
                activity, activity.binding.editText.text.toString(),
                activity.sourcePage,
                activity.isTextChangedSinceSave()
            )
        } else {
            ToastManager.showTextResourceAlt(R.string.net_error_request_operated)
        }
    }

}
