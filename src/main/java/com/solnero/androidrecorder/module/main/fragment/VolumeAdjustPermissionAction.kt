/*
 * When invoked, requests storage permission and then opens audio file selection in volume
 * adjustment mode. It passes i1 = 2 and the record panel's toolPanel18. It mirrors the variable
 * speed action apart from those three arguments.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class VolumeAdjustPermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity
) : () -> Unit {

    fun requestStoragePermission() {
        // Goes through the fragment's activity, so the fragment must be attached when this is
        // invoked, since requireActivity throws otherwise.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            {
                // Navigation uses the stored main activity, and the panel view is read from
                // mBinding at callback time. Both callbacks are identical, so the selection opens
                // whichever one fires.
                fragment.openAudioFileSelect(
                    activity = mainActivity,
                    type = AudioFileSelectActivity.AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT,
                    i1 = 2,
                    view = fragment.mBinding.includeRecord.toolPanel18
                )
            },
            { _ ->
                fragment.openAudioFileSelect(
                    activity = mainActivity,
                    type = AudioFileSelectActivity.AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT,
                    i1 = 2,
                    view = fragment.mBinding.includeRecord.toolPanel18
                )
            }
        )
    }

    override fun invoke() {
        requestStoragePermission()
    }
}
