/*
 * Runs a storage permission request when invoked, with CallaVioGrantedAction as the no-argument
 * callback and CallaVioResultAction as the Boolean callback. Both callbacks are built fresh on
 * each request and both open the AUDIO_EXTRACT_APM picker.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Asks for storage permission, then opens the audio extract file picker.
 */
internal class CallaVioPermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun requestPermission() {
        // requireActivity runs only when the request is made, so the fragment must be attached
        // then, or it throws IllegalStateException. The fixed null and true arguments are passed
        // unchanged.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            CallaVioGrantedAction(fragment, mainActivity),
            CallaVioResultAction(fragment, mainActivity),
        )
    }

    override fun invoke() {
        requestPermission()
    }
}
