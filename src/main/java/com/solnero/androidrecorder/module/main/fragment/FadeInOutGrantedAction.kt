/*
 * Wraps the fade in/out launch as a no-argument callback. Unlike the plain picker launches, it
 * calls the four-argument openAudioFileSelect, adding the value 1 and a view taken from the
 * fragment's binding.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the file picker for fade in/out, anchored on the tool's image.
 */
internal class FadeInOutGrantedAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun launchFadeInOut() {
        // The value 1 and the toolPanel17 view are passed unchanged. The view is read from
        // fragment.mBinding when this runs, not when the object is built.
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_FADEINOUT,
            1,
            fragment.mBinding.includeRecord.toolPanel17,
        )
    }

    override fun invoke() {
        launchFadeInOut()
    }
}
