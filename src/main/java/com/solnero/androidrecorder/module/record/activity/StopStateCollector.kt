/*
 * On a true network-check result it pauses the player before opening the text material screen; on
 * false it only shows an error toast and leaves playback alone.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import app.navigation.GotoActivityUtil
import ui.toast.ToastManager
import kotlinx.coroutines.flow.FlowCollector

class StopStateCollector(private val activity: CalnoTroActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.pausePlayer()
            GotoActivityUtil.gotoTextMaterialActivity(activity)
        } else {
            ToastManager.showTextResourceAlt(R.string.net_error_request_operated)
        }
    }

}
