/*
 * Runs a storage permission request when invoked, with secondary tool callbacks that both call
 * openAudioActivity with 4. Both are built fresh from the fragment and activity on each request.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Asks for storage permission, then opens the secondary tool.
 */
internal class SecondaryToolPermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun requestPermission() {
        // requireActivity is evaluated at request time and throws IllegalStateException if the
        // fragment is detached. The fixed null and true arguments are passed unchanged.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            SecondaryToolGrantedAction(fragment, mainActivity),
            SecondaryToolResultAction(fragment, mainActivity),
        )
    }

    override fun invoke() {
        requestPermission()
    }
}
