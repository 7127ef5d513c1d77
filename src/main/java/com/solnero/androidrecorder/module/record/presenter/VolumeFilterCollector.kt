/*
 * Forwards each value downstream only while viewModel.finishedFlow.value is true, checking it at
 * every emit. Other values are dropped, not buffered.
 */
package com.solnero.androidrecorder.module.record.presenter

import kotlinx.coroutines.flow.FlowCollector

class VolumeFilterCollector<T> (
    private val collector: FlowCollector<T>,
    private val viewModel: RecordAndTranslatingViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (viewModel.finishedFlow.value) {
            collector.emit(value)
        }
    }
}
