/*
 * A zero-argument action that requests storage permission from the fragment's activity and reloads
 * the fragment's files once the request is answered.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class PermissionRefreshAction(
    private val withPermission: Boolean,
    private val fragment: FileFragment
) : Function0<Unit> {
    override fun invoke() = requestStoragePermission()

    private fun requestStoragePermission() {
        // withPermission only decides the isNew flag passed along; both branches reload the files
        // whether permission is granted or denied.
        if (withPermission) {
            StoragePermissionManager.requestStoragePermission(
                fragment.requireActivity(),
                isNew = true,
                onGranted = { FileFragment.reloadFiles(fragment) },
                onDenied = { FileFragment.reloadFiles(fragment) }
            )
        } else {
            StoragePermissionManager.requestStoragePermission(
                fragment.requireActivity(),
                isNew = false,
                onGranted = { FileFragment.reloadFiles(fragment) },
                onDenied = { FileFragment.reloadFiles(fragment) }
            )
        }
    }
}
