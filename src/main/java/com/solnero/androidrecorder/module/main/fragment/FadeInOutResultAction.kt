/*
 * Counterpart of FadeInOutGrantedAction with the shape (Boolean) -> Unit. Calling invoke forwards
 * p1 to launchFadeInOut, which makes the same four-argument picker call.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the file picker for fade in/out, whatever the permission result.
 */
internal class FadeInOutResultAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {
    fun launchFadeInOut(granted: Boolean) {
        // The arguments match FadeInOutGrantedAction exactly: the AUDIO_FADEINOUT type, the value
        // 1 and the toolPanel17 view. If one call changes, change the other as well.
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_FADEINOUT,
            1,
            fragment.mBinding.includeRecord.toolPanel17,
        )
    }

    override fun invoke(p1: Boolean) {
        launchFadeInOut(p1)
    }
}
