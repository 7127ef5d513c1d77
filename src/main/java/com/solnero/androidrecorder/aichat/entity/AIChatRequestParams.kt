/*
 * Holds the fields of one AI chat request and flattens them into a map whose string keys match the
 * property names exactly, snake_case names included.
 */
package com.solnero.androidrecorder.aichat.entity

data class AIChatRequestParams(
    val deviceid: String,
    val timestamp: Long,
    val clientip: String? = null,
    val productinfo: String,
    val datasign: String,
    val account: String? = null,
    val usertoken: String? = null,
    val user_id: Int? =null,
    val strict_audit: Int,
    val prompt: String,
    val history: String? = null,
    val top_p: Float? = null,
    val temperature: Float? = null,
    val system: String? = null,
    val model: String? = null,
    val strict: Int
) {
    /**
     * Optional fields left null stay in the map as null values rather than being dropped, so all
     * sixteen keys are always present. Whatever serializes the map decides how those nulls are
     * sent.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "deviceid" to deviceid,
            "timestamp" to timestamp,
            "clientip" to clientip,
            "productinfo" to productinfo,
            "datasign" to datasign,
            "account" to account,
            "usertoken" to usertoken,
            "user_id" to user_id,
            "strict_audit" to strict_audit,
            "prompt" to prompt,
            "history" to history,
            "top_p" to top_p,
            "temperature" to temperature,
            "system" to system,
            "model" to model,
            "strict" to strict
        )
    }
}
