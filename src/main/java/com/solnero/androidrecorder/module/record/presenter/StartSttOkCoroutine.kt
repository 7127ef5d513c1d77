/*
 * Prepares the view model for a new recognition session by marking a sentence ongoing, clearing
 * partial text and stamping both clocks.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.os.SystemClock

internal suspend fun startSttOkCoroutine(viewModel: RecordAndTranslatingViewModel) {
    viewModel.sentenceOngoing = true
    viewModel.partialText = ""
    viewModel.transcriptionStartTime = SystemClock.elapsedRealtime()
    viewModel.lastResultRealtime = SystemClock.elapsedRealtime()
}
