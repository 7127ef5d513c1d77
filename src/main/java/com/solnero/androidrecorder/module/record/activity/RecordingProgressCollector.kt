package com.solnero.androidrecorder.module.record.activity

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unchecks the touch view for one second on each emission.
 */
internal class RecordingProgressCollector(
    private val activity: RecordAndTranslatingActivity,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.binding.btnRecord.setCheck(false)
        // Holds the collector for 1000 ms, so later emissions wait until the view is re-checked.
        delay(1 * 1000L)
        activity.binding.btnRecord.setCheck(true)
    }
}
