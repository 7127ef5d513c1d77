/*
 * Receives callbacks from the real-time speech WebSocket client and forwards them into
 * RecordAndTranslatingViewModel. Partial text is wrapped in an AliResultBean and passed as JSON to
 * applyPartialResult. Final text goes through AsrResultCoroutine. Both run on the main dispatcher
 * in the view model's scope, and sentenceOngoing is cleared before each is launched. Connection
 * callbacks set the view model's connectionState.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.prefs3.AppSettings
import app.ui.text.removeMatches
import app.ui.text.toJson
import app.util.Logger
import com.solnero.androidrecorder.function.record.ali.AliResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import speech.rtasr.RtasrWebSocketClient

internal class AsrListener(
    private val viewModel: RecordAndTranslatingViewModel
) : RtasrWebSocketClient.Listener {

    override fun onPartialResult(text: String?) {
        // Once the settings report the time limit reached, each result is logged and discarded, so
        // nothing more reaches the transcript.
        if (AppSettings.getInstance().isTimeLimitReached(0L)) {
            Logger.error("RecordAndTranslatingViewModel", "isElapsedTimeRunOut")
            return
        }

        viewModel.sentenceOngoing = false
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // Stamped on every partial callback, even when the text turns out null or empty.
            viewModel.lastResultRealtime = SystemClock.elapsedRealtime()
            // 处理识别结果
            if (text != null && text.isNotEmpty()) {
                // 构建AliResultBean对象并转换为JSON格式
                val header = AliResultBean.HeaderBean()
                // Uses the same header-and-payload shape as a changed transcription result so
                // applyPartialResult can parse it; index and times stay zero.
                header.name = "TranscriptionResultChanged"
                val payload = AliResultBean.PayloadBean()
                payload.result = text
                payload.index = 0
                payload.startTime = 0
                payload.time = 0
                val resultBean = AliResultBean()
                resultBean.header = header
                resultBean.payload = payload

                viewModel.applyPartialResult(resultBean.toJson())
            }
        }
    }

    override fun onFinalResult(
        result: String,
        startTime: Long,
        endTime: Long
    ) {
        if (AppSettings.getInstance().isTimeLimitReached(0L)) {
            Logger.error("RecordAndTranslatingViewModel", "isElapsedTimeRunOut")
            return
        }

        // removeMatches is applied only in recognize mode 0; other modes keep the raw text.
        val resultTmp = if (viewModel.recognizeMode == 0)
            removeMatches(result)
        else
            result

        viewModel.sentenceOngoing = false
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            AsrResultCoroutine(resultTmp, viewModel, startTime, endTime)()
        }
    }

    override fun onReady() {
        Logger.debug("RecordAndTranslatingViewModel", "----------onAsrStart-----------")
        viewModel.connectionState = RecordAndTranslatingViewModel.ConnectionState.CONNECTED
    }

    override fun onError() {
        viewModel.connectionState = RecordAndTranslatingViewModel.ConnectionState.CLOSE
        // tryEmit does not suspend, so the end-of-speech-to-text signal can be sent from the
        // client's callback thread.
        viewModel.sttEndEvents.tryEmit(Unit)
    }

    override fun onClosed() {
        viewModel.connectionState = RecordAndTranslatingViewModel.ConnectionState.CLOSE
        val isRecording = viewModel.recording
        // A close while still recording triggers throttledSwitch; a close after recording has
        // stopped only updates the state.
        if (isRecording) {
            viewModel.throttledSwitch()
        }
    }
}
