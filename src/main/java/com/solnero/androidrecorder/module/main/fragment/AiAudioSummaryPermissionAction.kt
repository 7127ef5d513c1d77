/*
 * Requests storage permission through the fragment's host activity, then opens the audio file
 * picker in AI_AUDIO_SUMMARY mode, passing the constructor's MainActivity, the value 6 and
 * toolIcon18 from the tools binding.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class AiAudioSummaryPermissionAction(
    private val fragment: ToolsFragment,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val localFragmentActivity = fragment.requireActivity()
        var granted: (MainActivity, Int) -> Unit = { act, operate ->
            fragment.openAudioFileSelect(
                act,
                AudioFileSelectActivity.AudioFileSelectType.AI_AUDIO_SUMMARY,
                operate,
                fragment.mBinding.includeTools.toolIcon18)
        }

        // Both callbacks run the same open step, so the picker opens whichever one the manager
        // calls.
        StoragePermissionManager.requestStoragePermission(
            localFragmentActivity,
            null,
            true,
            { granted(activity, 6) },
            { granted(activity, 6) },
        )
    }
}
