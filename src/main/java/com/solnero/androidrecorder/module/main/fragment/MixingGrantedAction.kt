/*
 * Wraps the mixing launch as a no-argument callback. It opens the same screen as the merge
 * actions, through gotoAudioFilesMergeActivity, but with the AUDIO_MIXING type.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the audio mixing screen.
 */
internal class MixingGrantedAction(
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun launchMixing() {
        // Compared with the merge call, the type is AUDIO_MIXING and the fourth argument is true
        // instead of false. The empty string and the last false are unchanged.
        GotoActivityUtil.gotoAudioFilesMergeActivity(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING,
            "",
            true,
            false,
        )
    }

    override fun invoke() {
        launchMixing()
    }
}
