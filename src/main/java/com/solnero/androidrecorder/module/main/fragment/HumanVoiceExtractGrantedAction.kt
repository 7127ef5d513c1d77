/*
 * Wraps the human voice extract launch as a no-argument callback. It holds only the fragment and
 * takes the activity from requireActivity each time it runs.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

/**
 * Opens the file picker for human voice extraction.
 */
internal class HumanVoiceExtractGrantedAction(
    private val fragment: ToolsFragment,
) : () -> Unit {
    fun launchHumanVoiceExtract() {
        // requireActivity is called at launch time, so this throws IllegalStateException if the
        // fragment is detached by then.
        fragment.openAudioFileSelect(
            fragment.requireActivity(),
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE,
        )
    }

    override fun invoke() {
        launchHumanVoiceExtract()
    }
}
