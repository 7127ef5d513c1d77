/*
 * Runs a storage permission request when invoked, with human voice extract callbacks that need
 * only the fragment. Both callbacks open the AUDIO_EXTRACT_HUMAN_VOICE picker.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

/**
 * Asks for storage permission, then opens the human voice extract file picker.
 */
internal class HumanVoiceExtractPermissionAction(
    private val fragment: ToolsFragment,
) : () -> Unit {
    fun requestPermission() {
        // Every call builds new callback instances, so no state carries over from one request to
        // the next.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            HumanVoiceExtractGrantedAction(fragment),
            HumanVoiceExtractResultAction(fragment),
        )
    }

    override fun invoke() {
        requestPermission()
    }
}
