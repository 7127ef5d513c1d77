/*
 * Gates stereo separation behind storage permission and wires the separation granted and denied
 * actions, each built from the fragment alone. Invoke it only while the fragment is attached,
 * because requireActivity() throws otherwise.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class ToolsFragmentStereoSeparationPermissionGate(
    private val fragment: ToolsFragment,
) : () -> Unit {

    private fun requestStereoSeparationPermission() {
        // The second parameter is left at its default value
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            isNew = true,
            onGranted = ToolsFragmentStereoSeparationGrantedAction(fragment),
            onDenied = ToolsFragmentStereoSeparationResultAction(fragment),
        )
    }

    override fun invoke() {
        requestStereoSeparationPermission()
    }
}
