/*
 * Wraps GotoActivityUtil.gotoRecorderPromptActivity as a stateless singleton so it can be passed
 * as a (MainActivity) -> Unit.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal object GotoRecorderPromptAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        GotoActivityUtil.gotoRecorderPromptActivity(activity)
    }
}
