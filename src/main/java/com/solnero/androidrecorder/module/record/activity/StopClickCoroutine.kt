/*
 * Runs the activity's network check with argument 2 and hands each emitted result to
 * StopStateCollector.
 */
package com.solnero.androidrecorder.module.record.activity

class StopClickCoroutine(val activity: CalnoTroActivity) {
    suspend fun run() {
        val networkCheckFlow = activity.networkCheckRequest.check(2L)
        networkCheckFlow.collect(
            StopStateCollector(activity)
        )
    }

}
