/*
 * Works like the mode-one action, but passes 2 to the media image select screen. Invoking it
 * requests storage permission through the fragment's activity first, and the screen is opened only
 * from the manager's callbacks.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class LaunchModeTwoPermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity
) : () -> Unit {

    fun requestStoragePermission() {
        // Uses the fragment's activity for the request but the stored main activity for
        // navigation, so both references must still be valid when a callback fires.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            {
                // This and the next callback are the same, so the outcome does not depend on which
                // one the manager calls.
                GotoActivityUtil.gotoMediaImageSelectActivity(mainActivity, 2)
            },
            { _ ->
                GotoActivityUtil.gotoMediaImageSelectActivity(mainActivity, 2)
            }
        )
    }

    override fun invoke() {
        requestStoragePermission()
    }
}
