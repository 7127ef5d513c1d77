package com.solnero.androidrecorder.module.record.activity

/**
 * Listed in the order recognition events occur; SPEECH_FAIL sits outside that sequence.
 */
enum class RecognizeState {
    SPEECH_START,       // 对话开始
    A_STRING_START,     // sentence begin，第一个字符返回的时候
    A_STRING_CHANGING,  // sentence changing,字符持续返回的时候
    A_STRING_END,       // sentence end，最后一个字符返回的时候
    SPEECH_END,         // 对话结束
    CHANNEL_CLOSE,      // channel close frame
    SPEECH_FAIL
}
