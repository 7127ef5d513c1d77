package com.solnero.androidrecorder.module.record.presenter

class DisconnectedCoroutine (private val viewModel: RecordAndTranslatingViewModel) {
    suspend operator fun invoke() {
        // Mirrors the connected case with false.
        viewModel.recordConnected.value = false
        viewModel.connectedFlow.emit(false)

    }
}
