/*
 * Wraps a downstream collector and checks viewModel.recording at every emit. When it is false, the
 * value is dropped for good rather than buffered.
 */
package com.solnero.androidrecorder.module.record.presenter

import kotlinx.coroutines.flow.FlowCollector

/**
 * 只有录音时才传值
 */
class FilterCollector<T> (
    private val collector: FlowCollector<T>,
    private val viewModel: RecordAndTranslatingViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (viewModel.recording) {
            collector.emit(value)
        }
    }

}
