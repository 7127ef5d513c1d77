/*
 * Requests storage permission, then opens the audio file picker in AUDIO_COMPRESSION mode with the
 * constructor's MainActivity, the value 0 and toolPanel16 from the record section of the binding.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.view.View
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class AudioCompressionPermissionAction(
    private val fragment: ToolsFragment,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val localFragmentActivity = fragment.requireActivity()
        // The icon parameter is nullable, though both calls below pass the binding view.
        var granted: (MainActivity, Int, View?) -> Unit = { act, operate, icon ->
            fragment.openAudioFileSelect(
                act,
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_COMPRESSION,
                operate,
                icon)
        }

        // The binding view is read when a callback runs, not when invoke starts.
        StoragePermissionManager.requestStoragePermission(
            localFragmentActivity,
            null,
            true,
            { granted(activity, 0, fragment.mBinding.includeRecord.toolPanel16) },
            { granted(activity, 0, fragment.mBinding.includeRecord.toolPanel16) },
        )
    }
}
