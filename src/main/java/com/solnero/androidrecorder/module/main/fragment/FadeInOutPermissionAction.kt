/*
 * Runs a storage permission request when invoked, with FadeInOutGrantedAction and
 * FadeInOutResultAction as follow-ups. Both read the binding view when they run, so the fragment's
 * binding must still be usable when the permission flow calls back.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Asks for storage permission, then opens the fade in/out file picker.
 */
internal class FadeInOutPermissionAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun requestPermission() {
        // The fragment is passed to both callbacks because they read fragment.mBinding.
        // requireActivity throws IllegalStateException if the fragment is detached at request
        // time.
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            FadeInOutGrantedAction(fragment, mainActivity),
            FadeInOutResultAction(fragment, mainActivity),
        )
    }

    override fun invoke() {
        requestPermission()
    }
}
