/*
 * Requests storage permission through the fragment's activity, with the request style chosen by
 * granted, and reloads the fragment's current item whichever callback fires.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class StoragePermissionAction(
    private val granted: Boolean,
    private val fragment: FileFragment
) : () -> Unit {

    override fun invoke() {
        // The second parameter of the request is left at its default value
        if (granted) {
            // The two branches pass differently named callbacks, but each one reloads the same
            // item, so only isNew changes what happens here.
            StoragePermissionManager.requestStoragePermission(
                fragment.requireActivity(),
                isNew = true,
                onGranted = StoragePermissionGrantedAction(fragment),
                onDenied = StoragePermissionGrantedResult(fragment)
            )
        } else {
            StoragePermissionManager.requestStoragePermission(
                fragment.requireActivity(),
                isNew = false,
                onGranted = StoragePermissionDeniedAction(fragment),
                onDenied = StoragePermissionDeniedResult(fragment)
            )
        }
    }
}
