/*
 * Request settings for an AI chat call. Only the prompt prefix, suffix and transcript text are
 * required; the rest have defaults, with -1 for topP and temperature.
 */
package com.solnero.androidrecorder.aichat.entity

data class AIChatParams(
    val promptPrefix: String, // prompt前缀
    val promptSuffix: String, // prompt后缀
    val textFromAudio: String, // 从语音结果识别出来的转写文本信息
    val history: String = "",
    val model: String = "32k",
    val strict: Int = 0,
    val topP: Float = -1f,
    val temperature: Float = -1f,
    val system: String = "",
    val strictAudit: Int = 1,
)
