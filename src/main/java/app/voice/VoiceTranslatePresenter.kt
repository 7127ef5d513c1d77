/*
 * Drives live voice translation through AliSpeechTranslator. The status, results and volume it
 * feeds are exposed as PublishSubjects that observers can subscribe to. startTranslation toggles:
 * while status is not STOP it stops speech recognition. Otherwise it picks a server for the
 * language and starts translating only for ALIBABA. stopTranslation records the session duration
 * before stopping. This class reads status for isRecording but never assigns it.
 */
package app.voice

import android.content.Context
import app.tracking.VoiceTranslateTracker
import app.util.Logger
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AliMicrosoftResult
import com.solnero.androidrecorder.data.enums.AliMicrosoftStatus
import com.solnero.androidrecorder.data.enums.AliMicrosoftVoiceVolume
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus
import com.solnero.androidrecorder.data.enums.EnTranslateServer
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.function.record.ali.AliSpeechTranslator
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.subjects.PublishSubject

class VoiceTranslatePresenter {
    private val tag = "VoiceTranslatePresenter"
    /**
     * Starts as ALIBABA with STOP, so isRecording stays false until status is replaced from
     * elsewhere.
     */
    var status = AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP)
    /**
     * Read from the translator on every access.
     */
    val durationSeconds get() = speechTranslator.durationSecond

    // 线程间通知
    val statusFlow = PublishSubject.create<AliMicrosoftStatus>() // 进行中,停止

    // 实时返回
    val resultFlow = PublishSubject.create<AliMicrosoftResult?>()
    val volumeFlow = PublishSubject.create<AliMicrosoftVoiceVolume>() // 音量

    private val countryHelper = LanguageDisplayHelper()
    private var translateServer: EnTranslateServer = EnTranslateServer.ALIBABA
    private val tracker: VoiceTranslateTracker = VoiceTranslateTracker()
    val isRecording get() = status.status != EnAliMicrosoftStatus.STOP
    /**
     * 阿里云语音翻译sdk初始化
     */
    private val speechTranslator: AliSpeechTranslator = AliSpeechTranslator(statusFlow
            , resultFlow, volumeFlow
        )

    fun startSpeechRecognition() {
        speechTranslator?.startSTT()
    }
    /**
     * 开始或者停止语音翻译
     */
    fun startTranslation(languageBean: LanguageBean) {
        // A call while recording only stops speech recognition through stopSTT and starts nothing
        // new.
        if (isRecording) {
            Logger.log(tag, "识别中又开始了识别 $languageBean")
            stopSpeechRecognition()
        } else {
            Logger.i(tag, "startVoiceTranslate $languageBean")
            val enLanguageCode = languageBean.enLanguageCode
            trackTask(R.string.TRANSLATE_VOICE)
            translateServer = countryHelper.getTranslateServer(enLanguageCode)
            // Languages mapped to any other server are only logged, and no translation starts.
            if (translateServer == EnTranslateServer.ALIBABA) {
                speechTranslator?.startVoiceTranslate(languageBean)
            } else {
                LogUtils.log("Not support language: ${languageBean.enLanguageCode}")
            }
        }
    }

    fun stopSpeechRecognition() {
        speechTranslator?.stopSTT()
    }

    fun stopTranslation(context: Context) {
        Logger.i(tag, "stopVoiceTranslate ")
        // When status is STOP, tracking and stopping are both skipped, so a repeated call records
        // no second duration.
        if (isRecording) {
            tracker.trackVoiceTranslate(
                context,
                durationSeconds.toInt(),
                HdTaskResult.Success
            )
            speechTranslator?.stopVoiceTranslate()
        }
    }

}
