/*
 * Turns live speech-recognition events into text updates and a growing list of timed subtitles.
 * The init block routes every recognizer callback into handlerTranscribeEvent. That method tracks
 * the in-progress sentence and appends finished ones to the cached text and subtitle list. It
 * reports status changes through updateStatus. Callers set recognitionStartTime, call start, feed
 * audio with sendAudio and end with stop.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.text.TextUtils
import auth.refreshAliToken
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus
import com.solnero.androidrecorder.function.record.ali.AliResultBean
import com.solnero.androidrecorder.module.record.activity.RecognizeState
import com.solnero.androidrecorder.module.record.activity.translate.AliSpeechRecognizer
import app.config.ServerClock
import com.blankj.utilcode.util.GsonUtils
import app.util.Logger
import app.srt.SrtFile

// 字幕识别，用于识别实时录音返回，且转为字幕文件
class SubtitleRecognizer {
    var statusListener: ((EnAliMicrosoftStatus) -> Unit)? = null
    var resultListener: ((EnAliMicrosoftResultType, String) -> Unit)? = null
    /**
     * Receives the accumulated finished text, the current partial sentence and the part to
     * highlight, in the order setTexts takes them.
     */
    var textListener: ((endText:String, changingText:String, highLightString:String) -> Unit)? = null

    /**
     * Copied into segmentBaseTime on each SPEECH_START, so it has to be set before recognition
     * begins to offset that segment's subtitles.
     */
    var recognitionStartTime = 0L
    private var segmentBaseTime = 0L // 一次采音的起始时间，用于加上每句话的开始结束时间

    private var currentSubtitle: Subtitle? = null // 正在变化中的Subtitle
    private var status = EnAliMicrosoftStatus.STOP
    private val speechTranscriber = AliSpeechRecognizer() // 阿里云的rtasr识别
    private var currentPartial = ""
    /**
     * Finished sentences are appended here one after another; nothing in this class clears it, so
     * it grows for the object's lifetime.
     */
    private val cacheAString = StringBuilder("")
    private val subtitles = arrayListOf<Subtitle>()

    /**
     * Does nothing when the status is unchanged, so repeated STOP events from fail, end and
     * channel close fire the listener once. On a switch to STOP, a still-changing subtitle is
     * committed to the list after the listener runs.
     */
    private fun updateStatus(newStatus: EnAliMicrosoftStatus, onChanged: (() -> Unit)? = null) {
        if (status != newStatus) {
            status = newStatus
            statusListener?.invoke(newStatus)
            onChanged?.invoke()
            if (newStatus == EnAliMicrosoftStatus.STOP) {
                currentSubtitle?.let {
                    subtitles.add(it)
                }
                currentSubtitle = null
            }
        }
    }

    /**
     * 将 ali 返回的 payload 转为 Subtitle
     */
    private fun AliResultBean.PayloadBean.toSubtitle(): Subtitle {
        val subtitle = Subtitle()
        // A base of 5000 with startTime 1200 and time 3400 gives timeIn 6200 and timeOut 8400.
        subtitle.timeIn = segmentBaseTime + startTime
        subtitle.timeOut = segmentBaseTime + time
        subtitle.text = result
        subtitle.endCount = result.length
        subtitle.startCount = 0
        subtitle.startTime = SrtFile.formatTime(subtitle.timeIn)
        subtitle.endTime = SrtFile.formatTime(subtitle.timeOut)
        return subtitle
    }

    /**
     * Returns the live list, so later events keep adding to what the caller holds.
     */
    fun getSubtitleList(): ArrayList<Subtitle> {
        return subtitles
    }

    private fun handlerTranscribeEvent(enSpeechTranscriberStatus: RecognizeState, string: String) {
        Logger.e("AudioRecognize", " statusCallback $enSpeechTranscriberStatus")
        // States without a branch reach the else case, which throws.
        when (enSpeechTranscriberStatus) {
            RecognizeState.SPEECH_START -> {
                // 更新字幕的起始时间
                segmentBaseTime = recognitionStartTime
                updateStatus(EnAliMicrosoftStatus.START)
            }
            RecognizeState.SPEECH_FAIL -> { // 识别服务启动失败
                updateStatus(EnAliMicrosoftStatus.STOP)
            }
            RecognizeState.SPEECH_END -> { // 识别服务关闭
                updateStatus(EnAliMicrosoftStatus.STOP)
            }
            RecognizeState.CHANNEL_CLOSE -> { // 音频通道关闭
                updateStatus(EnAliMicrosoftStatus.STOP)
            }
            RecognizeState.A_STRING_START -> { // 一段话开始
                currentPartial = ""
                currentSubtitle = null
                // Passing the empty partial as both changing text and highlight shows only the
                // finished text, with a zero-length highlight at its end.
                textListener?.let {
                    it.invoke(cacheAString.toString(), currentPartial, currentPartial)
                }
                updateStatus(EnAliMicrosoftStatus.RUNNING)
            }
            RecognizeState.A_STRING_CHANGING -> { // 变化中
                val ob = GsonUtils.getGson().fromJson(string, AliResultBean::class.java)
                // A null payload drops the event with no update.
                ob.payload?.let { payloadBean ->
                    currentPartial = payloadBean.result
                    // Only the latest partial is kept, so a STOP mid-sentence commits this
                    // version.
                    currentSubtitle = payloadBean.toSubtitle()
                    textListener?.let {
                        it.invoke(cacheAString.toString(), currentPartial, currentPartial)
                    }
                    resultListener?.invoke(EnAliMicrosoftResultType.A_STRING_CHANGING, payloadBean.result)
                }
            }
            RecognizeState.A_STRING_END -> { // 一段话结束
                val ob = GsonUtils.getGson().fromJson(string, AliResultBean::class.java)
                ob.payload?.let { payloadBean ->
                    subtitles.add(payloadBean.toSubtitle())
                    currentPartial = ""
                    currentSubtitle = null
                    cacheAString.append(payloadBean.result)
                    textListener?.let {
                        // The highlight is the just-finished sentence, which sits at the end of
                        // the appended cache; for example, cache "Hi." plus "Bye." highlights
                        // "Bye.".
                        it.invoke(cacheAString.toString(), currentPartial, payloadBean.result)
                    }
                    resultListener?.invoke(EnAliMicrosoftResultType.A_STRING_END, payloadBean.result)
                }
            }
            else -> throw Exception("未知状态，请及时添加")
        }
    }

    /**
     * 开始识别
     */
    fun start(appKey: String) {
        val taskToken = ServerClock.getInstance().token
        // With no token, only a refresh is requested and transcription is not started, so start
        // has to be called again.
        if (TextUtils.isEmpty(taskToken)) {
            refreshAliToken()
        } else {
            speechTranscriber.startTranscribe(taskToken, appKey)
        }
    }

    /**
     * 结束识别
     */
    fun stop() {
        speechTranscriber.stopTranscribe()
    }

    /**
     * 发送数据
     */
    fun sendAudio(bytes: ByteArray) {
        speechTranscriber.sendAudio(bytes)
    }

    init {
        // The third callback argument is ignored.
        speechTranscriber.simInterpretationState.setCallback { enSpeechTranscriberStatus, string, _ ->
            handlerTranscribeEvent(enSpeechTranscriberStatus, string)
        }
    }

    companion object
}
