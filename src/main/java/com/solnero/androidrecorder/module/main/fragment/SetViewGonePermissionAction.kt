/*
 * When invoked, requests storage permission and then asks the fragment to open its audio activity.
 * It passes 8 as both menu and logo ids and gives the tools panel's audio activity icon as the
 * view to highlight.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class SetViewGonePermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity
) : () -> Unit {

    fun requestStoragePermission() {
        // requireActivity throws on a detached fragment, so invoke only while attached.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            {
                // The binding is read when the callback runs, not when this action is built, so
                // the icon comes from the fragment's current view hierarchy. Both callbacks repeat
                // this call with identical arguments.
                fragment.openAudioActivityFor(
                    mainActivity = mainActivity,
                    menuId = 8,
                    logoId = 8,
                    highlightView = fragment.getBinding().includeTools.audioActivityIcon
                )
            },
            { _ ->
                fragment.openAudioActivityFor(
                    mainActivity = mainActivity,
                    menuId = 8,
                    logoId = 8,
                    highlightView = fragment.getBinding().includeTools.audioActivityIcon
                )
            }
        )
    }

    override fun invoke() {
        requestStoragePermission()
    }
}
