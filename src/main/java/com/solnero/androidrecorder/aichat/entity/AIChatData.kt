/*
 * Payload of one chat message: output text plus stop and index integers.
 */
package com.solnero.androidrecorder.aichat.entity

data class AIChatData(
    val output: String,
    val stop: Int,
    val index: Int,
)
