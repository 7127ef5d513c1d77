package com.solnero.androidrecorder.module.record.activity

class ClickCollectCoroutine constructor(val activity: CalnoTroActivity) {

    /**
     * Suspends until the check flow completes, and BgmStateCollector handles every emitted result.
     */
    suspend fun run() {
        val networkCheckFlow = activity.networkCheckRequest.requestCheck(2L)
        networkCheckFlow.collect(BgmStateCollector(activity))
    }
}
