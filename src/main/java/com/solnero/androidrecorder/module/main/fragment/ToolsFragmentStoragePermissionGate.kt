/*
 * Requests storage permission on the fragment's activity and wires PlaybackGrantedAction and
 * PlaybackResultAction, built with the same fragment and MainActivity, as the granted and denied
 * callbacks. Invoke it only while the fragment is attached, because requireActivity() throws
 * otherwise.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentStoragePermissionGate(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {

    private fun requestStoragePermission() {
        // The second parameter is left at its default value
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            isNew = true,
            onGranted = PlaybackGrantedAction(fragment, mainActivity),
            onDenied = PlaybackResultAction(fragment, mainActivity),
        )
    }

    override fun invoke() {
        requestStoragePermission()
    }
}
