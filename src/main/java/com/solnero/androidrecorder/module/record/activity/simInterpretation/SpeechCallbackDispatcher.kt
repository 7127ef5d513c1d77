/*
 * Adapts the speech transcriber callback interface to one lambda, forwarding each of its seven
 * events with a matching RecognizeState plus the original message and code; with no lambda set,
 * events are dropped.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.alibaba.idst.util.SpeechTranscriberCallback
import com.solnero.androidrecorder.module.record.activity.RecognizeState

class SpeechCallbackDispatcher : SpeechTranscriberCallback {
    /**
     * Single receiver for every event; null until setCallback is called, and replacing it
     * redirects later events.
     */
    private var callback: ((RecognizeState, String, Int) -> Unit)? = null

    /**
     * Passing null detaches the receiver so later events do nothing.
     */
    fun setCallback(callback: ((RecognizeState, String, Int) -> Unit)?) {
        this.callback = callback
    }

    override fun onChannelClosed(msg: String, code: Int) {
        callback?.invoke(RecognizeState.CHANNEL_CLOSE, msg, code)
    }

    override fun onSentenceBegin(msg: String, code: Int) {
        callback?.invoke(RecognizeState.A_STRING_START, msg, code)
    }

    override fun onSentenceEnd(msg: String, code: Int) {
        callback?.invoke(RecognizeState.A_STRING_END, msg, code)
    }

    /**
     * Failures arrive through the same lambda as SPEECH_FAIL, so the receiver must branch on
     * state.
     */
    override fun onTaskFailed(msg: String, code: Int) {
        callback?.invoke(RecognizeState.SPEECH_FAIL, msg, code)
    }

    override fun onTranscriptionCompleted(msg: String, code: Int) {
        callback?.invoke(RecognizeState.SPEECH_END, msg, code)
    }

    override fun onTranscriptionResultChanged(msg: String, code: Int) {
        callback?.invoke(RecognizeState.A_STRING_CHANGING, msg, code)
    }

    override fun onTranscriptionStarted(msg: String, code: Int) {
        callback?.invoke(RecognizeState.SPEECH_START, msg, code)
    }
}
