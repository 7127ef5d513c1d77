/*
 * Requests storage permission, then calls the fragment's openAudioActivity with the current host
 * activity and the value 3.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.fragment.app.FragmentActivity
import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class AudioActivityPermissionAction(private val fragment: ToolsFragment) : () -> Unit {
    override fun invoke() {
        val localFragmentActivity = fragment.requireActivity()
        var granted: (FragmentActivity, Int) -> Unit =
            { act, operate -> fragment.openAudioActivity(act, operate) }

        // The activity is read again with requireActivity only when a callback runs, which throws
        // if the fragment has detached by then.
        StoragePermissionManager.requestStoragePermission(
            localFragmentActivity,
            null,
            true,
            { granted(fragment.requireActivity(), 3) },
            { granted(fragment.requireActivity(), 3) },
        )
    }
}
