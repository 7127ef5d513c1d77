/*
 * A zero-argument action that logs the menu action it was built for and then requests storage
 * permission from the fragment's activity.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.util.Log
import app.language2.AudioMenuAction
import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class PermissionRequestAction(
    private val menuAction: AudioMenuAction,
    private val withPermission: Boolean,
    private val fragment: FileFragment

) : Function0<Unit> {
    override fun invoke() = requestStoragePermission()

    private fun requestStoragePermission() {
        Log.w("FileFragment", "onFloatMenuClick: $menuAction")
        // When withPermission is true, isNew is true and ReloadFilesAction and ReloadFilesResult
        // are the callbacks; otherwise, isNew is false and ReloadFilesRetryAction and
        // ReloadFilesRetryResult are used, each built with the fragment.
        if (withPermission) {
            StoragePermissionManager.requestStoragePermission(
                fragment.requireActivity(),
                isNew = true,
                onGranted = ReloadFilesAction(fragment),
                onDenied = ReloadFilesResult(fragment)
            )
        } else {
            StoragePermissionManager.requestStoragePermission(
                fragment.requireActivity(),
                isNew = false,
                onGranted = ReloadFilesRetryAction(fragment),
                onDenied = ReloadFilesRetryResult(fragment)
            )
        }
    }
}
