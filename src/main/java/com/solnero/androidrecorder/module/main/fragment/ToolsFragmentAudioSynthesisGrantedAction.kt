/*
 * Granted callback for stereo synthesis: it opens the audio files merge screen through
 * GotoActivityUtil in AUDIO_STEREO_SYNTHESIS mode, passing fixed extra arguments that the utility
 * interprets.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity
import app.navigation.GotoActivityUtil

internal class ToolsFragmentAudioSynthesisGrantedAction(
    private val activity: MainActivity,
) : () -> Unit {

    private fun runAudioSynthesis() {
        GotoActivityUtil.gotoAudioFilesMergeActivity(
            activity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SYNTHESIS,
            "",
            true,
            false,
        )
    }

    override fun invoke() {
        runAudioSynthesis()
    }
}
