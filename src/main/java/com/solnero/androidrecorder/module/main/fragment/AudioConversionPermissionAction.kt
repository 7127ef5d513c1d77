/*
 * Requests storage permission, then opens the audio file picker in AUDIO_CONVERSION mode for the
 * MainActivity given to the constructor rather than the fragment's current host.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class AudioConversionPermissionAction(
    private val fragment: ToolsFragment,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val localFragmentActivity = fragment.requireActivity()
        var granted: (MainActivity) -> Unit = { act ->
            fragment.openAudioFileSelect(
                act,
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION)
        }

        // The same open step is passed for both callbacks, so the picker opens whichever callback
        // the manager invokes.
        StoragePermissionManager.requestStoragePermission(
            localFragmentActivity,
            null,
            true,
            { granted(activity) },
            { granted(activity) },
        )
    }
}
