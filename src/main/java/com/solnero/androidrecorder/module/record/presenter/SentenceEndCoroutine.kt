/*
 * Logs the completed sentence text and passes it on to the view model's handleSentenceEnd.
 */
package com.solnero.androidrecorder.module.record.presenter

import app.util.Logger

internal suspend fun sentenceEndCoroutine(
    text: String,
    viewModel: RecordAndTranslatingViewModel
) {
    Logger.info("RecordAndTranslatingViewModel", "onSentenceEnd ali:${text}")
    viewModel.handleSentenceEnd(text)
}
