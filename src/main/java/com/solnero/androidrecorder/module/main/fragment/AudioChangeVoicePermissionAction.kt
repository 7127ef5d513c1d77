/*
 * Requests storage permission, then opens the audio file picker in AUDIO_CHANGE_VOICE mode, using
 * the two-argument form of openAudioFileSelect.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.fragment.app.FragmentActivity
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

internal class AudioChangeVoicePermissionAction(private val fragment: ToolsFragment) : () -> Unit {
    override fun invoke() {
        val localFragmentActivity = fragment.requireActivity()
        var granted: (FragmentActivity) -> Unit = { act ->
            fragment.openAudioFileSelect(act, AudioFileSelectActivity.AudioFileSelectType.AUDIO_CHANGE_VOICE)
        }

        // Each callback fetches the host activity again at call time and both run the same step;
        // requireActivity throws if the fragment is no longer attached.
        StoragePermissionManager.requestStoragePermission(
            localFragmentActivity,
            null,
            true,
            { granted(fragment.requireActivity()) },
            { granted(fragment.requireActivity()) },
        )
    }
}
