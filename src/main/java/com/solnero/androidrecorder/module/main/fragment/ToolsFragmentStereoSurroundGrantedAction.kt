/*
 * Granted callback for stereo surround: it opens the fragment's file selector in
 * AUDIO_STEREO_SURROUND mode, hosted by the fragment's activity.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

internal class ToolsFragmentStereoSurroundGrantedAction(
    private val fragment: ToolsFragment,
) : () -> Unit {

    private fun runStereoSurround() {
        fragment.openAudioFileSelect(
            fragment.requireActivity(),
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SURROUND,
        )
    }

    override fun invoke() {
        runStereoSurround()
    }
}
