/*
 * Requests storage permission, then calls the four-argument openAudioActivity with the
 * constructor's MainActivity, the values 5 and 6, and audioActivityIcon from the tools binding.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.widget.ImageView
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal class OpenAudioActivityWithIconPermissionAction(
    private val fragment: ToolsFragment,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val localFragmentActivity = fragment.requireActivity()
        var granted: (MainActivity, Int, Int, ImageView?) -> Unit = { act, operate, flag, icon ->
            fragment.openAudioActivity(act, operate, flag, icon)
        }

        // Both callbacks repeat the same call, and the icon view is looked up from mBinding only
        // when one of them runs.
        StoragePermissionManager.requestStoragePermission(localFragmentActivity,
            null,
            true,
            { granted(activity, 5, 6, fragment.mBinding.includeTools.audioActivityIcon) },
            {
                granted(activity, 5, 6,  fragment.mBinding.includeTools.audioActivityIcon)
            })
    }
}
