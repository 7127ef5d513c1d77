/*
 * Denied callback for stereo separation. It does not read the Boolean it receives and opens the
 * AUDIO_STEREO_SEPARATION selector, exactly as the granted action does.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

internal class ToolsFragmentStereoSeparationResultAction(
    private val fragment: ToolsFragment,
) : (Boolean) -> Unit {

    private fun onStereoSeparationPermissionResult(granted: Boolean) {
        fragment.openAudioFileSelect(
            fragment.requireActivity(),
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SEPARATION,
        )
    }

    override fun invoke(granted: Boolean) {
        onStereoSeparationPermissionResult(granted)
    }
}
