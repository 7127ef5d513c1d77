/*
 * A zero-argument action that requests storage permission from the fragment's activity, passing
 * withPermission through as the isNew flag.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class StoragePermissionAction2(
    private val withPermission: Boolean,
    private val fragment: FileFragment
) : Function0<Unit> {
    override fun invoke() = requestStoragePermission()

    private fun requestStoragePermission() {
        // The denial callback here is PermissionResultCallback, which ignores its argument and
        // does nothing.
        if (withPermission) {
            StoragePermissionManager.requestStoragePermission(
                fragment.requireActivity(),
                isNew = true,
                onGranted = EmptyAction,
                onDenied = PermissionResultCallback
            )
        } else {
            // Both callbacks in this branch are no-op objects, so the outcome is not acted on.
            StoragePermissionManager.requestStoragePermission(
                fragment.requireActivity(),
                isNew = false,
                onGranted = EmptyDenialAction,
                onDenied = PermissionDenialCallback
            )
        }
    }
}
