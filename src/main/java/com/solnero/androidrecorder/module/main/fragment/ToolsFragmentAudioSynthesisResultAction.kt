/*
 * Denied callback for the stereo synthesis permission request. It ignores the Boolean it receives
 * and makes the same merge screen navigation call, with the same arguments, as the granted action.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity
import app.navigation.GotoActivityUtil

internal class ToolsFragmentAudioSynthesisResultAction(
    private val activity: MainActivity,
) : (Boolean) -> Unit {

    private fun onAudioSynthesisPermissionResult(granted: Boolean) {
        GotoActivityUtil.gotoAudioFilesMergeActivity(
            activity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SYNTHESIS,
            "",
            true,
            false,
        )
    }

    override fun invoke(granted: Boolean) {
        onAudioSynthesisPermissionResult(granted)
    }
}
