/*
 * A stateless singleton of shape (MainActivity) -> Unit. It captures nothing, so the caller
 * supplies the activity on each call, and invoke forwards it to openTool.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Opens the voice changer recorder screen.
 */
internal object ToolOpenAction : (MainActivity) -> Unit {
    fun openTool(activity: MainActivity) {
        // Nothing is stored between calls, so one shared instance can be used for any
        // MainActivity.
        GotoActivityUtil.gotoVoiceChangerRecorderActivity(activity)
    }

    override fun invoke(activity: MainActivity) {
        openTool(activity)
    }
}
