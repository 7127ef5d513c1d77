/*
 * Wraps the playback picker launch as a no-argument callback. Calling invoke runs launchPlayback,
 * which passes the AUDIO_PLAYBACK type to the fragment's two-argument picker helper.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the file picker for playback.
 */
internal class PlaybackGrantedAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun launchPlayback() {
        // PlaybackResultAction makes this same call, so a change here must also be made there.
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_PLAYBACK,
        )
    }

    override fun invoke() {
        launchPlayback()
    }
}
