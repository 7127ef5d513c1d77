/*
 * Gates stereo synthesis behind storage permission. The fragment is used only to get the host
 * activity for the request, and both callbacks receive only the MainActivity. requireActivity()
 * throws if the fragment is not attached when this is invoked.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class ToolsFragmentAudioSynthesisPermissionGate(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {

    private fun requestAudioSynthesisPermission() {
        // The second parameter is left at its default value
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            isNew = true,
            onGranted = ToolsFragmentAudioSynthesisGrantedAction(mainActivity),
            onDenied = ToolsFragmentAudioSynthesisResultAction(mainActivity),
        )
    }

    override fun invoke() {
        requestAudioSynthesisPermission()
    }
}
