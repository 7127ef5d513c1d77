/*
 * Pairs a message id and event name with its AIChatData payload.
 */
package com.solnero.androidrecorder.aichat.entity

data class AIChatMessage(
    val id: String,
    val event: String,
    val data: AIChatData
)
