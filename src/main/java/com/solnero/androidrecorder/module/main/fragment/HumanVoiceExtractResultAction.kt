package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

/**
 * Opens the file picker for human voice extraction, whatever the permission result.
 */
internal class HumanVoiceExtractResultAction(
    private val fragment: ToolsFragment,
) : (Boolean) -> Unit {
    fun launchHumanVoiceExtract(granted: Boolean) {
        // Ignores granted. This also calls requireActivity() when run, which throws if the
        // fragment detached while the request was pending.
        fragment.openAudioFileSelect(
            fragment.requireActivity(),
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE,
        )
    }

    override fun invoke(p1: Boolean) {
        launchHumanVoiceExtract(p1)
    }
}
