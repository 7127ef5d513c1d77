/*
 * Each collect subscribes upstream through a fresh FilterCollector, so collectors receive only the
 * Unit events emitted while viewModel.recording is true.
 */
package com.solnero.androidrecorder.module.record.presenter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow (
    private val upstream: Flow<Unit>,
    private val viewModel: RecordAndTranslatingViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(FilterCollector(collector, viewModel))
    }
}
