/*
 * Wraps one non-empty recognized text as a "SentenceEnd" result with index 0 and the given start
 * and end times, converts it with toJson and passes that string to viewModel.handleSentenceEnd.
 */
package com.solnero.androidrecorder.module.record.presenter

import com.solnero.androidrecorder.function.record.ali.AliResultBean
import app.ui.text.toJson

class AsrResultCoroutine(
    private val text: String?,
    private val viewModel: RecordAndTranslatingViewModel,
    private val start: Long,
    private val end: Long
) {
    suspend operator fun invoke() {
        // Null or empty text returns before anything is built, so the handler is never called.
        if (text.isNullOrEmpty()) {
            return
        }
        val headerDTO = AliResultBean.HeaderBean().also {
            it.name = "SentenceEnd"
        }
        val payloadDTO = AliResultBean.PayloadBean().also {
            it.result = text
            it.index = 0
            it.startTime = start
            it.time = end
        }
        val currentResult = AliResultBean().also {
            it.header = headerDTO
            it.payload = payloadDTO
        }

        viewModel.handleSentenceEnd(currentResult.toJson())
    }
}
