/*
 * Counterpart of SecondaryToolGrantedAction with the shape (Boolean) -> Unit. Calling invoke
 * forwards p1 to launchSecondaryTool.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the secondary tool, whatever the permission result.
 */
internal class SecondaryToolResultAction(
    private val fragment: ToolsFragment,
    private val mainActivity: MainActivity,
) : (Boolean) -> Unit {
    fun launchSecondaryTool(granted: Boolean) {
        // Must pass the same value 4 as SecondaryToolGrantedAction, or the two callbacks will open
        // different screens.
        fragment.openAudioActivity(mainActivity, 4)
    }

    override fun invoke(p1: Boolean) {
        launchSecondaryTool(p1)
    }
}
