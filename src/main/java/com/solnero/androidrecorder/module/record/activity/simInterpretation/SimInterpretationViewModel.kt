package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.AudioRecorder
import app.config.ServerClock
import app.files.FileNameBuilder
import app.lang.config.LanguageConfig
import app.lang.config.TranslateConfigType
import app.prefs3.AppSettings
import app.prefs3.LanguageManager
import app.prefs3.RecorderSettings
import app.translate2.Translator
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import app.veldato.VeldaToManager
import callback.AudioRecorderCallback
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.filesystem.TranscriptionViewModel
import kotlinx.coroutines.Dispatchers
import app.prefs3.UserSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Simultaneous interpretation: the recorder's audio goes to the live recognizer (SubtitleRecognizer),
 * each finished sentence is translated through the Translator (on the device when both languages'
 * offline models are downloaded, else by the server), and both texts are kept for the screen (source
 * as coloured spans, translation as plain text).
 */
class SimInterpretationViewModel(
    val context: Context,
    private val profileRecorder: RecorderSettings,
    private val profileApp: AppSettings,
    private val publicBeanManager: ServerClock,
    val translator: Translator,
    private val fileNameBuilder: FileNameBuilder
) : TranscriptionViewModel() {

    /** The saved source (left) and target (right) languages of this screen. */
    val languageManager = LanguageManager(LanguageConfig(TranslateConfigType.SimInterpretationConfig))

    private val timerMutable = MutableStateFlow(0L)
    /** Recorded time of this session in ms. */
    val timerFlow: StateFlow<Long> = timerMutable.asStateFlow()

    private val recordingMutable = MutableStateFlow(false)
    /** True once a session has recorded (running or paused). */
    val recordingFlow: StateFlow<Boolean> = recordingMutable.asStateFlow()

    private val playingMutable = MutableStateFlow(false)
    /** True while audio is being captured and recognized. */
    val playingFlow: StateFlow<Boolean> = playingMutable.asStateFlow()

    private val countMutable = MutableStateFlow(0)
    /** Number of finished sentences. */
    val countFlow: StateFlow<Int> = countMutable.asStateFlow()

    /** True hides the bottom bar (full-screen subtitles). */
    val liveVisible = MutableLiveData(false)

    /** True when recognition is switched off: the wave is hidden. */
    val liveStatus = MutableLiveData(false)

    /** The recognized text: committed part, changing part, highlighted tail. */
    val sourceText = SpanTextViewModel()

    private val languageMutable = MutableStateFlow(
        languageManager.getLanguageName(context, languageManager.getLeftLanguage()) + "→" + languageManager.getLanguageName(context, languageManager.getRightLanguage())
    )
    /** The floating subtitles' language line: source→target, as the languages are chosen. */
    val languageFlow: StateFlow<String> = languageMutable.asStateFlow()

    /** A free user's interpretation stops being shown after 60 s (the floating subtitles offer VIP). */
    fun isTimeLimitReached(): Boolean = !UserSession.getInstance().isVip() && timerMutable.value >= 60000

    private val translationMutable = MutableStateFlow("")
    /** All translations so far, one sentence after another. */
    val translationFlow: StateFlow<String> = translationMutable.asStateFlow()

    private var sourceLanguage: EnLanguageCountry = languageManager.getLeftLanguage().enLanguageCode
    private var targetLanguage: EnLanguageCountry = languageManager.getRightLanguage().enLanguageCode
    private var sourceRecognizeLanguage: EnRecognizeLanguage =
        EnRecognizeLanguage.toEnum(languageManager.getLeftLanguage().fanyiCode.uppercase(Locale.ROOT))
    private var targetRecognizeLanguage: EnRecognizeLanguage =
        EnRecognizeLanguage.toEnum(languageManager.getRightLanguage().fanyiCode.uppercase(Locale.ROOT))

    /** The source / target translate code whose offline model is being downloaded (null: none). */
    private var pendingSource: String? = null
    private var pendingTarget: String? = null

    fun getPendingLanguage(): String? = pendingSource

    fun getPendingTargetLanguage(): String? = pendingTarget

    fun setPendingLanguage(code: String?) {
        pendingSource = code
    }

    fun setPendingTargetLanguage(code: String?) {
        pendingTarget = code
    }

    private var recognitionEnabled = true
    /** Recording was running when it was interrupted (a dialog, a language change). */
    private var wasRecording = false

    private val recognizer = SubtitleRecognizer().apply {
        textListener = { end, changing, highlight -> sourceText.setTexts(end, changing, highlight) }
        resultListener = { type, text ->
            if (type == EnAliMicrosoftResultType.A_STRING_END) onSentenceEnd(text)
        }
        statusListener = { status ->
            // the service closed the channel while still capturing: open a new one
            if (status == EnAliMicrosoftStatus.STOP && playingMutable.value && recognitionEnabled) {
                recognitionStartTime = timerMutable.value
                start(VeldaToManager.getRecognizeLanguage().appKey)
            }
        }
    }

    private val recorder: AudioRecorder by lazy {
        AudioRecorder(context, object : AudioRecorderCallback {
            override fun onAudioRecorderModelBytes(bytes: ByteArray) {
                if (recognitionEnabled) recognizer.sendAudio(bytes)
            }

            override fun onAudioRecorderModelVolumeChange(volume: Double) {}

            override fun onAudioRecorderTime(time: Long) {
                timerMutable.value = time
            }

            override fun onAudioRecorderState(state: Int) {}

            override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
                stopInterpretation()
            }

            override fun onRecordFailed(code: Int, message: String?) {
                stopInterpretation()
            }

            override fun onRecordSuccess() {}
        }, profileRecorder.getOutputFormat())
    }

    /** ON_CREATE of the screen: the saved languages of the interpretation. */
    fun onCreate() {
        // the offline models already on the device
        translator.setDownloadListener()
        setSourceLanguage(languageManager.getLeftLanguage().enLanguageCode)
        setTargetLanguage(languageManager.getRightLanguage().enLanguageCode)
        refreshLanguageLine()
    }

    /** The floating subtitles' language line from the languages chosen now (also after a pick or a swap). */
    fun refreshLanguageLine() {
        languageMutable.value = languageManager.getLanguageName(context, languageManager.getLeftLanguage()) + "→" + languageManager.getLanguageName(context, languageManager.getRightLanguage())
    }

    fun setSourceLanguage(language: EnLanguageCountry) {
        sourceLanguage = language
    }

    fun setTargetLanguage(language: EnLanguageCountry) {
        targetLanguage = language
    }

    fun setSourceRecognizeLanguage(language: EnRecognizeLanguage) {
        sourceRecognizeLanguage = language
    }

    fun setTargetRecognizeLanguage(language: EnRecognizeLanguage) {
        targetRecognizeLanguage = language
    }

    fun getSourceLanguage(): EnLanguageCountry = sourceLanguage

    fun getTargetLanguage(): EnLanguageCountry = targetLanguage

    /** Switches recognition on or off; off stops the live recognizer and hides the wave. */
    fun setRecognitionEnabled(enabled: Boolean) {
        recognitionEnabled = enabled
        liveStatus.value = !enabled
        if (!enabled) recognizer.stop()
    }

    /** Whether recording should start again after the interruption that paused it. */
    fun shouldRestart(): Boolean = wasRecording

    /** Starts capturing and the live recognizer (a paused session resumes). */
    fun startInterpretation() {
        if (playingMutable.value) return
        if (!recordingMutable.value) {
            recorder.startRecording()
        } else {
            recorder.resumeRecording()
        }
        recordingMutable.value = true
        playingMutable.value = true
        recordingActive = true
        wasRecording = false
        if (recognitionEnabled) {
            recognizer.recognitionStartTime = timerMutable.value
            recognizer.start(VeldaToManager.getRecognizeLanguage().appKey)
        }
    }

    /** A speech token arrived after a refresh: recognition starts if capturing is still on. */
    fun onTokenReady() {
        if (playingMutable.value && recognitionEnabled) {
            recognizer.recognitionStartTime = timerMutable.value
            recognizer.start(VeldaToManager.getRecognizeLanguage().appKey)
        }
    }

    /** Pauses capturing and closes the live recognizer; [wasRecording] keeps whether it ran. */
    fun pauseInterpretation() {
        wasRecording = playingMutable.value
        if (!playingMutable.value) return
        playingMutable.value = false
        recordingActive = false
        recorder.pauseRecording()
        recognizer.stop()
    }

    /** Ends the session: the recorder and the recognizer stop. */
    fun stopInterpretation() {
        playingMutable.value = false
        recordingActive = false
        if (recordingMutable.value) recorder.stopRecording()
        recordingMutable.value = false
        recognizer.stop()
    }

    private fun onSentenceEnd(text: String) {
        countMutable.value = countMutable.value + 1
        val codes = LanguageDisplayHelper()
        val source = codes.getTranslateCode(sourceLanguage)
        val target = codes.getTranslateCode(targetLanguage)
        viewModelScope.launch(Dispatchers.Main) {
            val line = runCatching { translator.translate(text, source, target) }.getOrNull()
                ?: return@launch
            // Sentences read apart: a space between them, except in languages written without one.
            val gap = if (translationMutable.value.isEmpty() || target in listOf("zh", "yue", "cht", "ja")) "" else " "
            translationMutable.value = translationMutable.value + gap + line
        }
    }

    override fun onCleared() {
        super.onCleared()
        stopInterpretation()
    }
}
