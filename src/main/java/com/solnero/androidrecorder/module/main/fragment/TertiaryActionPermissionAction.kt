/*
 * When invoked, requests storage permission through the fragment's activity and then shows the
 * fragment's multiple-speaker selection from either callback.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class TertiaryActionPermissionAction(
    private val fragment: ToolsFragment
) : () -> Unit {

    fun requestStoragePermission() {
        StoragePermissionManager.requestStoragePermission(
            fragment.requireActivity(),
            null,
            true,
            {
                // Shown only after the manager calls back, so the fragment must still be attached
                // then.
                fragment.showMultSpeakersSelect()
            },
            { _ ->
                fragment.showMultSpeakersSelect()
            }
        )
    }

    override fun invoke() {
        requestStoragePermission()
    }
}
