/*
 * Ignores its Unit argument and calls viewModel.stopRecord on every invocation.
 */
package com.solnero.androidrecorder.module.record.presenter

class StopAfterCollectCoroutine (private val viewModel: RecordAndTranslatingViewModel) {
    suspend operator fun invoke(value: Unit) {
        viewModel.stopRecord()
    }
}
