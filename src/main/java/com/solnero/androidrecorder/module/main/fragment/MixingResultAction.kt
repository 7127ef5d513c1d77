/*
 * Counterpart of MixingGrantedAction with the shape (Boolean) -> Unit. Calling invoke forwards p1
 * to launchMixing, which opens the shared merge screen with the mixing type.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the audio mixing screen, whatever the permission result.
 */
internal class MixingResultAction(
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {
    fun launchMixing(granted: Boolean) {
        // The arguments must match MixingGrantedAction: AUDIO_MIXING, an empty string, true,
        // false. Changing only one would make the screen depend on which callback ran.
        GotoActivityUtil.gotoAudioFilesMergeActivity(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING,
            "",
            true,
            false,
        )
    }

    override fun invoke(p1: Boolean) {
        launchMixing(p1)
    }
}
