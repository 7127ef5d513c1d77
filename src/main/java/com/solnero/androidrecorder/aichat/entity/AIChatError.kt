/*
 * Error code and message; the code is mutable but the message is fixed.
 */
package com.solnero.androidrecorder.aichat.entity

data class AIChatError(
    var code: Int,
    val message: String,
)
