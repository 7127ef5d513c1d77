/*
 * Turns a thrown cause into a failed AI chat outcome for one rewrite mode: it marks that mode's
 * view model state FAILED and emits an error result on that mode's result flow.
 */
package com.solnero.androidrecorder.module.record.activity

import aichat.RewriteMode
import com.solnero.androidrecorder.aichat.entity.AIChatError
import com.solnero.androidrecorder.aichat.entity.AIChatResult
import com.solnero.androidrecorder.aichat.entity.AIChatTaskState
import kotlinx.coroutines.flow.FlowCollector

class AIChatErrorHandler(
    private val model: AudioReviewViewModel,
    private val key: RewriteMode
) {

    suspend fun FlowCollector<AIChatResult>.create(cause: Throwable) {
        // Error code is 500, with a fixed fallback message when the cause has no localized
        // message.
        val error = AIChatError(500, cause.localizedMessage ?: "未知错误")
        model.aiChatStateFlows[key]?.value = AIChatTaskState(AIChatTaskState.State.FAILED, error = error)
        model.aiChatResultFlows[key]?.emit(
            AIChatResult(isError = true, error = error)
        )
    }
}
