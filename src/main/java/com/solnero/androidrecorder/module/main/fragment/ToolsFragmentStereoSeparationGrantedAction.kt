/*
 * Granted callback for stereo separation: it opens the fragment's file selector in
 * AUDIO_STEREO_SEPARATION mode, using the fragment's own host activity.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

internal class ToolsFragmentStereoSeparationGrantedAction(
    private val fragment: ToolsFragment,
) : () -> Unit {

    private fun runStereoSeparation() {
        fragment.openAudioFileSelect(
            fragment.requireActivity(),
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SEPARATION,
        )
    }

    override fun invoke() {
        runStereoSeparation()
    }
}
