/*
 * Wraps GotoActivityUtil.gotoRecorderActivity as a stateless singleton usable wherever a
 * (MainActivity) -> Unit is expected.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal object GotoRecorderAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        GotoActivityUtil.gotoRecorderActivity(activity)
    }
}
