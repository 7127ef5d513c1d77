/*
 * Runs a storage permission request when invoked. The fragment is used only for requireActivity,
 * and the merge callbacks receive just mainActivity.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Asks for storage permission, then opens the audio merge screen.
 */
internal class MergePermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun requestPermission() {
        // MergeGrantedAction and MergeResultAction make the same gotoAudioFilesMergeActivity call,
        // so either one reaches the merge screen.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            MergeGrantedAction(mainActivity),
            MergeResultAction(mainActivity),
        )
    }

    override fun invoke() {
        requestPermission()
    }
}
