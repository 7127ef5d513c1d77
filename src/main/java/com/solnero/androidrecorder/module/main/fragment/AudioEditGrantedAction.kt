/*
 * Wraps the audio edit launch in a no-argument function object, so a permission flow can hold it
 * and run it later. Calling invoke runs launchAudioEdit, which passes the AUDIO_EDIT type to the
 * fragment's picker helper.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the file picker for audio editing.
 */
internal class AudioEditGrantedAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun launchAudioEdit() {
        // AudioEditResultAction makes this same call, so a change here must also be made there.
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT,
        )
    }

    override fun invoke() {
        launchAudioEdit()
    }
}
