/*
 * On a true network-check result it opens the background-audio selection screen for the activity's
 * source page without pausing playback; on false it shows an error toast.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import app.navigation.GotoActivityUtil
import ui.toast.ToastManager
import kotlinx.coroutines.flow.FlowCollector

class PlayStateCollector(private val activity: CalnoTroActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            GotoActivityUtil.gotoSelectAudioBgActivity(activity, activity.sourcePage)
        } else {
            ToastManager.showTextResourceAlt(R.string.net_error_request_operated)
        }
    }

}
