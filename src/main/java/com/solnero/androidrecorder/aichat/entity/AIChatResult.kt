/*
 * Carries one streamed chat result, either a message or an error, tagged with its segment.
 */
package com.solnero.androidrecorder.aichat.entity

data class AIChatResult(
    val message: AIChatMessage? = null,
    val error: AIChatError? = null,
    val isError: Boolean = false,
    val segmentId: Int = 0,
    val isAllEnded: Boolean = false
) {
    /**
     * A null message or null data gives false.
     */
    fun isSegmentEnded() = message?.data?.stop == 1
}
