/*
 * Runs a storage permission request when invoked. The fragment is used only for requireActivity,
 * and MixingGrantedAction and MixingResultAction receive just mainActivity.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Asks for storage permission, then opens the audio mixing screen.
 */
internal class MixingPermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun requestPermission() {
        // Both callbacks are built fresh on every request and make the same
        // gotoAudioFilesMergeActivity call with AUDIO_MIXING.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            MixingGrantedAction(mainActivity),
            MixingResultAction(mainActivity),
        )
    }

    override fun invoke() {
        requestPermission()
    }
}
