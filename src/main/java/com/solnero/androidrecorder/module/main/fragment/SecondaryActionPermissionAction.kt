/*
 * When invoked, requests storage permission through the fragment's activity and then hides the
 * fragment's dubbing entry from whichever callback the manager runs.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class SecondaryActionPermissionAction(
    private val fragment: ToolsFragment
) : () -> Unit {

    fun requestStoragePermission() {
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            {
                // Runs later, inside the permission flow, so the fragment's views must still exist
                // at that point.
                fragment.hideDubbingEntry()
            },
            { _ ->
                fragment.hideDubbingEntry()
            }
        )
    }

    override fun invoke() {
        requestStoragePermission()
    }
}
