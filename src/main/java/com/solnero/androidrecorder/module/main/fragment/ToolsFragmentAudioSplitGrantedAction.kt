/*
 * Runs once storage permission is granted for audio split: it asks the fragment to open the audio
 * file selector in AUDIO_SPLIT mode, hosted by the given MainActivity.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioSplitGrantedAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {

    private fun runAudioSplit() {
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT,
        )
    }

    override fun invoke() {
        runAudioSplit()
    }
}
