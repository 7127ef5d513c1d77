/*
 * Runs a storage permission request when invoked and hands over two follow-up callbacks,
 * AudioEditGrantedAction and AudioEditResultAction. Both are built fresh on each request from the
 * same fragment and activity, and both open the AUDIO_EDIT picker.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Asks for storage permission, then opens the audio edit file picker.
 */
internal class AudioEditPermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun requestPermission() {
        // requireActivity is evaluated at request time and throws IllegalStateException if the
        // fragment is not attached. The granted action fits a no-argument callback and the result
        // action fits a Boolean one.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            AudioEditGrantedAction(fragment, mainActivity),
            AudioEditResultAction(fragment, mainActivity),
        )
    }

    override fun invoke() {
        requestPermission()
    }
}
