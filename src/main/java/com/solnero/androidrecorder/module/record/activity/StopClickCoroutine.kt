package com.solnero.androidrecorder.module.record.activity

class StopClickCoroutine(val activity: CalnoTroActivity) {
    /**
     * Suspends until the check flow completes, and StopStateCollector handles every emitted
     * result.
     */
    suspend fun run() {
        val networkCheckFlow = activity.networkCheckRequest.requestCheck(2L)
        networkCheckFlow.collect(
            StopStateCollector(activity)
        )
    }

}
