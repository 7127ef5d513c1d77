/*
 * Drives a speech transcriber created from an NLS client, with callbacks going to
 * simInterpretationState. startTranscribe stops any earlier transcriber, creates a new one, sets
 * the token, the app key and the result options, and starts it. sendAudio then feeds audio bytes
 * to the current transcriber, and stopTranscribe stops it without clearing the reference. Call
 * startTranscribe first; until then sendAudio does nothing.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriber
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SpeechCallbackDispatcher
import app.util.Logger

class AliSpeechRecognizer {
    private val nlsClient: NlsClient = NlsClient()
    val simInterpretationState = SpeechCallbackDispatcher()
    private var transcriber: SpeechTranscriber? = null

    fun startTranscribe(taskToken: String, appKey: String) {
        // Stop the previous session before replacing the reference, so two transcribers never
        // stream at once.
        transcriber?.stop()
        transcriber = nlsClient.createTranscriberRequest(simInterpretationState)
        transcriber?.setToken(taskToken)
        Logger.e("AliSpeechRecognize", "startTranscribe token")
        transcriber?.setAppkey(appKey)
        Logger.e("AliSpeechRecognize", "startTranscribe  key")
        // switch on intermediate results output
        transcriber?.enableIntermediateResult(true)
        // switch on punctuation prediction
        transcriber?.enablePunctuationPrediction(true)
        // switch on inverse text normalization, e.g. "one hundred dollars" will be
        // displayed as "$100" in the result
        transcriber?.enableInverseTextNormalization(true)
        transcriber?.start()
    }

    fun stopTranscribe() {
        transcriber?.stop()
    }

    fun sendAudio(bytes: ByteArray) {
        val current = transcriber
        // A negative return from sendAudio counts as failure, and the transcriber is stopped.
        if (current != null && current.sendAudio(bytes, bytes.size) < 0) {
            Logger.i("AliSpeechRecognize", "Failed to send audio!")
            current.stop()
        }
    }
}
