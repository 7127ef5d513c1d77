/*
 * Runs a record-while-transcribing screen. Microphone audio from AudioRecorderModel is streamed to
 * one of two recognizers, chosen on each call by VeldaToManager.shouldUseBiaobei(): an NLS
 * SpeechTranscriber that reports back through this class's callback methods, or an
 * RtasrWebSocketClient whose node is first allocated through NodeClient. Partial and final results
 * are parsed with Gson into AliResultBean, appended to subtitleText and TextChangeModel, and
 * published as a copied SubtitleState. Timing fields (cacheDistance, lastCursor,
 * lastSentenceEndMs) and the recording and connectionState flags are shared by the recorder
 * callback, the engine callbacks and the network listener. Saving follows a set order: saveAudio,
 * then handleRecordStop marks recordState, then the recorder's onRecordSuccess, then
 * writeRecordFile.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.AudioRecorderModel
import callback.AudioRecorderCallback
import audiosource.AudioSourceSettings
import app.broadcast.BroadcastSender
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriber
import com.alibaba.idst.util.SpeechTranscriberCallback
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.NetworkUtils as NetworkUtils2
import com.google.gson.Gson
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.filesystem.TranscriptionViewModel
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.record.ali.AliResultBean
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils
import app.config.ServerClock
import app.files.FileNameBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import app.node.AllocNodeUrlBean
import app.node.NodeCallback
import app.prefs3.AppContext
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.prefs3.SettingsPrefs
import app.prefs3.UserSession
import speech.rtasr.MetaUrls
import speech.rtasr.NodeClient
import speech.rtasr.RtasrWebSocketClient
import io.reactivex.subjects.PublishSubject
import app.recorder.SoundSettings
import app.subtitle.span.MarkTag
import app.subtitle.span.SubtitleState
import storage.AppFolders
import app.veldato.SttEngineStore
import app.veldato.VeldaToManager
import app.subtitle.SentenceItem
import app.subtitle.TextChangeModel
import app.ui.text.removeMatches
import app.audio2.TimeConverter
import app.tracking.trackFileEvent
import app.tracking.trackTtsEvent
import app.util.Logger

/**
 * Implements SpeechTranscriberCallback so that nlsClient.createTranscriberRequest(this) delivers
 * every NLS event to the override methods below.
 */
class RecordAndTranslatingViewModel(
    val context: Context,
    private val profileRecorder: RecorderSettings,
    private val profileUserInfo: UserSession,
    private val profileApp: AppSettings,
    private val fileNameBuilder: FileNameBuilder,
) : TranscriptionViewModel(),
    SpeechTranscriberCallback {




    /* ---------------------------------------- Fields ---------------------------------------- */

    /** 保存完成后的音频回顾参数 */
     val audioReviewSubject: PublishSubject<AudioReviewArgItem> = PublishSubject.create()

    /**
     * Receives the argument of flushCacheTime: the completion JSON on the NLS path, or an empty
     * string when a Biaobei session is paused.
     */
    val sentenceSubject: PublishSubject<String> = PublishSubject.create()

    /** 字幕上屏信号 */
    val flushStateSubject: PublishSubject<Boolean> = PublishSubject.create()

    /** 音量同步 */
    val volumeSubject: PublishSubject<Double> = PublishSubject.create()

    /** 录制时长同步 */
    val timeSubject: PublishSubject<Long> = PublishSubject.create()

    val recordingStateSubject: PublishSubject<Boolean> = PublishSubject.create()

    /** 录音中断事件 */
    val recordFailedSubject: PublishSubject<Pair<Int, String?>> = PublishSubject.create()

    /** 是否是Vip */
    val recordingLive: MutableLiveData<Boolean> = MutableLiveData(false)

    val flagLive: MutableLiveData<Boolean> = MutableLiveData(false)

    private val enabledLive: MutableLiveData<Boolean> = MutableLiveData(profileApp.isNsEnabled())

    val sentenceCountLive: MutableLiveData<Int> = MutableLiveData()

    val volumeLive: MutableLiveData<Int> = MutableLiveData(0)

    val stateLive: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Public and writable, and reset to 0 by stopAudioRecord. Its value is read as the current
     * cursor when a sentence ends or a partial result arrives.
     */
    val timeMutable = MutableStateFlow(0L)
    val time: StateFlow<Long> = timeMutable.asStateFlow()

    private val languageMutable = MutableStateFlow("")
    val languageFlow: StateFlow<String> = languageMutable.asStateFlow()

    /**
     * Has no replay or buffer, so a switch signal emitted while nothing collects switchAliEvents
     * is dropped.
     */
    private val switchAliMutable = MutableSharedFlow<Unit>()
    val switchAliEvents: SharedFlow<Unit> = switchAliMutable.asSharedFlow()

    val boolMutable = MutableSharedFlow<Boolean>()
    val boolEvents: SharedFlow<Boolean> = boolMutable.asSharedFlow()

    private val gson = Gson()

    /**
     * replay = 1 hands the latest mark request to a collector that subscribes after it was
     * emitted.
     */
    private val addMarkMutable = MutableSharedFlow<Unit>(replay = 1)
    val addMarkEvents = addMarkMutable.asSharedFlow()

    private val markResultMutable = MutableSharedFlow<String>()
    val markResultEvents = markResultMutable.asSharedFlow()

    /**
     * Becomes true only in handleRecordStop and false again in startRecord. onRecordSuccess writes
     * the file only while it is true, so a paused recorder produces no file.
     */
    private val recordStateMutable = MutableStateFlow(false)
    val recordState: StateFlow<Boolean> = recordStateMutable.asStateFlow()

    /**
     * onTaskFailed refreshes the NLS token only while this is true.
     */
    private val finishedMutable = MutableStateFlow(true)
    val finishedFlow: StateFlow<Boolean> = finishedMutable.asStateFlow()

    /**
     * extraBufferCapacity = 1 lets the non-suspending tryEmit in the node failure callback
     * succeed. The init pipeline debounces these events by 2000 ms.
     */
    val sttEndEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** 上次切换阿里 tap 时间（throttle 用） */
    private val lastTapMs = AtomicLong(0L)

    /* ---------------------------------------- Subtitle State ---------------------------------------- */

    private val subtitleStateMutable = MutableStateFlow(SubtitleState())
    /**
     * Each update copies the current value and assigns the copy, so the StateFlow sees a new
     * object and emits.
     */
    val subtitleState: StateFlow<SubtitleState> = subtitleStateMutable.asStateFlow()

    /* ---------------------------------------- Alibaba Engine ---------------------------------------- */

    /** 停止录音后重置时长前的等待时间 */
    private val switchIntervalMs = 300L

    /**
     * A single client serves every transcriber this ViewModel creates and is released in
     * onCleared.
     */
    private val nlsClient = NlsClient()
    private var speechTranscriber: SpeechTranscriber? = null
    /**
     * Guards Biaobei reconnects. closeRtasr sets CLOSE, the audio callback sets CONNECTING after
     * it starts a reconnect, and finishRecording sets PAUSE.
     */
    var connectionState = ConnectionState.CLOSE

    /** 拼接好的转写文本 */
    private var fullText: String = ""

    /** 录音音量数据 */
    val volumeSamples: ArrayList<Short> = ArrayList()

    /** 录音标记 */
    var markTags: List<MarkTag> = ArrayList()

    /** 当前句子的结束时间 */
    private var distanceTime: Long = 0

    /** 本次录音累计的时长 */
    private var accumulatedTime: Long = 0

    /** 上一句结束时间 */
    private var lastSentenceEndMs: Long = 0

    /** 上一句结束时的录音时长 */
    private var lastCursor: Long = 0

    /* ---------------------------------------- Biaobei Engine ---------------------------------------- */

    var rtasrClient: RtasrWebSocketClient? = null
    /**
     * Offset added to every sentence time in setSubtitle, taken from recordDurationMs at each
     * flushCacheTime. Example: a session flushed at 30000 ms makes the next session's sentence at
     * 2000 ms start at 32000.
     */
    private var cacheDistance: Long = 0

    /** 控制保存是否可以执行 */
    private var pendingSave = false

    /** 总的录音时长 */
    var recordDurationMs = 0L

    /** 是否正在录音 */
    var recording = false

    /**
     * elapsedRealtime at startRecord.
     */
    var recordStartRealtime = 0L

    /**
     * Refreshed at startRecord, at transcription start and on every partial result.
     */
    var lastResultRealtime = 0L

    /** 实时音量 */
    var volumeDb = 0.0

    /* ---------------------------------------- Save File ---------------------------------------- */

    /** 保存的文件后缀格式 */
    var outputFormat = profileRecorder.getOutputFormat().format

    /** 文件名称，无后缀 */
    var fileBaseName = ""

    /** 保存的录音语言 */
    var recordLanguage = ""

    /** 没有字幕时使用的初始文本 */
    var initialText = ""

    // accumulated subtitle text
    var subtitleText = ""
    /**
     * Text of the sentence still being recognized. It is cleared once a final sentence with
     * non-empty text arrives.
     */
    var partialText = ""

    // contiguous partial tracking
    private var partialStartTime = 0L
    /**
     * Both are set from lastCursor and the current time on each partial result.
     */
    private var partialEndTime = 0L

    /**
     * elapsedRealtime when the NLS session reported it started.
     */
    var transcriptionStartTime = 0L

    var subtitleFlag = false
    var saveRequested = false

    // token management
    private var needsRestart = true

    /**
     * True only between onTranscriptionStarted and the next sentence or partial event from the
     * transcriber.
     */
    var sentenceOngoing = true

    var markPending = false
    /**
     * The setter only accepts a value at least 1000 greater than the stored one. From 0, setting
     * 500 keeps 0 and setting 1500 stores 1500.
     */
    var lastVolumeTime = 0L
        set(value) {
            if (value - field >= 1000) field = value
        }

    // engine / recorder
    val textChangeModel = TextChangeModel(object : TextChangeModel.TextChangeListener {
        // Passes the model's flush signal on to the screen unchanged.
        override fun onFlushState(flush: Boolean) {
            flushStateSubject.onNext(flush)
        }
        override fun onUpdate(list: List<Subtitle>, text: String, item: SentenceItem) {
        }
        override fun onSegmentMissing() {
        }
    })
    /**
     * Time, volume and abnormal events are moved onto the main dispatcher before they touch
     * view-model state. Audio bytes are forwarded directly on the calling thread.
     */
    val audioRecorder: AudioRecorderModel = AudioRecorderModel(
        context = context,
        callback = object : AudioRecorderCallback {
            override fun onAudioRecorderTime(time: Long) {
                viewModelScope.launch(Dispatchers.Main) {
                    TimeUpdateCoroutine(
                        this@RecordAndTranslatingViewModel,
                        time,
                    )()
                }
            }

            // Every captured chunk goes to whichever engine is currently selected. A failure never
            // stops capture itself.
            override fun onAudioRecorderModelBytes(bytes: ByteArray) {
                if (VeldaToManager.shouldUseBiaobei()) {
                    rtasrClient?.let { ws ->
                        if (ws.isOpen) {
                            try {
                                ws.sendAudio(bytes, 0, bytes.size)
                            } catch (e: Exception) {
                                LogUtils.e(e.message)
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    closeRtasr()
                                }
                            }
                        } else if (connectionState == ConnectionState.CLOSE &&
                            NetworkUtils.isNetworkAvailable(context)
                        ) {
                            // Closing first clears the client so that connectRtasr takes its
                            // node-allocation branch. Setting CONNECTING afterwards stops the
                            // following chunks from starting another reconnect.
                            closeRtasr()
                            connectRtasr()
                            connectionState = ConnectionState.CONNECTING
                        }
                    }
                } else {
                    speechTranscriber?.let { t ->
                        try {
                            // A negative return marks a failed send. The transcriber is stopped
                            // only when the network is available.
                            val sr = t.sendAudio(bytes, bytes.size)
                            if (sr < 0) {
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    Logger.w("RecordAndTranslatingViewModel", "Failed to send audio!")
                                    t.stop()
                                }
                            }
                        } catch (e: Exception) {
                            LogUtils.e(e.message)
                        }
                    }
                }
            }

            override fun onAudioRecorderModelVolumeChange(volume: Double) {
                viewModelScope.launch(Dispatchers.Main) {
                    VolumeChangeCoroutine(
                        this@RecordAndTranslatingViewModel,
                        volume,
                    )()
                }
            }

            // Only the DEFAULT abnormal type is acted on. Other types are ignored.
            override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
                if (type == RecordAbnormalType.DEFAULT) {
                    viewModelScope.launch(Dispatchers.Main) {
                        AudioAbnormalCoroutine(
                            this@RecordAndTranslatingViewModel,
                        )()
                    }
                }
            }

            override fun onAudioRecorderState(state: Int) {
                // The same inherited subject also carries string resource ids from saveAudio and
                // validateFileName, so subscribers receive both recorder states and message ids as
                // Int.
                finishSubject.onNext(state)
            }

            override fun onRecordFailed(reason: Int, message: String?) {
                recordFailedSubject.onNext(Pair(reason, message))
            }

            // The recorder reports success after it stops as well as after it pauses. The
            // recordState check lets only the save path started by handleRecordStop write the
            // file.
            override fun onRecordSuccess() {
                if (recordState.value) {
                    writeRecordFile()
                }
            }
        },
    )

    /** The screen's start came from the notification bar or the float window (their taps are tracked there). */
    var fromNotification = false
    var fromFloatWindow = false

    /** A string resource naming why the purchase page opens (the free minute ran out ...). */
    val liveGotoBuyActivity: MutableLiveData<Int> = MutableLiveData()

    val fullScreenLive: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The generated name of this recording, which a blank or taken title falls back to. */
    var originalFileName = ""

    /** Characters and words of the transcript as the screen shows it. */
    val textLengthLive: MutableLiveData<Int> = MutableLiveData(0)
    val wordCountLive: MutableLiveData<Int> = MutableLiveData(0)

    /** Recognition mode of the scene picker: 0 is plain dictation, whose final results lose their leading punctuation. */
    var recognizeMode = 0

    /** 是否自动分段换行 */
    private var autoWrap = SettingsPrefs.isAutoWarpEnable(context)

    /* ---------------------------------------- Inner States ---------------------------------------- */

    private var sentenceIndex = 0
    /**
     * Number of characters added since the last blank-line break that setSubtitle inserted.
     */
    private var charCountSinceBreak = 0

    /**
     * Created on first use, which is the first socket made by connectRtasr.
     */
    private val asrListener: AsrListener by lazy { AsrListener(this) }

    /**
     * Held so that onCleared can unregister the same listener instance.
     */
    private var networkListener: NetworkUtils2.OnNetworkStatusChangedListener? = null

    init {

        // Clears the limit flag that switchToAli sets, so each new view model starts with it
        // false.
        VeldaToManager.setBiaobeiLimit(false)

        // Losing the network stops the current engine. Regaining it restarts recognition, but only
        // while recording.
        NetworkUtils2.registerNetworkStatusChangedListener(object : NetworkUtils2.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                viewModelScope.launch {
                    DisconnectedCoroutine(
                        this@RecordAndTranslatingViewModel,
                    )()
                }
                stopRecognition()
            }

            override fun onConnected(networkType: NetworkUtils2.NetworkType?) {
                viewModelScope.launch {
                    ConnectedCoroutine(
                        this@RecordAndTranslatingViewModel,
                    )()
                }
                if (recording) startRecognition()
            }
        }.also { networkListener = it })

        // A burst of engine-start failures within 2000 ms collapses into one event, delivered 2 s
        // after the last failure, before the filters and the stop step receive it.
        viewModelScope.launch {
            VolumeFilteredFlow(FilteredFlow(sttEndEvents
                .debounce(2000), this@RecordAndTranslatingViewModel), this@RecordAndTranslatingViewModel)
                .onEach { StopAfterCollectCoroutine(this@RecordAndTranslatingViewModel)(it) }
                .launchIn(this)
        }
    }

    /* ---------------------------------------- Lifecycle ---------------------------------------- */

    override fun onCleared() {
        // Teardown runs in this order: unregister the network callback, stop NLS, release the
        // client, close the socket, then stop the recorder.
        networkListener?.let { NetworkUtils2.unregisterNetworkStatusChangedListener(it) }
        networkListener = null
        speechTranscriber?.stop()
        nlsClient.release()
        closeRtasr()
        audioRecorder.stopRecord()
        super.onCleared()
    }

    /* ---------------------------------------- SpeechTranscriber Callback ---------------------------------------- */

    override fun onChannelClosed(msg: String?, code: Int) {
        Logger.d("RecordAndTranslatingViewModel", "onChannelClosed")
    }

    /**
     * Clears the ongoing flag that onTranscriptionStarted set.
     */
    override fun onSentenceBegin(msg: String?, code: Int) {
        sentenceOngoing = false
    }

    /**
     * A null result is passed on as an empty string.
     */
    override fun onSentenceEnd(resultJson: String?, code: Int) {
        sentenceOngoing = false
        viewModelScope.launch(Dispatchers.Main) {
            sentenceEndCoroutine(
                text = resultJson ?: "",
                viewModel = this@RecordAndTranslatingViewModel,
            )
        }
    }

    /**
     * Runs on Main so that the finished check and the token refresh happen on the same thread as
     * other state changes.
     */
    override fun onTaskFailed(msg: String?, code: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            if (finishedFlow.value) {
                refreshAliTokenIfNeeded()
            }
        }
    }

    /**
     * The completion payload is pushed to sentenceSubject, and the time offset moves up to the
     * current recorded duration.
     */
    override fun onTranscriptionCompleted(resultJson: String?, code: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            flushCacheTime(resultJson)
        }
    }

    /**
     * Stamps lastResultRealtime on Main before the partial text is applied.
     */
    override fun onTranscriptionResultChanged(resultJson: String?, code: Int) {
        sentenceOngoing = false
        viewModelScope.launch(Dispatchers.Main) {
            lastResultRealtime = SystemClock.elapsedRealtime()
            Logger.i("RecordAndTranslatingViewModel", "onTranscription ali $resultJson")
            applyPartialResult(resultJson)
        }
    }

    /**
     * A new session starts with an empty partial sentence and fresh time stamps.
     */
    override fun onTranscriptionStarted(msg: String?, code: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            sentenceOngoing = true
            partialText = ""
            transcriptionStartTime = SystemClock.elapsedRealtime()
            lastResultRealtime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Sets recording before the engine starts, so that reInit and the network listener see the
     * session as active.
     */
    fun startRecord() {
        recording = true
        SoundSettings.setRecorded(true)
        recordStartRealtime = SystemClock.elapsedRealtime()
        lastResultRealtime = SystemClock.elapsedRealtime()

        // One free engine use is consumed only by a non-VIP user with uses left, and only when the
        // recorder is not already capturing, so resuming does not consume another. Example: a
        // remaining count of 3 becomes 2.
        val vip = profileUserInfo.isVip()
        val store = SttEngineStore
        val remaining = store.getUnVipAliEngineCount()
        val writing = audioRecorder.isRecording()
        if (!vip && remaining > 0 && !writing) {
            store.setUnVipAliEngineCount(remaining - 1)
        }

        // The engine is chosen when recording starts. connectRtasr reaches the socket
        // asynchronously through node allocation.
        if (VeldaToManager.shouldUseBiaobei()) {
            connectRtasr()
        } else {
            startAliTranscribe()
        }
        // Clears the stop mark before capture restarts, so a pause does not trigger a file write.
        recordStateMutable.value = false
        audioRecorder.startRecord()
    }

    // ---- text change handling ----
    fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int,
    ) {
        // Null text is ignored. Everything else goes to the text change model.
        if (text == null) return
        textChangeModel.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    fun addMark() {
        viewModelScope.launch {
            addMarkMutable.emit(Unit)
        }
    }

    fun showAddMarkResultTip(msg: String) {
        viewModelScope.launch {
            markResultMutable.emit(msg)
        }
    }

    /**
     * Releases an active audio source and logs any error. After switchIntervalMs (300 ms) the
     * displayed time returns to 0.
     */
    fun stopAudioRecord() {
        viewModelScope.launch {
            if (AudioSourceSettings.isActive()) {
                try {
                    AudioSourceSettings.release(context)
                } catch (e: Exception) {
                    LogUtils.e(e.message)
                }
            }
            delay(switchIntervalMs)
            timeMutable.value = 0L
        }
    }

    /** The recorder's elapsed time, which saving checks and stamps the last sentence with. */
    fun updateRecordTime(time: Long) {
        // Set from outside and read by saveAudio's one-second check, by flushCacheTime and by
        // writeRecordFile.
        recordDurationMs = time
    }

    /**
     * Reuses recordingLive to carry the VIP status.
     */
    fun onLifeResume() {
        recordingLive.value = profileUserInfo.isVip()
    }

    /**
     * Acts only on the NLS path and only once per needsRestart. Clearing the flag makes repeated
     * calls do nothing until reInit sets it again.
     */
    fun resetAliIfNeeded() {
        if (!VeldaToManager.shouldUseBiaobei() && needsRestart) {
            needsRestart = false
            stopTranscriber(true)
        }
    }

    /**
     * Does the same as resetAliIfNeeded and also broadcasts a token refresh request.
     */
    private fun refreshAliTokenIfNeeded() {
        if (!VeldaToManager.shouldUseBiaobei() && needsRestart) {
            needsRestart = false
            stopTranscriber(true)
            BroadcastSender.sendRefreshAliToken()
        }
    }

    /**
     * On Biaobei the session is marked PAUSE and its offset is flushed, and the socket is closed
     * only when allowRetry is set. On NLS stopTranscriber calls reInit, which, with recording
     * already false, only sets needsRestart.
     */
    private fun finishRecording(allowRetry: Boolean) {
        recording = false
        if (VeldaToManager.shouldUseBiaobei()) {
            connectionState = ConnectionState.PAUSE
            flushCacheTime("")
            if (allowRetry) closeRtasr()
        } else {
            stopTranscriber()
        }
    }

    /**
     * Marks the stop before the recorder stops, so that the onRecordSuccess triggered by
     * stopRecord writes the file.
     */
    private fun handleRecordStop() {
        recordStateMutable.value = true
        finishRecording(true)
        audioRecorder.stopRecord()
    }

    /**
     * A null sentence is not published, but the offset still advances. Example: with
     * recordDurationMs at 45000, every later sentence time is shifted by 45000.
     */
    private fun flushCacheTime(sentence: String?) {
        if (sentence != null) sentenceSubject.onNext(sentence)
        accumulatedTime += distanceTime
        cacheDistance = recordDurationMs
        textChangeModel.setCacheTime(cacheDistance)
    }

    /**
     * Parses a final sentence, stores it, and highlights it on screen.
     */
    fun handleSentenceEnd(resultJson: String?) {
        val aliResult = gson.fromJson(resultJson, AliResultBean::class.java)
        val payloadBean = aliResult.payload
        // The index is incremented before the null check, so a sentence without a payload still
        // uses up an index.
        sentenceIndex++
        if (payloadBean == null) return
        distanceTime = payloadBean.time
        Logger.i(
            "MGC",
            "onSentenceEnd startTime=${payloadBean.startTime}---endTime=${payloadBean.time}---mDistanceTime=$distanceTime",
        )
        // The count is taken before setSubtitle adds the new sentence, and it decides below
        // whether there is an earlier sentence to highlight.
        val preSubtitlesSize = textChangeModel.getSubtitles().size
        val nowTime = time.value
        setSubtitle(
            pay = payloadBean,
            res = aliResult,
            lastCursor = lastCursor,
            nowTime = nowTime,
        )
        // The next sentence's screen time starts where this one ended.
        lastCursor = nowTime
        // 去掉首尾空白字符
        val resultText = payloadBean.result
        // Trims characters up to and including space from both ends, like String.trim. " hi\n"
        // becomes "hi". An empty result leaves end at -1, skips the loop and yields "".
        var start = 0
        var end = resultText.length - 1
        var startFound = false
        while (start <= end) {
            val checkEmpty = if (!startFound) {
                resultText[start] <= ' '
            } else {
                resultText[end] <= ' '
            }
            if (!startFound) {
                if (!checkEmpty) startFound = true else start++
            } else {
                if (!checkEmpty) break else end--
            }
        }
        payloadBean.result = resultText.subSequence(start, end + 1).toString()
        // Only a non-empty final sentence replaces the partial text.
        if (!payloadBean.result.isNullOrEmpty()) partialText = ""

        val state = subtitleState.value.copy()
        // The highlighted range covers the newest subtitle text plus any partial text. Example:
        // subtitleText length 50 and newest sentence length 10 give start 40 and end 50 plus the
        // partial length.
        if (subtitleText.isNotEmpty() && preSubtitlesSize > 0) {
            state.light = true
            state.start = subtitleText.length - textChangeModel.getSubtitles()[textChangeModel.getSubtitles().size - 1].text.length
            state.end = subtitleText.length + partialText.length
            state.showCache = subtitleText + partialText
        } else {
            state.light = false
            state.showCache = subtitleText + partialText
        }
        subtitleStateMutable.value = state
    }

    /**
     * Applies the session offset and the auto-wrap rules, appends the text to subtitleText, and
     * records the sentence in the text change model.
     */
    private fun setSubtitle(
        pay: AliResultBean.PayloadBean,
        res: AliResultBean?,
        lastCursor: Long,
        nowTime: Long,
    ) {
        Logger.d("RecordAndTranslatingViewModel", "setSubtitle_payIndex${pay.index}")
        val sub = Subtitle()

        var payStartTime = pay.startTime
        var payTime = pay.time
        // A non-zero offset moves the engine's session-relative times onto the recording's
        // timeline.
        if (cacheDistance > 0) {
            Logger.d("RecordAndTranslatingViewModel", "mCacheDistance：$cacheDistance")
            payStartTime += cacheDistance
            payTime += cacheDistance
        }
        sub.timeIn = payStartTime
        sub.timeOut = payTime
        sub.text = pay.result
        Logger.i(
            "MGC",
            "setSubtitle startTime=${sub.timeIn}---endTime=${sub.timeOut}---mCacheDistance=$cacheDistance",
        )
        // The gap check needs an earlier sentence in this paragraph and a known previous end time.
        if (charCountSinceBreak != 0 && textChangeModel.getSubtitles().isNotEmpty() && lastSentenceEndMs > 0) {
            Logger.w(
                "RecordAndTranslatingViewModel",
                "当前两句话的间隔时长：${sub.timeIn}-${lastSentenceEndMs}-$cacheDistance",
            )
            // A pause longer than 5000 ms starts a new paragraph when auto wrap is on. Example:
            // timeIn 20000 after an end at 14000 is a 6000 ms gap.
            if (sub.timeIn - lastSentenceEndMs > 5000 && autoWrap) {
                sub.text = "\n\n" + removeMatches(pay.result)
                charCountSinceBreak = 0
            }
        }
        // After more than 100 characters a paragraph break is appended. Example: 95 characters
        // plus an 8-character sentence gives 103, so "\n\n" is added and the count restarts at 0.
        charCountSinceBreak += sub.text.length
        if (charCountSinceBreak > 100 && autoWrap) {
            sub.text += "\n\n"
            charCountSinceBreak = 0
        }
        subtitleText += sub.text
        // Writes the decorated text back, so the model stores the same text that subtitleText now
        // holds.
        pay.result = sub.text
        textChangeModel.addAliResult(
            index = sentenceIndex,
            payloadBean = pay,
            isStringEnd = "SentenceEnd" == res?.header?.name,
            timeIn = lastCursor,
            timeOut = nowTime,
        )
        // Uses the offset end time, so the gap check compares times on the same timeline.
        lastSentenceEndMs = sub.timeOut
    }

    /**
     * Starts nothing once the time limit is reached. Without a token it only asks for a refresh
     * and returns.
     */
    private fun startAliTranscribe() {
        if (AppSettings.getInstance().isTimeLimitReached(0)) {
            return
        }
        if (TextUtils.isEmpty(ServerClock.getInstance().token)) {
            BroadcastSender.sendRefreshAliToken()
            return
        }
        Logger.d("RecordAndTranslatingViewModel", "startTranscribe")
        // Stops any previous transcriber before the replacement is stored in the same field.
        speechTranscriber?.stop()

        val newSpeechTranscriber = nlsClient.createTranscriberRequest(this).also {
            speechTranscriber = it
        }
        // Recognition options are read from settings each time a session starts.
        newSpeechTranscriber?.apply {
            setToken(ServerClock.getInstance().token)
            setAppkey(VeldaToManager.getRecognizeLanguage().appKey)
            enableIntermediateResult(true)
            setSemanticSentenceDetection(SettingsPrefs.isSemanticSegmentation(context))
            enablePunctuationPrediction(SettingsPrefs.isPunctuationEnabled(context))
            enableInverseTextNormalization(SettingsPrefs.isItnEnabled(context))
            start()
        }
    }

    /**
     * With no socket a node is allocated, then the socket is created and connected. Allocation
     * failure feeds the debounced sttEndEvents. With an existing socket, only a CLOSE state leads
     * to an asynchronous network check and a reconnect. Any other state does nothing.
     */
    private fun connectRtasr() {
        if (rtasrClient == null) {
            NodeClient(MetaUrls.getMetaBaseUrl(false))
                .connect(object : NodeCallback {
                    override fun onNodeAllocated(allocNodeUrlBean: AllocNodeUrlBean) {
                        VeldaToManager.setBiaobeiLimit(false)
                        rtasrClient = RtasrWebSocketClient(allocNodeUrlBean.nodeUrl, asrListener)
                        rtasrClient?.connect()
                        viewModelScope.launch(Dispatchers.Main) {
                            startSttOkCoroutine(this@RecordAndTranslatingViewModel)
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        sttEndEvents.tryEmit(Unit)
                    }
                },)
        } else if (connectionState == ConnectionState.CLOSE) {
            NetworkUtils2.isAvailableAsync { available ->
                if (available) {
                    // closeRtasr nulls the client, so the recursive call takes the allocation
                    // branch.
                    closeRtasr()
                    connectRtasr()
                }
            }
        }
    }

    /**
     * Starts whichever engine is currently selected.
     */
    private fun startRecognition() {
        if (VeldaToManager.shouldUseBiaobei()) {
            connectRtasr()
        } else {
            startAliTranscribe()
        }
    }

    /**
     * By default the stop is followed by reInit, which restarts NLS while recording.
     */
    private fun stopTranscriber(restartSession: Boolean = true) {
        speechTranscriber?.stop()
        if (restartSession) {
            reInit()
        }
    }

    /**
     * Sets CLOSE before nulling the client, so the audio callback and connectRtasr treat the
     * engine as closed.
     */
    private fun closeRtasr() {
        connectionState = ConnectionState.CLOSE
        rtasrClient?.close()
        rtasrClient = null
    }

    /**
     * Stops the NLS transcriber without reInit, so no restart follows.
     */
    private fun stopRecognition() {
        if (VeldaToManager.shouldUseBiaobei()) {
            closeRtasr()
        } else {
            speechTranscriber?.stop()
        }
    }

    /**
     * Sets the limit flag and notifies switchAliEvents collectors.
     */
    private fun switchToAli() {
        LogUtils.i("切换阿里引擎")
        VeldaToManager.setBiaobeiLimit(true)
        viewModelScope.launch {
            switchAliMutable.emit(Unit)
        }
    }

    /**
     * getAndSet stores every tap, even rejected ones. Taps at 0, 1500 and 3000 ms run the switch
     * only at 0, and a tap at 3600 runs it again. The first tap passes because the stored value
     * starts at 0.
     */
    fun throttledSwitch() {

        if (lastTapMs.getAndSet(System.currentTimeMillis()) +
            2000 > System.currentTimeMillis()
        ) return
        switchToAli()
    }

    /**
     * A file counts as saved if the database has its path or it exists on disk.
     */
    private fun isFileSaved(file: File) =
        FileExtItemDbUtil.isFileDbExist(file.absolutePath) || file.exists()

    private fun isWriterReady(): Boolean = audioRecorder.isReady

    /**
     * An empty partial result keeps the previous partial text.
     */
    fun applyPartialResult(resultJson: String?) {
        val aliResult = gson.fromJson(resultJson, AliResultBean::class.java)
        val nPayloadBean = aliResult.payload
        if (nPayloadBean != null && !TextUtils.isEmpty(nPayloadBean.result)) partialText = nPayloadBean.result

        // contiguous timing tracking
        partialStartTime = lastCursor
        partialEndTime = time.value

        val state = subtitleState.value.copy()
        // The partial text is highlighted only when it follows existing subtitle text.
        if (subtitleText.isNotEmpty() && partialText.isNotEmpty()) {
            state.light = true
            state.start = subtitleText.length
            state.end = subtitleText.length + partialText.length
            state.showCache = subtitleText + partialText
        } else {
            state.light = false
            state.showCache = subtitleText + partialText
        }
        subtitleStateMutable.value = state
    }

    /**
     * Stops the selected engine and starts it again.
     */
    fun resetRecognition() {
        stopRecognition()
        startRecognition()
    }

    /**
     * 60000 ms is the one-minute free limit for non-VIP users.
     */
    fun isOverFreeLimit(): Boolean {
        return (!UserSession.getInstance().isVip() && time.value >= 60000)
    }

    fun hasWriter(): Boolean = audioRecorder.hasWriter()

    /**
     * Pauses capture instead of stopping it. With the default allowRetry = false the Biaobei
     * socket stays open.
     */
    fun stopRecord(allowRetry: Boolean = false) {
        Logger.d("RecordAndTranslatingViewModel", "onStopRecorder")
        // 先停识别，再停采集
        finishRecording(allowRetry)
        audioRecorder.pauseRecord()
    }

    fun notifyWriterStarted() {
        audioRecorder.onWriterStarted()
    }

    /**
     * Affects only the NLS path. It marks the session for restart and starts a new one at once
     * only while recording.
     */
    fun reInit() {
        Logger.d("RecordAndTranslatingViewModel", "reInit")
        if (!VeldaToManager.shouldUseBiaobei()) {
            needsRestart = true
            if (recording) {
                // Restart session silently
                startAliTranscribe()
            }
        }
    }

    /**
     * Recordings shorter than 1000 ms post a message id and are not saved. The pending flag is
     * consumed in the coroutine, so each request leads to at most one handleRecordStop.
     */
    fun saveAudio(voiceVolumes: List<Short>, tags: List<MarkTag>) {
        if (recordDurationMs < 1000) {
            finishSubject.onNext(R.string.record_save_file_less_than_second)
            return
        }
        pendingSave = true
        volumeSamples.clear()
        volumeSamples.addAll(voiceVolumes)
        markTags = tags

        viewModelScope.launch {
                if (pendingSave) {
                    pendingSave = false
                    handleRecordStop()
                }
        }
    }

    // 保存录音文件
    fun writeRecordFile() {
        // With no recognized sentence but an initial text, one sentence spanning 0 to
        // recordDurationMs is added so that the saved transcript is not empty.
        if (textChangeModel.getSubtitles().isEmpty() && initialText.isNotEmpty()) {
            val pay = AliResultBean.PayloadBean().apply {
                index = 1
                startTime = 0L
                time = recordDurationMs
                result = initialText
            }
            val nowTime = time.value
            textChangeModel.addAliResult(
                index = 1,
                payloadBean = pay,
                isStringEnd = true,
                timeIn = lastCursor,
                timeOut = nowTime,
            )
            lastCursor = nowTime
            fullText = initialText
        }

        // Example: base "a" and format "wav" give a.wav in the music folder and awav.srt in the
        // subtitle folder.
        val recognizeLanguage = VeldaToManager.getRecognizeLanguage()
        val musicFolder = AppFolders.getMusicFolder()
        val sep = File.separator
        val outputFullPath = musicFolder + sep + fileBaseName + "." + outputFormat
        val outputPureFileName = fileBaseName + outputFormat
        val srtFullPath = AppFolders.getSrtFolder() + sep + outputPureFileName + ".srt"
        val waveFormFullPath = AppFolders.getAudioTrackFolder() +
            sep + context.getString(R.string.record_audio_file_name_prefix) +
            outputPureFileName + EnAudioWaveFormat.WG1.toSuffix()
        val tagFullPath = AppFolders.getAudioTrackTagFolder() +
            sep + context.getString(R.string.record_tag_file_name_prefix) +
            outputPureFileName + ".txt"

        // 填充fullText
        fullText = subtitleState.value.showCache

        // An existing file or database entry ends the save, so a repeat call for the same name
        // writes nothing.
        val saveFile = File(outputFullPath)
        if (isFileSaved(saveFile)) {
            LogUtils.w("saveFile is existed: ${saveFile.absolutePath}")
            return
        }

        // The file work runs on IO. Publishing the review item and tracking run back on the
        // scope's dispatcher.
        viewModelScope.launch {
            val audioReviewArgItem = withContext(Dispatchers.IO) {
                saveAudioFileCoroutine(
                    viewModel = this@RecordAndTranslatingViewModel,
                    srtFullPath = srtFullPath,
                    saveFile = saveFile,
                    waveFormFullPath = waveFormFullPath,
                    tagFullPath = tagFullPath,
                    recognizeLanguage = recognizeLanguage,
                )
            }
            audioReviewSubject.onNext(audioReviewArgItem)
            setFloatSubRecordStatus(FloatSubRecordStatus.START)
            trackFileEvent(
                AppContext.context,
                R.string.statistic_record_and_translating,
                R.string.stop,
                HdIO.Input,
                saveFile,
                TimeConverter.millisToSecondsInt(recordDurationMs).toLong(),
                HdTaskResult.Success,
            )
            // Usage time is tracked only for VIP users whose limit has not been reached.
            if (UserSession.getInstance().isVip() && !AppSettings.getInstance().isTimeLimitReached(0)) {
                AppContext.context.trackTtsEvent(
                    context.getString(R.string.statistic_limit_name),
                    context.getString(R.string.statistic_record_and_translating),
                    TimeConverter.millisToSecondsInt(recordDurationMs),
                )
            }
        }
    }

    // ---- public update helpers from Java ----
    fun updateLanguage(language: String) {
        // Replaces "方言" with "话" in the name before publishing it.
        languageMutable.value = language.replace("方言", "话")
    }

    fun setChannelCount(channelCount: Int?) {
        audioRecorder.setChannelCount(channelCount)
    }

    /**
     * Returns the recorder's initWriter result.
     */
    fun hasInitWriter(): Boolean = audioRecorder.initWriter()

    /**
     * Chooses the title once lastVolumeTime has been set above 0.
     */
    fun recordingTitleRes(): Int =
        if (lastVolumeTime > 0L) R.string.tab_record else R.string.tab_recording

    /**
     * Returns true when the name can't be used. An empty name is rejected without a message. A
     * name already in the database also posts record_file_name_existed.
     */
    fun validateFileName(newFileName: String): Boolean {
        var invalid = TextUtils.isEmpty(newFileName)
        if (FileExtItemDbUtil.isFileDbExist(
                AppFolders.getMusicFolder() + File.separator + newFileName + "." + outputFormat,
            )
        ) {
            invalid = true
            finishSubject.onNext(R.string.record_file_name_existed)
        }
        return invalid
    }

    companion object {}

    /**
     * CONNECTED is never assigned in this class.
     */
    enum class ConnectionState { CONNECTING, CONNECTED, CLOSE, PAUSE }

}
