/*
 * Forwards each AI chat result to the view model's result flow for one rewrite mode, then updates
 * that mode's state flow.
 */
package com.solnero.androidrecorder.module.record.activity

import aichat.RewriteMode
import com.solnero.androidrecorder.aichat.entity.AIChatResult
import com.solnero.androidrecorder.aichat.entity.AIChatTaskState
import kotlinx.coroutines.flow.FlowCollector

class AIChatResultCollector(
    private val model: AudioReviewViewModel,
    private val key: RewriteMode
) : FlowCollector<AIChatResult> {

    override suspend fun emit(value: AIChatResult) {
        // Both steps use safe calls, so nothing happens when the key has no flow.
        model.aiChatResultFlows[key]?.emit(value)
        // Error is checked first, so an error result that is also all ended leaves the state
        // FAILED.
        if (value.isError) {
            model.aiChatStateFlows[key]?.value = AIChatTaskState(AIChatTaskState.State.FAILED, error = value.error)
        } else if (value.isAllEnded) {
            model.aiChatStateFlows[key]?.value = AIChatTaskState(AIChatTaskState.State.COMPLETED)
        }
    }
}
