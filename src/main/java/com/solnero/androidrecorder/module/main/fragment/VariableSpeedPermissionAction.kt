/*
 * When invoked, requests storage permission and then opens audio file selection in variable speed
 * mode. It passes i1 = 3 and the record panel's toolPanel19 as the related view. The volume
 * adjustment action follows the same pattern with a different type, i1 and panel.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class VariableSpeedPermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity
) : () -> Unit {

    fun requestStoragePermission() {
        // The request depends on requireActivity, which throws if the fragment is detached, so
        // invoke only while attached.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            {
                // mBinding is read when the callback runs, so the panel view is taken from the
                // fragment's current binding. The second callback repeats this exact call, so
                // either path leads to the same screen.
                fragment.openAudioFileSelect(
                    activity = mainActivity,
                    type = AudioFileSelectActivity.AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION,
                    i1 = 3,
                    view = fragment.mBinding.includeRecord.toolPanel19
                )
            },
            { _ ->
                fragment.openAudioFileSelect(
                    activity = mainActivity,
                    type = AudioFileSelectActivity.AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION,
                    i1 = 3,
                    view = fragment.mBinding.includeRecord.toolPanel19
                )
            }
        )
    }

    override fun invoke() {
        requestStoragePermission()
    }
}
