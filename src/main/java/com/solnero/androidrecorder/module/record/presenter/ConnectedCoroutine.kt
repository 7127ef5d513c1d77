/*
 * Sets flagLive to true first, then emits true on boolMutable.
 */
package com.solnero.androidrecorder.module.record.presenter

class ConnectedCoroutine (private val viewModel: RecordAndTranslatingViewModel) {
    suspend operator fun invoke() {
        viewModel.flagLive.value = true
        viewModel.boolMutable.emit(true)
    }
}
