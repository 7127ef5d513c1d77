/*
 * Runs the activity's network check with argument 2 and hands each emitted result to
 * BgmStateCollector.
 */
package com.solnero.androidrecorder.module.record.activity

class ClickCollectCoroutine constructor(val activity: CalnoTroActivity) {

    suspend fun run() {
        val networkCheckFlow = activity.networkCheckRequest.check(2L)
        networkCheckFlow.collect(BgmStateCollector(activity))
    }
}
