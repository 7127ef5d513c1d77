/*
 * Runs the activity's network check with argument 2 and hands each emitted result to
 * PlayStateCollector.
 */
package com.solnero.androidrecorder.module.record.activity

class PlayClickCoroutine(val activity: CalnoTroActivity) {
    suspend  fun run() {
        val networkCheckFlow = activity.networkCheckRequest.check(2L)
        networkCheckFlow.collect(
            PlayStateCollector(activity)
        )
    }

}
