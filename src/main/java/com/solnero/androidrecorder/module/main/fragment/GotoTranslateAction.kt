/*
 * Wraps GotoActivityUtil.gotoVoiceTranslateActivity as a stateless singleton so it can be passed
 * as a (MainActivity) -> Unit.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity

internal object GotoTranslateAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        GotoActivityUtil.gotoVoiceTranslateActivity(activity)
    }
}
