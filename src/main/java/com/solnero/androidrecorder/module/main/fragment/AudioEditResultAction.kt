/*
 * Counterpart of AudioEditGrantedAction with the shape (Boolean) -> Unit, so
 * StoragePermissionManager can pass it a permission outcome. Calling invoke forwards p1 to
 * launchAudioEdit.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the file picker for audio editing, whatever the permission result.
 */
internal class AudioEditResultAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {
    fun launchAudioEdit(granted: Boolean) {
        // Must stay the same as the call in AudioEditGrantedAction, or the two callbacks will open
        // different pickers.
        fragment.openAudioFileSelect(
            mainActivity,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT,
        )
    }

    override fun invoke(p1: Boolean) {
        launchAudioEdit(p1)
    }
}
