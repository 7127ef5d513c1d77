/*
 * Gates stereo surround behind storage permission and wires the surround granted and denied
 * actions, each built from the fragment alone. requireActivity() throws if the fragment is
 * detached when this is invoked.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class ToolsFragmentStereoSurroundPermissionGate(
    private val fragment: ToolsFragment,
) : () -> Unit {

    private fun requestStereoSurroundPermission() {
        // The second parameter is left at its default value
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            isNew = true,
            onGranted = ToolsFragmentStereoSurroundGrantedAction(fragment),
            onDenied = ToolsFragmentStereoSurroundResultAction(fragment),
        )
    }

    override fun invoke() {
        requestStereoSurroundPermission()
    }
}
