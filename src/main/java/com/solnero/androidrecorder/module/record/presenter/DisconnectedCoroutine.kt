/*
 * Sets flagLive to false first, then emits false on boolMutable, mirroring ConnectedCoroutine.
 */
package com.solnero.androidrecorder.module.record.presenter

class DisconnectedCoroutine (private val viewModel: RecordAndTranslatingViewModel) {
    suspend operator fun invoke() {
        viewModel.flagLive.value = false
        viewModel.boolMutable.emit(false)

    }
}
