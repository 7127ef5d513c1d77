/*
 * Starts the simultaneous interpretation activity through its launcher, from whatever main
 * activity the caller passes. As a stateless object, one shared instance can serve every caller.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity

internal object StartInterpretationAction : (MainActivity) -> Unit {

    fun startInterpretation(mainActivity: MainActivity) {
        // The activity is supplied per call rather than stored, so this object keeps no reference
        // to any activity.
        SimultaneousInterpretationActivity.launcher.start(mainActivity)
    }

    override fun invoke(mainActivity: MainActivity) {
        startInterpretation(mainActivity)
    }
}
