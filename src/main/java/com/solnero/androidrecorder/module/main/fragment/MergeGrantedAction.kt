/*
 * Wraps the merge screen launch as a no-argument callback. It goes through GotoActivityUtil
 * instead of the fragment's picker helper, so it needs only the MainActivity.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity
import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

/**
 * Opens the audio merge screen.
 */
internal class MergeGrantedAction(
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun launchMerge() {
        // Passes AUDIO_MERGE, an empty string and false, false. The mixing actions call this same
        // method with true in the fourth position.
        GotoActivityUtil.gotoAudioFilesMergeActivity(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE,
            "",
            false,
            false,
        )
    }

    override fun invoke() {
        launchMerge()
    }
}
