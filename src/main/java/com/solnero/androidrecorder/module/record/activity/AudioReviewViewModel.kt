/*
 * Holds the state of a screen that reviews one recording: its file record, transcription flags and
 * text, player settings, translation and AI rewrite results. Most methods launch a coroutine on
 * viewModelScope to emit into a private MutableSharedFlow, and the UI collects its read-only twin.
 * These shared flows keep no replay, so an event emitted while nothing collects is dropped. Other
 * methods set MutableStateFlow values, which keep their latest value. Transcription runs through
 * MediaSrtTranscriber and AI rewrites through AIChatRepo, with one state flow, result flow and job
 * slot per RewriteMode. fileExtItem is lateinit and must be assigned before any member that reads
 * it.
 */
package com.solnero.androidrecorder.module.record.activity

import aichat.AIChatRepo
import aichat.RewriteMode
import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.language.RecognizeLanguageManager
import app.prefs3.UserSession
import app.share3.MediaSrtTranscriber
import app.share3.SubtitleHighlighter
import app.share4.AudioShareViewModel
import app.share4.ShareLauncher
import app.subtitle.span.Feature
import app.subtitle.span.MarkTag
import app.subtitle.span.AiOperationType
import channel.ChannelChecks
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.aichat.entity.AIChatParams
import com.solnero.androidrecorder.aichat.entity.AIChatResult
import com.solnero.androidrecorder.aichat.entity.AIChatTaskState
import com.solnero.androidrecorder.data.RecorverItem
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.enums.EntryPoint
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.function.db.utils.ext.getFileSource
import com.solnero.androidrecorder.function.db.utils.ext.setRecognizeLanguage
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.io.File

/**
 * The transcriber and the AI repository do the actual work. The view model tracks per-mode jobs
 * and state around them and passes fileExtItem into their calls.
 */
class AudioReviewViewModel(
    private val profileUserInfo: UserSession,
    private val audioToSrtRequest: MediaSrtTranscriber,
    val audioShareModel: AudioShareViewModel,
    private val aiChatRepo: AIChatRepo
) : BaseViewModel() {

    //转写是否进行中
    var isRecognizing: Boolean = false

    //转写状态标记
    var recognizeStatus: Int = 0

    var cachedText: String? = null

    //音频时长
    var audioDuration: Long = 0L

    //是否待转写
    var isPending: Boolean = false

    //是否为全屏状态
    var isFullScreen: Boolean = false

    /**
     * The recording under review. Reading it before assignment throws
     * UninitializedPropertyAccessException; hasFileExtItem tests for that first.
     */
    lateinit var fileExtItem: FileExtItem

    /**
     * Read once at construction from ChannelChecks; nothing in this class re-reads it.
     */
    val featureDisabled = MutableLiveData(ChannelChecks.isFeatureDisabled())

    val layoutStatus = MutableLiveData(0)

    //转写异常
    val errorText = MutableLiveData("")

    lateinit var mAudioReviewArgItem: AudioReviewArgItem
    /**
     * A snapshot of the VIP state taken at construction; no code in this class refreshes it.
     */
    val isVipLive = MutableLiveData(profileUserInfo.isVip())

    val fileNameFlow = MutableStateFlow("")
    val countText = MutableLiveData("")
    val progressLive = MutableLiveData<Int>()
    val dialogVisibleLive = MutableLiveData<Boolean>()
    /**
     * Created on the first shareAudio call and then reused.
     */
    private val shareLauncher by lazy { ShareLauncher() }

    val playerModel by lazy {
        PlayerModel()
    }

    var outputFile = File("")
    var subtitles = ArrayList<Subtitle>()

    var summaryText = ""

    var transcriptText = ""

    var aiResultText = ""

    /**
     * Starts from the language a fresh RecognizeLanguageManager reports as selected.
     * onLanguageSelected keeps it in step with the saved choice afterwards.
     */
    var recognizeLanguage: EnRecognizeLanguage = RecognizeLanguageManager().getSelectedLanguage().language

    //记录录音转写语言选择信息
    private val recognizeLanguageManager: RecognizeLanguageManager = RecognizeLanguageManager()
    /**
     * buySource is compared with this tag in isAutoRecognize.
     */
    var addFileTag: String = "ADD_FILE"

    val recorderItem by lazy { RecorverItem(0, 0) }

    var enPage: EnPage = EnPage.DEFAULT_PAGE

    var entryPoint: EntryPoint = EntryPoint.DEFAULT_POINT

    var isCountEnabled = true

    /**
     * Every emit-style method uses this pattern because emit is a suspend function. The launch
     * lets plain UI callbacks fire it, and the event reaches only collectors active at that
     * moment.
     */
    fun onAudioToSrtFailure(type: Feature) {
        viewModelScope.launch {
            audio2SrtFailureFlow.emit(type)
        }
    }

    fun onAudioToSrtSuccess(type: Feature) {
        viewModelScope.launch {
            audio2SrtSuccessFlow.emit(type)
        }
    }

    fun onClickMultiSpeakerToTextBtn() {
        viewModelScope.launch {
            multiSpeakerToTextFlow.emit(Unit)
        }
    }

    fun onGotoBuyActivity(shareMenuType: EnShareMenuType, translateType: String) {
        viewModelScope.launch {
            gotoBuyFlow.emit(Pair(shareMenuType, translateType))
        }
    }

    fun onMSConvertNow(enPage: EnPage) {
        viewModelScope.launch {
            msConvertNowFlow.emit(enPage)
        }
    }

    fun updateEmptyRecognizeView(isEmptyText: Boolean?) {
        viewModelScope.launch {
            emptyRecognizeViewFlow.emit(isEmptyText)
        }
    }

    fun onRefreshRecognizeTextCountViewFlow() {
        viewModelScope.launch {
            refreshTextCountFlow.emit(Unit)
        }
    }

    fun updateLayoutRecognizeStatus(status: Int) {
        viewModelScope.launch {
            layoutRecognizeStatusFlow.emit(status)
        }
    }

    fun onRefreshTextCountAndFullScreenVisible() {
        viewModelScope.launch {
            refreshFullScreenFlow.emit(Unit)
        }
    }

    /**
     *  MarkTag 列表，对外可见
     */
    var markTags = listOf<MarkTag>()
    /**
     * A LinkedHashMap, so iteration follows insertion order. getAIChatResult empties it before
     * every new request, for every mode.
     */
    val textMap: MutableMap<Int, String> = LinkedHashMap()

    //默认图标资源
    private val iconResFlow = MutableStateFlow(R.drawable.ic_video_sub_recognize)
    /**
     * Starts on the recognize icon and changes only through updateIconRes.
     */
    val iconRes = iconResFlow.asStateFlow()

    fun onLanguageSelected(bean: RecognizeLanguageBean) {
        // The choice is stored through the manager and is the language transcription sends.
        recognizeLanguageManager.saveSelectedLanguage(bean)
        recognizeLanguage = bean.language
    }

    private val sharePrivacyLinkFlow = MutableSharedFlow<Unit>()
    val sharePrivacyLink = sharePrivacyLinkFlow.asSharedFlow()

    private val userInfoChangeFlow = MutableSharedFlow<Unit>()
    val userInfoChange = userInfoChangeFlow.asSharedFlow()

    private val importLimitDialogFlow = MutableSharedFlow<Unit>()
    val importLimitDialog = importLimitDialogFlow.asSharedFlow()

    private val importLimitFlagFlow = MutableStateFlow(false)
    /**
     * Exposed as a SharedFlow but backed by a StateFlow. A new collector gets the current flag at
     * once, and setting an equal value emits nothing.
     */
    val importLimitFlag = importLimitFlagFlow.asSharedFlow()

    private val gotoBuyFlow = MutableSharedFlow<Pair<EnShareMenuType, String>>()
    val gotoBuy = gotoBuyFlow.asSharedFlow()

    private val refreshTextCountFlow = MutableSharedFlow<Unit>()
    val refreshTextCount = refreshTextCountFlow.asSharedFlow()

    val subtitleHighlighter = SubtitleHighlighter()

    /**
     * Computed once per call rather than observed. Example: enabled false and recognizeRunning
     * false gives true, while either one true gives false. Call it again after updateEnabled or
     * updateRecognizeRunning to keep it in step.
     */
    fun updateFullScreenVisible() {
        fullScreenVisibleFlow.value = !enabled.value && !recognizeRunning.value
    }

    fun onSetShowFullScreen() {
        viewModelScope.launch {
            setShowFullScreenFlow.emit(Unit)
        }
    }

    private val setShowFullScreenFlow = MutableSharedFlow<Unit>()
    val setShowFullScreen = setShowFullScreenFlow.asSharedFlow()
    fun onSharePrivacyLinkOpenVipBtnClicked() {
        viewModelScope.launch {
            sharePrivacyLinkFlow.emit(Unit)
        }
    }

    private val layoutChangedFlow = MutableSharedFlow<Boolean>()
    val layoutChanged = layoutChangedFlow.asSharedFlow()

    private val emptyRecognizeViewFlow = MutableSharedFlow<Boolean?>()
    val emptyRecognizeView = emptyRecognizeViewFlow.asSharedFlow()

    private val refreshFullScreenFlow = MutableSharedFlow<Unit>()
    val refreshFullScreen = refreshFullScreenFlow.asSharedFlow()

    fun onShowImportLimitDialogFlow() {
        viewModelScope.launch {
            importLimitDialogFlow.emit(Unit)
        }
    }

    /**
     * A fraction or percent as the caller supplies it; the code applies no range.
     */
    private val progressPercentFlow = MutableStateFlow(0f)
    val progressPercent = progressPercentFlow.asStateFlow()

    private val listHighlightFlow = MutableSharedFlow<Unit>()
    val listHighlight = listHighlightFlow.asSharedFlow()

    /**
     * False until updateRecognizeEnabled turns it on.
     */
    private val recognizeEnabledFlow = MutableStateFlow(false)
    val recognizeEnabled = recognizeEnabledFlow.asStateFlow()

    /**
     * Public and mutable, so any holder of the view model may set it directly.
     */
    val mainBusy = MutableStateFlow(false)
    private val fileLoadedFlow = MutableStateFlow(false)
    val fileLoaded = fileLoadedFlow.asStateFlow()

    private val recognizeLanguageDialogFlow = MutableSharedFlow<Unit>()
    val recognizeLanguageDialog = recognizeLanguageDialogFlow.asSharedFlow()

    private val check4Audio2TextFlow = MutableSharedFlow<Feature>()
    val check4Audio2TextEvent = check4Audio2TextFlow.asSharedFlow()

    private val reStartAudio2SrtFlow = MutableSharedFlow<Unit>()
    val reStartAudio2Srt = reStartAudio2SrtFlow.asSharedFlow()

    private val multiSpeakerDialogFlow = MutableSharedFlow<Unit>()
    val multiSpeakerDialog = multiSpeakerDialogFlow.asSharedFlow()

    private val multiSpeakerToTextFlow = MutableSharedFlow<Unit>()
    val multiSpeakerToText = multiSpeakerToTextFlow.asSharedFlow()

    private val fileTooBigDialogFlow = MutableSharedFlow<Unit>()
    val fileTooBigDialog = fileTooBigDialogFlow.asSharedFlow()

    private val cutAudioFileFlow = MutableSharedFlow<Unit>()
    val cutAudioFile = cutAudioFileFlow.asSharedFlow()

    private val cancelRecognizeDialogFlow = MutableSharedFlow<FileExtItem>()
    val cancelRecognizeDialog = cancelRecognizeDialogFlow.asSharedFlow()

    private val onRecognizeDialogFlow = MutableSharedFlow<FileExtItem>()
    val onRecognizeDialog = onRecognizeDialogFlow.asSharedFlow()

    private val dismissConvertDialogFlow = MutableSharedFlow<Unit>()
    val dismissConvertDialogEvent = dismissConvertDialogFlow.asSharedFlow()

    private val recognizeBackstageFlow = MutableSharedFlow<Unit>()
    val recognizeBackstage = recognizeBackstageFlow.asSharedFlow()

    private val audio2TextCancelFlow = MutableSharedFlow<Feature>()
    val audio2TextCancel = audio2TextCancelFlow.asSharedFlow()

    private val stopAudio2TextFlow = MutableSharedFlow<Unit>()
    val stopAudio2TextEvent = stopAudio2TextFlow.asSharedFlow()

    private val loadRecognizeResultFlow = MutableSharedFlow<FileExtItem>()
    val loadRecognizeResultEvent = loadRecognizeResultFlow.asSharedFlow()

    private val uploadFailDialogFlow = MutableSharedFlow<String>()
    val uploadFailDialog = uploadFailDialogFlow.asSharedFlow()

    private val layoutRecognizeStatusFlow = MutableSharedFlow<Int>()
    val layoutRecognizeStatus = layoutRecognizeStatusFlow.asSharedFlow()

    private val recognizeTextFlow = MutableStateFlow("")
    val recognizeText = recognizeTextFlow.asStateFlow()

    private val audio2SrtStartFlow = MutableSharedFlow<Feature>()
    val audio2SrtStart = audio2SrtStartFlow.asSharedFlow()

    private val transcribingFlow = MutableStateFlow(false)
    val transcribing = transcribingFlow.asStateFlow()

    private val audio2SrtSuccessFlow = MutableSharedFlow<Feature>()
    val audio2SrtSuccess = audio2SrtSuccessFlow.asSharedFlow()

    private val audio2SrtFailureFlow = MutableSharedFlow<Feature>()
    val audio2SrtFailure = audio2SrtFailureFlow.asSharedFlow()

    private val spanTypeFlow = MutableStateFlow(AiOperationType.SPEECH_RECOGNITION)
    private val spanType = spanTypeFlow.asStateFlow()

    private val recognizeFeatureFlow = MutableStateFlow(Feature.SPEECH_RECOGNITION)
    val recognizeFeature = recognizeFeatureFlow.asStateFlow()

    /* 保存各个类型的AI结果和状态 */
    internal val aiChatResultFlows = mutableMapOf<RewriteMode, MutableSharedFlow<AIChatResult>>()
    /**
     * The state per mode goes INITIAL, then IN_PROGRESS when a request starts, then STOPPED on
     * stopAIChat. Other states come from the collector and error handler.
     */
    internal val aiChatStateFlows = mutableMapOf<RewriteMode, MutableStateFlow<AIChatTaskState>>()
    /**
     * Holds at most one running job per mode, so a new request for a mode can cancel the old one
     * first.
     */
    private val aiChatJobs = mutableMapOf<RewriteMode, Job?>()

    private val recognizeRunningFlow = MutableStateFlow(false)
    val recognizeRunning = recognizeRunningFlow.asStateFlow()

    private val enabledFlow = MutableStateFlow(true)
    val enabled = enabledFlow.asStateFlow()

    private val fullScreenVisibleFlow = MutableStateFlow(false)
    val fullScreenVisible = fullScreenVisibleFlow.asStateFlow()

    private val overlayShownFlow = MutableStateFlow(false)
    val overlayShown = overlayShownFlow.asStateFlow()

    private val msConvertNowFlow = MutableSharedFlow<EnPage>()
    val msConvertNow = msConvertNowFlow.asSharedFlow()

    private val processingFlow = MutableStateFlow(false)
    val processing = processingFlow.asStateFlow()

    /**
     * Fills all three maps for every RewriteMode value, and the shown code never removes keys. So
     * the error branches in aiChatResultFlowOf and aiChatStateFlowOf are never reached for a real
     * mode.
     */
    init {
        RewriteMode.values().forEach { type ->
            aiChatResultFlows[type] = MutableSharedFlow<AIChatResult>()
            aiChatStateFlows[type] =
                MutableStateFlow(AIChatTaskState(AIChatTaskState.State.INITIAL))
            aiChatJobs[type] = null
        }
    }

    fun onStartAudio2Srt(type: Feature) {
        viewModelScope.launch {
            audio2SrtStartFlow.emit(type)
        }
    }

    /**
     * Plain StateFlow setters like this one take effect at once, and setting the same value twice
     * notifies collectors only once.
     */
    fun updateRecognizeRunning(running: Boolean) {
        recognizeRunningFlow.value = running
    }

    fun updateRecognizeText(text: String) {
        recognizeTextFlow.value = text
    }

    fun updateRecognizeFeature(type: Feature) {
        recognizeFeatureFlow.value = type
    }

    fun updateSpanType(type: AiOperationType) {
        spanTypeFlow.value = type
    }

    fun updateRecognizeEnabled(isEnabled: Boolean) {
        recognizeEnabledFlow.value = isEnabled
    }

    fun updateFileLoaded(isLoaded: Boolean) {
        fileLoadedFlow.value = isLoaded
    }

    fun updateProgressPercent(progress: Float) {
        progressPercentFlow.value = progress
    }

    /**
     * emit on a StateFlow only sets its value, so this behaves like the direct setters apart from
     * going through a launched coroutine.
     */
    fun updateTranscribing(isTranscribing: Boolean) {
        viewModelScope.launch {
            transcribingFlow.emit(isTranscribing)
        }
    }

    fun cancelAudio2Text(type: Feature) {
        viewModelScope.launch {
            audio2TextCancelFlow.emit(type)
        }
    }

    /**
     * Delegates to the transcriber with the given item, which need not be the fileExtItem
     * property.
     */
    fun cancelTranscription(fileExtItem: FileExtItem) {
        audioToSrtRequest.cancelTranscription(fileExtItem)
    }

    fun onUpdateListWithHighLight() {
        viewModelScope.launch {
            listHighlightFlow.emit(Unit)
        }
    }

    fun showCancelRecognizeDialog(item: FileExtItem) {
        viewModelScope.launch {
            cancelRecognizeDialogFlow.emit(item)
        }
    }

    fun showFileTooBigOkCancelDialog() {
        viewModelScope.launch {
            fileTooBigDialogFlow.emit(Unit)
        }
    }

    fun showMultiSpeakerSelectNumDialog() {
        viewModelScope.launch {
            multiSpeakerDialogFlow.emit(Unit)
        }
    }

    fun showOnRecognizeDialog(item: FileExtItem) {
        viewModelScope.launch {
            onRecognizeDialogFlow.emit(item)
        }
    }

    fun showRecognizeLanguageSelectDialog() {
        viewModelScope.launch {
            recognizeLanguageDialogFlow.emit(Unit)
        }
    }

    fun showUploadFailDialog(errorString: String) {
        viewModelScope.launch {
            uploadFailDialogFlow.emit(errorString)
        }
    }

    /**
     * A source of 1 marks a recording made in the app; isOneKeyRecordFile is built on this check.
     * It throws if fileExtItem is unset.
     */
    fun isSourceRecorded(): Boolean {
        return fileExtItem.getFileSource() == 1
    }

    /** The transcript is an SRT (joined from its cues); otherwise it is read as plain text. */
    val isSrtFile: Boolean get() = resultFilePath.endsWith(".srt", ignoreCase = true)

    /** The recording's transcript file. */
    val resultFilePath: String get() = fileExtItem.recognizeFilePath.orEmpty()

    /** The cashier is titled after the recording's file type. */
    val buySource: String get() = fileExtItem.fileType.orEmpty()

    /** A recording the app made itself (source 1): its AI functions need a login, not a VIP. */
    val isOneKeyRecordFile: Boolean get() = isSourceRecorded()

    /** True whenever the account changes, so the pages redraw their VIP tips. */
    val uiRefreshFlow = userInfoChange.map { true }

    /** The signed-in state, on every account change. */
    val loginSuccessFlow = userInfoChange.map { profileUserInfo.isLoggedIn() }

    // ---- The transcript tab (AudioReviewFragment) ----
    /** The transcript as last typed on the transcript tab. */
    var editedText = ""

    /** Set once the transcript was changed by hand on the tab. */
    var isTextEdited = false

    /** Words in the transcript (markup tags not counted); drives the copy and translate menus. */
    val wordCountLiveData = MutableLiveData(0)

    /** Playback speed and repeat of the tab's player. */
    val speedLiveData = MutableLiveData(1f)
    val autoRepeatLiveData = MutableLiveData(false)

    /** Where playback starts, in milliseconds (0: from the beginning). */
    var startPosition = 0L

    /** The tab transcribes on its own once opened (a file just added or a video turned to text). */
    val isAutoRecognize: Boolean get() = buySource == addFileTag || buySource == "VIDEO_TO_TEXT"

    /** The tab shows the recording's length under the transcript. */
    var showDuration = true

    /** The translation of the transcript (read from the recording's translate file) and its text on the tab. */
    var translateSource = ""
    val translateResult = MutableLiveData("")
    val translateText = MutableLiveData("")

    /** Reads the recording's saved translation, if it has one. */
    fun loadTranslateSource() {
        // Overwrites translateSource on each call using the current fileExtItem's translate path,
        // so fileExtItem must already be assigned.
        translateSource = media.util.FileRWExtUtil.readText(fileExtItem.translateFilePath)
    }

    /** The speaker guide is shown before a multi-speaker transcription. */
    var showSpeakerGuide = false

    /** The tab's play state. */
    val playingFlow = MutableStateFlow(false)

    /** A seek (in seconds) asked of the tab's player. */
    val seekPositionFlow = MutableSharedFlow<Float>()

    /**
     * Checks the lateinit backing field through its property reference, so callers can test before
     * touching fileExtItem-based members.
     */
    fun hasFileExtItem(): Boolean {
        return this::fileExtItem.isInitialized
    }

    fun check4Audio2Text(type: Feature) {
        viewModelScope.launch {
            check4Audio2TextFlow.emit(type)
        }
    }

    fun onUserInfoChange() {
        viewModelScope.launch {
            userInfoChangeFlow.emit(Unit)
        }
    }

    fun dismissConvertDialog() {
        viewModelScope.launch {
            dismissConvertDialogFlow.emit(Unit)
        }
    }

    fun reStartAudioToSrt() {
        viewModelScope.launch {
            reStartAudio2SrtFlow.emit(Unit)
        }
    }

    /**
     * Runs synchronously on the caller's thread and returns the repository's answer unchanged.
     */
    fun extractKeywords(summaryText: String): String {
        return aiChatRepo.extractKeywords(summaryText)
    }

    fun recognizeDealBackstage() {
        viewModelScope.launch {
            recognizeBackstageFlow.emit(Unit)
        }
    }

    //取消同类型正在进行的任务后重新请求
    fun getAIChatResult(
        aiChatType: RewriteMode,
        params: AIChatParams,
        isStreaming: Boolean
    ) {

        // Cleared before the new request starts, so text gathered for an earlier request of any
        // mode does not mix into this one.
        textMap.clear()
        // Cancels only the previous job of the same mode. Requests for other modes keep running.
        aiChatJobs[aiChatType]?.cancel()
        // Set before the launch, so observers see IN_PROGRESS even if the flow fails at once.
        aiChatStateFlows[aiChatType]?.value = AIChatTaskState(AIChatTaskState.State.IN_PROGRESS)
        // The new job replaces the old entry. Results go to AIChatResultCollector, while
        // exceptions from the repository flow are handed to AIChatErrorHandler's create inside
        // catch instead of ending the coroutine with a crash.
        aiChatJobs[aiChatType] = viewModelScope.launch {
            aiChatRepo.getAIChatResult(
                fileExtItem,
                aiChatType,
                params.promptPrefix,
                params.promptSuffix,
                params.textFromAudio,
                params.history,
                isStreaming,
                params.model,
                params.strict,
                params.topP,
                params.temperature,
                params.system,
                params.strictAudit
            )
                .catch { with(AIChatErrorHandler(this@AudioReviewViewModel, aiChatType)) { create(it) } }
                .collect(AIChatResultCollector(this@AudioReviewViewModel, aiChatType))
        }

    }

    /**
     * The language is stored on the record and saved through update before the transcriber is
     * asked to start, so the stored language matches the request even if the start fails.
     */
    fun startTranscription(fileExtItem: FileExtItem, language: EnRecognizeLanguage, recorverItem: RecorverItem) {
        // The recording keeps the language it is transcribed in (translation reads it as its source).
        fileExtItem.setRecognizeLanguage(language).update()
        audioToSrtRequest.startTranscription(fileExtItem, language, recorverItem)
    }

    /**
     * Throws IllegalStateException if the mode has no entry. This cannot happen for any mode after
     * init has run.
     */
    fun aiChatResultFlowOf(type: RewriteMode): SharedFlow<AIChatResult> =
        aiChatResultFlows[type] ?: error("Invalid AIChatType")

    fun aiChatStateFlowOf(type: RewriteMode): StateFlow<AIChatTaskState> =
        aiChatStateFlows[type] ?: error("Invalid AIChatType")

    /**
     * Cancels the repository stream with no mode given, then cancels and clears only this mode's
     * job and marks it STOPPED. Unlike getAIChatResult, it also sets the job slot back to null.
     */
    fun stopAIChat(aiChatType: RewriteMode) {
        aiChatRepo.cancelStream()
        aiChatJobs[aiChatType]?.cancel()
        aiChatJobs[aiChatType] = null
        aiChatStateFlows[aiChatType]?.value = AIChatTaskState(AIChatTaskState.State.STOPPED)
    }

    fun stopAudio2Text() {
        viewModelScope.launch {
            stopAudio2TextFlow.emit(Unit)
        }
    }

    fun toCutAudioFile() {
        viewModelScope.launch {
            cutAudioFileFlow.emit(Unit)
        }
    }

    fun loadRecognizeResult(item: FileExtItem) {
        viewModelScope.launch {
            loadRecognizeResultFlow.emit(item)
        }
    }

    /**
     * A suspend call, so it must be made from a coroutine; it works on the current fileExtItem.
     */
    suspend fun updateAIResult() {
        aiChatRepo.updateAIResult(fileExtItem)
    }

    fun updateEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
    }

    /**
     * Expects a drawable resource id, which the annotation checks at lint time. Collectors of
     * iconRes get the new id.
     */
    fun updateIconRes(@DrawableRes res: Int) {
        iconResFlow.value = res
    }

    fun updateOverlayShown(isShown: Boolean) {
        overlayShownFlow.value = isShown
    }

    fun updateProcessing(processing: Boolean) {
        processingFlow.value = processing
    }

    fun updateImportLimitFlag(flag: Boolean) {
        importLimitFlagFlow.value = flag
    }

    /**
     * Passes the activity straight to the lazily created launcher for this one call; the view
     * model keeps no reference to it.
     */
    fun shareAudio(
        activity: Activity,
        shareType: EnShareFunctionModelType,
        publicShareBean: PublicShareBean,
    ) {
        shareLauncher.share(activity, shareType, publicShareBean)
    }


}
