/*
 * Counterpart of PlaybackGrantedAction with the shape (Boolean) -> Unit, so it can serve as a
 * callback that receives a permission outcome. Calling invoke forwards p1 to launchPlayback.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the file picker for playback, whatever the permission result.
 */
internal class PlaybackResultAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {
    fun launchPlayback(granted: Boolean) {
        // Same call as PlaybackGrantedAction: the mainActivity and the AUDIO_PLAYBACK type.
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_PLAYBACK,
        )
    }

    override fun invoke(p1: Boolean) {
        launchPlayback(p1)
    }
}
