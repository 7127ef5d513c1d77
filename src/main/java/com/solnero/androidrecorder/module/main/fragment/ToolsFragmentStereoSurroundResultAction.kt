/*
 * Denied callback for stereo surround. It ignores the Boolean it receives and opens the
 * AUDIO_STEREO_SURROUND selector, the same call that the granted action makes.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

internal class ToolsFragmentStereoSurroundResultAction(
    private val fragment: ToolsFragment,
) : (Boolean) -> Unit {

    private fun onStereoSurroundPermissionResult(granted: Boolean) {
        fragment.openAudioFileSelect(
            fragment.requireActivity(),
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SURROUND,
        )
    }

    override fun invoke(granted: Boolean) {
        onStereoSurroundPermissionResult(granted)
    }
}
