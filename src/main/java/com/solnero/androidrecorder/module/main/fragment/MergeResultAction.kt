/*
 * Counterpart of MergeGrantedAction with the shape (Boolean) -> Unit. Calling invoke forwards p1
 * to launchMerge, which goes to the merge screen through GotoActivityUtil.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the audio merge screen, whatever the permission result.
 */
internal class MergeResultAction(
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {
    fun launchMerge(granted: Boolean) {
        // The arguments must stay the same as in MergeGrantedAction: AUDIO_MERGE, an empty string,
        // false, false. Otherwise the two permission outcomes would open the screen differently.
        GotoActivityUtil.gotoAudioFilesMergeActivity(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE,
            "",
            false,
            false,
        )
    }

    override fun invoke(p1: Boolean) {
        launchMerge(p1)
    }
}
