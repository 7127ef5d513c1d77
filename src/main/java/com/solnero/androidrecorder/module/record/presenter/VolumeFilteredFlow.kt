/*
 * Each collect wraps its collector in a new VolumeFilterCollector, so finishedFlow is read per
 * value and values that fail the check are discarded.
 */
package com.solnero.androidrecorder.module.record.presenter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只有音量检测状态为真时才传值
 */
class VolumeFilteredFlow (
    private val upstream: Flow<Unit>,
    private val viewModel: RecordAndTranslatingViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(VolumeFilterCollector(collector, viewModel))
    }
}
