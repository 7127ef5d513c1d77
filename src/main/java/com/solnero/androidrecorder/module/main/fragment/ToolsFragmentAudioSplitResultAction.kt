/*
 * Denied callback for the audio split permission request. It receives a Boolean that it never
 * reads, and it opens the AUDIO_SPLIT file selector in the same way as the granted action.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioSplitResultAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {

    private fun onAudioSplitPermissionResult(granted: Boolean) {
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT,
        )
    }

    override fun invoke(granted: Boolean) {
        onAudioSplitPermissionResult(granted)
    }
}
