/*
 * Wraps GotoActivityUtil.gotoCalnoTroActivity as a (MainActivity) -> Unit singleton, always
 * passing 0 as its second argument.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal object GotoCalnoTroAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        GotoActivityUtil.gotoCalnoTroActivity(activity, 0)
    }
}
