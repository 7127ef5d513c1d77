/*
 * Pairs a chat task's lifecycle state with an optional error.
 */
package com.solnero.androidrecorder.aichat.entity

data class AIChatTaskState(
    val state: State,
    val error: AIChatError? = null
) {
    enum class State {
        INITIAL, IN_PROGRESS, STOPPED, COMPLETED, FAILED
    }
}
