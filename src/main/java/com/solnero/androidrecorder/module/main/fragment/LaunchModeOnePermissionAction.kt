/*
 * Acts as a no-argument function: invoking it asks StoragePermissionManager for storage permission
 * through the fragment's activity, then opens the media image select screen from the main activity
 * with the literal argument 1.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class LaunchModeOnePermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity
) : () -> Unit {

    fun requestStoragePermission() {
        // requireActivity throws if the fragment is detached, so this must only be invoked while
        // the fragment is attached.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            {
                // Both callbacks make the same call, so the picker opens whichever one the manager
                // runs; the second callback's parameter is ignored.
                GotoActivityUtil.gotoMediaImageSelectActivity(mainActivity, 1)
            },
            { _ ->
                GotoActivityUtil.gotoMediaImageSelectActivity(mainActivity, 1)
            }
        )
    }

    override fun invoke() {
        requestStoragePermission()
    }
}
