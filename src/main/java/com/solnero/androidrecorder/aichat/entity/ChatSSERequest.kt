/*
 * Holds a streamed chat request body with no clientip field. Model defaults to "32k" and strict to
 * 0, while account, usertoken, user_id and strict_audit may be null but must always be passed.
 */
package com.solnero.androidrecorder.aichat.entity

data class ChatSSERequest(
    val deviceid: String,
    val timestamp: Long,
    val productinfo: String,
    val datasign: String,
    val account: String?,
    val usertoken: String?,
    val user_id: Int?,
    val strict_audit: Int?,
    val prompt: String,
    val history: String? = null,
    val top_p: Float? = null,
    val temperature: Float? = null,
    val system: String? = null,
    val model: String? = "32k",
    val strict: Int? = 0
)
