/*
 * Wraps a call to the fragment's openAudioActivity as a no-argument callback, for use by
 * SecondaryToolPermissionAction.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the secondary tool.
 */
internal class SecondaryToolGrantedAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : () -> Unit {
    fun launchSecondaryTool() {
        // The value 4 is passed unchanged. SecondaryToolResultAction passes the same value.
        fragment.openAudioActivity(mainActivity, 4)
    }

    override fun invoke() {
        launchSecondaryTool()
    }
}
