package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the file picker for audio extraction.
 */
internal class CallaVioGrantedAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun launchCallaVio() {
        // Same picker and type as CallaVioResultAction. Change both together, or the granted
        // and denied paths will differ.
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_APM,
        )
    }

    override fun invoke() {
        launchCallaVio()
    }
}
