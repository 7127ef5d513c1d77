/*
 * Counterpart of CallaVioGrantedAction with the shape (Boolean) -> Unit, so it fits the permission
 * manager's outcome callback. Calling invoke forwards p1 to launchCallaVio.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the file picker for audio extraction, whatever the permission result.
 */
internal class CallaVioResultAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {
    fun launchCallaVio(granted: Boolean) {
        // Uses the same AUDIO_EXTRACT_APM type and the same two-argument overload as
        // CallaVioGrantedAction.
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_APM,
        )
    }

    override fun invoke(p1: Boolean) {
        launchCallaVio(p1)
    }
}
