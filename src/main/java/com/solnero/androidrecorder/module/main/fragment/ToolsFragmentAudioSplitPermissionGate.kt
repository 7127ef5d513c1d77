/*
 * Gates audio split behind storage permission. Invoking it calls StoragePermissionManager with the
 * fragment's activity and passes a granted action and a denied action, both built from the same
 * fragment and MainActivity. requireActivity() throws if the fragment is not attached, so invoke
 * it only while the fragment is attached.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioSplitPermissionGate(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {

    private fun requestAudioSplitPermission() {
        // The second parameter is left at its default value
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            isNew = true,
            onGranted = ToolsFragmentAudioSplitGrantedAction(fragment, mainActivity),
            onDenied = ToolsFragmentAudioSplitResultAction(fragment, mainActivity),
        )
    }

    override fun invoke() {
        requestAudioSplitPermission()
    }
}
