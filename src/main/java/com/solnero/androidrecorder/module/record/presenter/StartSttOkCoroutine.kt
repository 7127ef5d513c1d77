package com.solnero.androidrecorder.module.record.presenter

import android.os.SystemClock

internal suspend fun startSttOkCoroutine(viewModel: RecordAndTranslatingViewModel) {
    viewModel.setWaitingForResult(true)
    viewModel.setPartialResult("")
    // elapsedRealtime keeps counting while the device sleeps.
    viewModel.setStartTime(SystemClock.elapsedRealtime())
    viewModel.updateLastActiveTime(SystemClock.elapsedRealtime())
}
