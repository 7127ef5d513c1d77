/*
 * Runs a two-sided voice translation screen. Each side records speech in one language of a
 * left/right pair, and the recognised text is translated into the other side's language, turned
 * into speech and played. A press on either record button passes a 500 ms debounce, a RECORD_AUDIO
 * permission check and quota checks, then toggles the shared VoiceTranslatePresenter on or off.
 * The presenter's status stream drives the rest: a STOP status turns the buffered live text into a
 * new list item, which is saved, translated, synthesised in chunks, merged into one file and
 * played. Observable fields and flows carry the state to the view, and onCreate must run before
 * anything else because it creates and subscribes to the presenter.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import app.subtitle2.TranslateAdapter
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import audioplayer.HdExoPlayerWrapper
import app.config.ServerClock
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus
import com.solnero.androidrecorder.data.enums.EnTranslateMenu
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.data.ui.TranslateMenuItem
import com.solnero.androidrecorder.data.usecase.TranslateDialogUseCase
import com.solnero.androidrecorder.data.usecase.TranslateLastChangeDialogUseCase
import com.solnero.androidrecorder.data.usecase.TranslateToBuyUseCase
import com.solnero.androidrecorder.function.db.utils.ShotVoiceBeanDbUtil
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.VoiceTranslateCallback
import com.solnero.androidrecorder.network.beans.FastTextTranslateBean
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import com.solnero.sensors.bean.HdTaskResult
import app.error.ServerException
import app.events.ViewEventBus
import ui.dialog.OkCancelBuilder
import ui.dialog.FluentEmitter
import ui.dialog.PermissionEmitter
import ui.dialog.ToastEmitter
import com.blankj.utilcode.util.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.filelist.TranslateItemViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lang.config.LanguageConfig
import app.lang.config.TranslateConfigType
import app.util.Logger
import netcheck.NetworkCheckRequest
import pcm.FileCleaner
import playback.AudioPlaybackCallback
import app.prefs3.AppSettings
import app.prefs3.LanguageManager
import app.prefs3.RecordUsageStore
import app.prefs3.UserSession
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import app.voice.VoiceTranslatePresenter
import app.translate3.TranslateRepository
import app.recognize.trackVoiceTranslateLanguages
import tts.TtsTranslator
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.log10

/**
 * 多语言翻译认识viewmodel
 */
class TranslateViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseRegistry,
    private val eventBus: ViewEventBus,
    private val resourceProvider: ResourceProvider,
    private val translateRepository: TranslateRepository,
    private val hdExoPlayer: HdExoPlayerWrapper,
    private val ttsTranslator: TtsTranslator,
    private val transformHelper: ShotVoiceMapper,
    private val networkCheckRequest: NetworkCheckRequest
) : BaseViewModel() {

    // 页面正在退出
    private var isPlayingFlag = false
    /**
     * Limit timer for the current session; it is disposed on a manual stop and in onDestroy.
     */
    private var translateJob: Disposable? = null
    /**
     * Created in onCreate and set to null by stopTranslation. Every use goes through ?., so before
     * onCreate or after a cancel the recording calls do nothing.
     */
    private var transcriber: VoiceTranslatePresenter? = null
    /**
     * Item whose progressVisible is toggled by the player callbacks set in onCreate. It is cleared
     * when a text translation finishes, whether it succeeds or fails.
     */
    private var playingItem: TranslateItemViewModel? = null

    // 需要重新开始录音
    private var isPlaybackPending = false
    /**
     * Set once the last-translation dialog has been requested and never cleared, so that dialog
     * appears at most once per view model.
     */
    private var recordLeftPending = false
    /**
     * Most recent item whose text translation succeeded. onTranslateItemClick re-synthesises it
     * when a tapped item's audio file is missing.
     */
    private var lastItem: TranslateItemViewModel? = null
    /**
     * Time of the last press accepted by clickTooFrequent; rejected presses leave it unchanged.
     */
    private var lastClickTime: Long = 0
    /**
     * Kept so that onDestroy can unregister the same listener that onCreate registered.
     */
    private var networkListener: NetworkUtils.OnNetworkStatusChangedListener? = null

    /**
     * Only read through getContext; the lazy block simply returns the constructor argument.
     */
    private val contextProvider: Lazy<Context> = lazy { _context }
    /**
     * Live recognised text is cut to this many characters, and reaching the cap stops the current
     * recording (see onTextChanged).
     */
    private val maxTextLength = 100
    /**
     * Offset passed to isTimeLimitReached by the limit timer. It starts at 3000 and is only ever
     * set to 0, so the timer's automatic stop-and-resume can run at most once per view model.
     */
    private var nextTime = 3000L

    //生成的合成文件只支持部分语言
    private val coreLanguageCodes = listOf("de", "ru", "fr", "fil", "ko", "ms", "ja", "th", "es", "it", "id", "en", "vi", "zh")

    /**
     * Volume in decibels from updateVolume, truncated to an Int.
     */
    private val volumeLevel = ObservableInt()
    /**
     * Index the list should scroll to, set to items.size - 1 after each load, addition or
     * translation result, so it is -1 for an empty list.
     */
    private val listPosition = ObservableField<Int>()
    private val leftLanguageName = ObservableField<String>()
    private val rightLanguageName = ObservableField<String>()

    // 当前状态提示文字
    private val currentText = ObservableField<String>()

    // 实时识别出的文字
    private val liveTranslatedText = ObservableField<String>()
    private val leftLanguageLive = ObservableField<LanguageBean>()
    private val rightLanguageLive = ObservableField<LanguageBean>()
    private val leftRecording = ObservableBoolean()
    private val rightRecording = ObservableBoolean()
    private val errorVisibleFlag = ObservableBoolean()
    private val translateInProgress = ObservableBoolean()

    //观察是否需要显示空页面
    private val emptyListFlag = ObservableBoolean()
    /**
     * Gets this view model in onCreate and the shared items list through setData.
     */
    private val adapter = TranslateAdapter()
    /**
     * False between a START status and the next STOP status. While it is false, a record press
     * stops the session instead of starting one, and back opens the confirmation dialog.
     */
    private var isSupportedRecordLeft: Boolean = true
    /**
     * Carries the chosen menu action together with its item to the view.
     */
    private var menuLiveData = MutableLiveData<TranslateMenuItem>()
    /**
     * Carries the item whose menu was just toggled.
     */
    private var itemSelectLiveData = MutableLiveData<TranslateItemViewModel>()
    /**
     * Latest recognised text, written by setLiveText. On a STOP status it becomes the source text
     * of a new item.
     */
    private var currentTextValue = ""
    /**
     * Backing list shared with the adapter. onCreate fills it on an IO coroutine, and later
     * additions happen on Dispatchers.Main.
     */
    private val items = mutableListOf<TranslateItemViewModel>()

    /**
     * Holds the left and right languages of the voice translation config. Both the recording
     * language and every new item's source and target are read from it.
     */
    private val languageManager: LanguageManager = LanguageManager(
        LanguageConfig(
            TranslateConfigType.VoiceTranslateConfig
        )
    )

    /**
     * Language of the side being recorded. It is compared by equality with the left and right
     * languages to choose an item's direction and which recording flag to raise.
     */
    private var currentLanguage: LanguageBean = languageManager.getLeftLanguage()

    /**
     * Gives the spoken prompt text for a language code.
     */
    private val countryDialogHelper: LanguageDisplayHelper = LanguageDisplayHelper()

    //左右按钮
    private var isLeftSide = true

    /**
     * 不支持合成语音时的提示事件
     */
    private val playEvents = MutableSharedFlow<Unit>()
    /**
     * Read-only view of playEvents, emitted when an item's target language is not in
     * coreLanguageCodes.
     */
    private val playEventFlow: SharedFlow<Unit> = playEvents.asSharedFlow()

    /**
     * 是否正在加载
     */
    val loadingFlow = MutableStateFlow(false)
    /**
     * Read by isLoading; while it is true, taps on items are ignored.
     */
    private val loadingState: StateFlow<Boolean> = loadingFlow.asStateFlow()

    // 左右录音状态
    private val leftRecordingFlow = MutableStateFlow(false)
    /**
     * Each side's recording state exists twice, as an ObservableBoolean and as a StateFlow.
     * onRecordingStarted and resetRecordingState always set both members of a pair together.
     */
    private val leftRecordingState: StateFlow<Boolean> = leftRecordingFlow.asStateFlow()
    private val rightRecordingFlow = MutableStateFlow(false)
    private val rightRecordingState: StateFlow<Boolean> = rightRecordingFlow.asStateFlow()
    /**
     * Posted true when the limit timer finds the limit reached and false on a manual stop.
     * postValue allows posting from any thread.
     */
    private var finishedLiveData = MutableLiveData<Boolean>(false)

    /**
     * Always reports false; whether the page closes is decided inside onBackClick.
     */
    override fun onBackPressed(): Boolean {
        onBackClick()
        return false
    }

    /**
     * Debounce for the record buttons. Example: a press accepted at 1000 ms makes a press at 1300
     * ms rejected (300 < 500), and one at 1600 ms accepted (600 ms after the last accepted press).
     */
    private fun clickTooFrequent(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 500L) {
            return true
        }
        lastClickTime = currentTime
        return false
    }

    /**
     * Compares an item's target fanyiCode with the fixed list; only these languages get their
     * synthesised audio played.
     */
    private fun isSupportedLanguage(languageCode: String): Boolean {
        return coreLanguageCodes.contains(languageCode)
    }

    /**
     * Returns the flow from networkCheckRequest. The empty-text path collects it and shows a toast
     * only for a true value.
     */
    private suspend fun checkNetworkFlow(): Flow<Boolean> {
        return networkCheckRequest.check(2L)
    }

    /**
     * Sums the squared signed byte values, divides by sampleRet and takes 10·log10. Example: bytes
     * [3, -4] give a level of 9 + 16 = 25, and with sampleRet 1 the result is about 13.98, stored
     * as 13.
     */
    private fun updateVolume(sampleRet: Int, bytes: ByteArray?) {
        var level = 0
        // Squares are summed only when bytes is non-null and the array has a first element (ArraysKt.firstOrNull). Otherwise
        // level stays 0 and the volume is shown as 0.
        if (bytes != null && bytes.firstOrNull() != null) {
            for (signal in bytes) {
                level += signal * signal
            }
        }
        // A zero level (silence or no data) maps to 0 dB instead of taking log10 of 0.
        val db = if (level > 0) 10 * log10(level.toDouble() / sampleRet) else 0.0
        volumeLevel.set(db.toInt())
    }

    // 正在录音时提示
    private fun checkRecording(): Boolean {
        // Shared guard: while either side records it shows the one_button_warn toast and returns
        // true, and callers then return early.
        if (rightRecording.get() || leftRecording.get()) {
            eventBus.postShowToast(ToastEmitter(this).setDuration(R.string.one_button_warn))
            return true
        }
        return false
    }

    /**
     * Toggles recording for the side whose flag is passed in; the flag is compared by reference
     * with leftRecording. When no side is recording it starts the presenter in that side's
     * language, otherwise it stops the current session. A non-VIP user with exactly one
     * translation left first gets the last-chance dialog, once, and a user without quota is sent
     * to the purchase use case instead.
     */
    private fun onLeftButtonLongPressCheck(it: ObservableBoolean) {
        //没有进行语音转写
        if (!rightRecording.get() && !leftRecording.get() && !UserSession.getInstance().isVip() && RecordUsageStore.getInstance().getRemainingTranslations() == 1L && !recordLeftPending) {
            // This press only opens the dialog. The next press skips this branch because
            // recordLeftPending stays true.
            transientDataProvider.registerUseCase(TranslateLastChangeDialogUseCase())
            recordLeftPending = true
            return
        }

        if (!UserSession.getInstance().isVip() && !RecordUsageStore.getInstance().canTranslate()) {
            transientDataProvider.registerUseCase(TranslateToBuyUseCase(0))
        } else {
            // Set on both the start and the stop path; the next STOP status clears it through
            // resetRecordingState.
            translateInProgress.set(true)
            //首次进入或者切换语言
            if (!rightRecording.get() && !leftRecording.get() && isSupportedRecordLeft) {
                if (transcriber?.isRecording == false || isSupportedRecordLeft) {

                    //播放录音的时候停止
                    if (hdExoPlayer.isPlaying()) {
                        hdExoPlayer.stop2(true)
                    }
                    //设置语言
                    val bean =
                        if (it == leftRecording) languageManager.getLeftLanguage() else languageManager.getRightLanguage()
                    // Must be set before recording starts, because onRecordingStarted,
                    // createTranslateItem and the RUNNING prompt all read it.
                    currentLanguage = bean
                    currentText.set(countryDialogHelper.getSpeakPrompt(currentLanguage.enLanguageCode))
                    transcriber?.startTranslation(bean)
                    // If the limit is already reached at offset 0, nextTime becomes 0, so the
                    // timer will not resume recording in this session.
                    checkLimitTime1()
                    //订阅倒计时。
                    if (translateJob == null || translateJob!!.isDisposed) {
                        // A timer is created only when none is live, so repeated presses never
                        // stack timers. Observable.interval emits on RxJava's computation
                        // scheduler, so the callback is observed on the main thread.
                        translateJob =
                            Observable.interval(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                //到达时间了
                                if (AppSettings.getInstance().isTimeLimitReached(nextTime)) {
                                    //触发二次弹窗之后，进入到这里就不要记录了
                                    if (!AppSettings.getInstance().isTriggerLimitTime()) {
                                        //首次触发二次弹窗，记录下来，触发新的点
                                        trackHdEventButtonClick(
                                            com.solnero.androidrecorder.R.string.str_main_page,
                                            com.solnero.androidrecorder.R.string.str_record_voice_translation_page
                                        )
                                        AppSettings.getInstance().setTriggerLimitTime(true)
                                    }
                                    //通知时间已到
                                    finishedLiveData.postValue(true)
                                    //只有在录音的时候才有机会继续录音
                                    if (nextTime != 0L && (rightRecording.get() || leftRecording.get())) {
                                        currentText.set(resourceProvider.getString(R.string.time_rearrange))
                                        // The start method re-enters onLeftButtonLongPressCheck
                                        // while a side is recording, and its stop branch ends the
                                        // session. The STOP handler then sees isPlaybackPending
                                        // and starts the same side again.
                                        isPlaybackPending = true
                                        if (isLeftSide) {
                                            startLeftRecording()
                                        } else {
                                            startRightRecording()
                                        }
                                    }
                                    // Zeroed after the first hit, so later ticks that reach the
                                    // limit can still post finishedLiveData but never resume
                                    // recording.
                                    nextTime = 0L
                                }
                            }
                    }
                }
            } else {
                //断开连接中且正在录音时不处理
                if (currentText.get().equals(resourceProvider.getString(R.string.disconnecting_tip), ignoreCase = false) && checkRecording()) {
                    return
                }
                //在转写状态
                Log.e("MGC", "完成")
                MainFunctionReporter.getInstance()
                    .onStop("主功能_语音翻译", HdTaskResult.Success)
                // Stopping leads to a STOP status, and that status is what creates and translates
                // the new item.
                transcriber?.stopTranslation(getContext())
                //终止定时
                finishedLiveData.postValue(false)
                translateJob?.dispose()
            }
        }
    }

    /**
     * Checks the limit at offset 0 before each start.
     */
    private fun checkLimitTime1() {
        if (AppSettings.getInstance()
                .isTimeLimitReached(0L)
        ) {
            nextTime = 0L
        }
    }

    /**
     * Drives the empty-page view and must follow every change to items.
     */
    private fun updateEmptyState() {
        if (items.size > 0) {
            emptyListFlag.set(false)
        } else {
            emptyListFlag.set(true)
        }
    }

    /**
     * 文字转语音
     */
    private fun calnoTro(list: List<String>, c: TranslateItemViewModel) {
        // The merged file is named from the item's wavFileId, which is the same path
        // onTranslateItemClick looks up later.
        val filePath = ttsTranslator.getVoicePath(
            c.wavFileId.toString()
        )
        // Merges the chunk files on an IO thread and handles the result on the main thread. Only a
        // true result clears the live text and plays the audio, but the temporary PCM files are
        // cleared either way.
        ttsTranslator.mergeVoiceFiles(list, filePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    setLiveText("")
                    getFastTranslateLive().set("")
                    //自动播放文字合成
                    playTheAudio(filePath, c)
                }
                clearPcmTask()
            }.also { addLifecycleSubscription(it) }
    }

    /**
     * Picks the toast by error type: a ServerException with code 13015 uses the too_short string,
     * other ServerExceptions show their own message, and anything else shows base_error. The item
     * then gets state -1, which onRetryClick maps to repeating the text translation, and status -1
     * is written to the database on an IO coroutine.
     */
    private fun onTranslateError(e: Throwable, o: TranslateItemViewModel) {
        if (e is ServerException) {
            if (e.getCode() == 13015) {
                eventBus.postShowToast(ToastEmitter(this).setDuration(R.string.too_short))
            } else {
                eventBus.postShowToast(ToastEmitter(this).setMessage(e.message))
            }
        } else {
            eventBus.postShowToast(ToastEmitter(this).setDuration(R.string.base_error))
        }
        //请求结果，失败。
        o.tipText.set(resourceProvider.getString(R.string.request_failed))
        o.state.set(-1)
        o.saveVisible.set(false)
        o.loading.set(false)
        o.errorVisible.set(true)
        o.afterTranslateText.set("")
        playingItem = null
        adapter.updateItem(o)
        listPosition.set(items.size - 1)
        viewModelScope.launch(Dispatchers.IO) {
            o.voiceBean?.let {
                it.setAfterTranslateString("")
                it.setStatus("-1")
                ShotVoiceBeanDbUtil.update(it)
            }
        }
    }

    /**
     * 正在录音的实时记录显示
     */
    private fun onTextChanged(text: String) {
        // Example: a 130-character partial result keeps its first 100 characters, stops any
        // recording and sets isPlaybackPending. The STOP handler then translates those 100
        // characters and restarts the same side.
        if (text.length >= maxTextLength) {
            setLiveText(text.substring(0, maxTextLength))
            getFastTranslateLive().set(text.substring(0, maxTextLength))
            if (rightRecording.get() || leftRecording.get()) {
                MainFunctionReporter.getInstance().onStop("主功能_语音翻译", HdTaskResult.Success)
                transcriber?.stopTranslation(getContext())
            }
            isPlaybackPending = true
        } else {
            setLiveText(text)
            getFastTranslateLive().set(text)
        }
    }

    /**
     * 文字翻译成功模块
     */
    private fun onTranslateSuccess(it: FastTextTranslateBean, o: TranslateItemViewModel) {
        //请求结果，成功。
        o.afterTranslateText.set(it.txtcontent.trim())
        // State 1 marks success, and the trimmed text is also written to the database on an IO
        // coroutine.
        o.state.set(1)
        o.errorVisible.set(false)
        o.saveVisible.set(true)
        o.loading.set(false)
        adapter.updateItem(o)
        listPosition.set(items.size - 1)
        this.playingItem = null
        viewModelScope.launch(Dispatchers.IO) {
            o.voiceBean?.let { bean ->
                bean.setAfterTranslateString(it.txtcontent.trim())
                bean.setStatus("1")
                ShotVoiceBeanDbUtil.update(bean)
            }
        }
        // Remembers the item for later replay, then starts speech synthesis of the translated
        // text.
        lastItem = o
        requestTextTranslation(o)
    }

    /**
     * 文字转语音之后，播放合成音频
     */
    private fun playTheAudio(wavPath: String, o: TranslateItemViewModel) {
        //正在录制时，不播放
        if (rightRecording.get() || leftRecording.get()) {
            return
        }
        //文件不存在
        if (!FileUtils.isFileExists(File(wavPath))) {
            return
        }
        //不是生成的语音，弹框提示
        if (!isSupportedLanguage(o.targetLanguage)) {
            viewModelScope.launch { playEvents.emit(Unit) }
            return
        }
        //有正在播放则停止
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop2(true)
        }
        // playingItem is set even while the page is closing, but playback only starts while
        // isPlayingFlag is false.
        playingItem = o
        //播放试听语音
        if (!isPlayingFlag) {
            hdExoPlayer.setAudioUrl(wavPath)
            hdExoPlayer.start()
        }
    }

    /**
     * 创建一个item bean
     */
    private fun createTranslateItem(): TranslateItemViewModel {
        // The direction comes from currentLanguage. Recording the left language gives type 1,
        // translating left to right and speaking with the right language's ttsCode; anything else
        // gives type 2, translating right to left.
        val srcLanguage = languageManager.getLeftLanguage()
        val desLanguage = languageManager.getRightLanguage()
        val bean = if (currentLanguage == languageManager.getLeftLanguage()) {
            TranslateItemViewModel(1, resourceProvider).also {
                it.sourceLanguage = (srcLanguage.fanyiCode)
                it.targetLanguage = (desLanguage.fanyiCode)
                it.calnoTroCode = (desLanguage.ttsCode)
            }

        } else {
            TranslateItemViewModel(2, resourceProvider)
                .also {
                    it.sourceLanguage = (desLanguage.fanyiCode)
                    it.targetLanguage = (srcLanguage.fanyiCode)
                    it.calnoTroCode = (srcLanguage.ttsCode)
                }
        }.also {
            it.translateSource.set(currentTextValue)
            it.loading.set(true)
            // Server time plus the millisecond part of the local clock; for example, server time
            // 5000 with a local time ending in 123 gives 5123.
            it.wavFileId = (ServerClock.getInstance().getServerTime() + System.currentTimeMillis() % 1000)
            // Runs inside the IO coroutine of requestFastTranslate, so save is called on the IO
            // dispatcher.
            it.save()
        }
        return bean
    }

    /**
     * 取消录制时需要做的事 停止录制，停止播放
     */
    private fun stopTranslation() {
        // Setting the presenter to null makes all later recording calls do nothing, and
        // onBackClick then finishes the page directly.
        transcriber?.stopTranslation(getContext())
        transcriber = null
        hdExoPlayer.stop2(true)
    }

    /**
     * Called on each STOP status. Non-blank live text becomes a new item, built on IO and then
     * added, shown and translated on the main thread. Blank text instead runs a network check and
     * shows the text_not_sure toast when the check reports true, unless the page is closing.
     */
    private fun requestFastTranslate() {
        if (!TextUtils.isEmpty(
                currentTextValue.trim()
            )
        ) {
            viewModelScope.launch(Dispatchers.IO) {
                val bean = createTranslateItem()
                withContext(Dispatchers.Main) {
                    items.add(bean)
                    adapter.setData(items)
                    listPosition.set(items.size - 1)
                    updateEmptyState()
                    Log.d("TranslateViewModel", "requestFastTranslate: 请求翻译")
                    fastTranslate(bean)
                }
            }
        } else if (!isPlayingFlag) {
            //文本为空时检查网络
            viewModelScope.launch {
                val sizeAll = checkNetworkFlow()
                sizeAll.collect {
                    if (it) {
                        eventBus.postShowToast(ToastEmitter(this).setDuration(R.string.text_not_sure))
                    }
                }
            }
        }
    }

    /**
     * isPlayingFlag is set before finishing, so late callbacks neither start playback nor run the
     * empty-text network check.
     */
    private fun finishPage() {
        isPlayingFlag = true
        eventBus.postFinishActivity(FluentEmitter(this))
    }

    /**
     * 文字合成语音
     */
    private fun requestTextTranslation(item: TranslateItemViewModel) {
        // Collects every synthesised chunk. On completion the chunks are sorted in string order
        // with compareValues and merged by calnoTro. On error the item gets state -10, which
        // onRetryClick maps to re-synthesis. Loading is cleared in both cases.
        val list = mutableListOf<String>()
        val observable = ttsTranslator.synthesize(
            item.afterTranslateText.get(),
            item.calnoTroCode
        )
        observable.subscribe({ list.add(it) }, {
            setLoading(false)
            item.tipText.set(resourceProvider.getString(R.string.voice_failed))
            item.state.set(-10)
        }, {
            if (list.size > 1) {
                list.sortWith { p0, p1 -> compareValues(p0, p1) }
            }
            calnoTro(list, item)
            setLoading(false)
        }).also { addLifecycleSubscription(it) }
    }

    /**
     * Reads the context through the lazy holder.
     */
    private fun getContext(): Context = contextProvider.value

    // 开始录音后更新左右录音状态
    private fun onRecordingStarted() {
        // If currentLanguage equals neither side, no flag is raised. If both sides hold equal
        // languages, the left side wins.
        if (currentLanguage == languageManager.getLeftLanguage()) {
            leftRecordingFlow.value = true
            leftRecording.set(true)
        } else if (currentLanguage == languageManager.getRightLanguage()) {
            rightRecordingFlow.value = true
            rightRecording.set(true)
        }
    }

    /**
     * Called on STOP: clears both sides' flags, hides the error view, ends translateInProgress and
     * allows starting again.
     */
    private fun resetRecordingState() {
        leftRecordingFlow.value = false
        leftRecording.set(false)
        rightRecordingFlow.value = false
        rightRecording.set(false)
        errorVisibleFlag.set(false)
        translateInProgress.set(false)
        isSupportedRecordLeft = true
    }

    /**
     * Pushes the names and beans of both sides to the bound fields; call it after any change to
     * languageManager.
     */
    private fun refreshLanguageTexts() {
        val left = languageManager.getLeftLanguage()
        val right = languageManager.getRightLanguage()
        leftLanguageName.set(languageManager.getLanguageName(getContext(), left))
        rightLanguageName.set(languageManager.getLanguageName(getContext(), right))
        leftLanguageLive.set(left)
        rightLanguageLive.set(right)
    }

    /**
     * Only the right button acts: it stops recording and playback and closes the page.
     */
    private fun showCancelDialog() {
        val c = OkCancelBuilder(this)
            .setTitle(resourceProvider.getString(R.string.tip40))
            .setContent(resourceProvider.getString(R.string.str_go_back_record_translation_page_tip))
            .setRightBtnText(resourceProvider.getString(R.string.str_confim_cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onRightClick() {
                    stopTranslation()
                    finishPage()
                }

                override fun onLeftClick() {

                }
            })
        eventBus.postShowDialog(c)
    }

    /**
     * 订阅
     */
    private fun subscribeRecognizer() {

        Logger.e("TranslateViewModel", "subscribeRecognize")

        // Subscribes to the presenter's volume, result and status streams and does nothing if
        // onCreate has not created the presenter. All three subscriptions go through
        // addLifecycleSubscription.
        transcriber?.apply {
            volumeFlow.subscribe {
                updateVolume(it.ret, it.bytes)
            }.also { addLifecycleSubscription(it) }
            resultFlow.subscribe { result ->
                Logger.e(
                    "TranslateViewModel",
                    "publish识别结果 ${result.type}  ${result.result} ${result.enTranslateServer} "
                )
                // Results that arrive while the presenter is not recording are dropped, so text
                // after a stop cannot overwrite currentTextValue.
                if (!isRecording) {
                    //直接拦截
                    Logger.e(
                        "TranslateViewModel",
                        " 拦截 publish识别结果 ${result.type}  ${result.result} ${result.enTranslateServer} "
                    )
                    return@subscribe
                }
                // Every handled type only updates the live text; the translation itself waits for
                // the STOP status.
                when (result.type) {
                    EnAliMicrosoftResultType.A_RECORD_END -> {
                        setLiveText(result.result)
                        getFastTranslateLive().set(result.result)
                    }
                    EnAliMicrosoftResultType.A_STRING_CHANGING -> onTextChanged(result.result)
                    EnAliMicrosoftResultType.A_STRING_END -> onTextChanged(result.result)
                    else -> {}
                }
            }.also { addLifecycleSubscription(it) }

            statusFlow.subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { status ->
                Logger.e(
                    "TranslateViewModel",
                    "publish识别状态 ${status.status} ${status.enTranslateServer} "
                )
                //重复的停止状态直接过滤
                if (status.status == EnAliMicrosoftStatus.STOP && this.status.status == EnAliMicrosoftStatus.STOP) {
                    Logger.e(
                        "TranslateViewModel",
                        "publish识别状态  过滤重复的 "
                    )
                    return@subscribe
                }
                // Stores the status on the presenter, since this is the apply receiver here. The
                // check above reads this value, so a second STOP in a row is dropped and the same
                // text is not translated twice.
                this.status = status
                when (status.status) {
                    EnAliMicrosoftStatus.START -> {
                        onRecordingStarted()
                        currentText.set("")
                        errorVisibleFlag.set(true)
                        // Starting stays blocked until the next STOP, so a press in this period
                        // stops the session.
                        setRecordingFlag(false)
                    }
                    EnAliMicrosoftStatus.STOP -> {
                        // Each STOP counts one voice translation against the quota before the text
                        // is translated.
                        RecordUsageStore.getInstance().recordVoiceTranslation()
                        currentText.set("")
                        getFastTranslateLive().set("")
                        resetRecordingState()
                        requestFastTranslate()
                        // Resumes the same side after an automatic stop caused by the length cap
                        // or the limit timer.
                        if (isPlaybackPending) {
                            isPlaybackPending = false
                            //恢复
                            if (isLeftSide) {
                                startLeftRecording()
                            } else {
                                startRightRecording()
                            }
                        }
                    }
                    EnAliMicrosoftStatus.CONNECTING -> {
                        currentText.set(resourceProvider.getString(R.string.connecting_tip))
                    }
                    EnAliMicrosoftStatus.RUNNING -> {
                        currentText.set(countryDialogHelper.getSpeakPrompt(currentLanguage.enLanguageCode))
                    }
                    EnAliMicrosoftStatus.DISCONNECTING -> {
                        currentText.set(resourceProvider.getString(R.string.disconnecting_tip))
                    }
                    else -> {}
                }
            }.also { addLifecycleSubscription(it) }
        }
    }

    /**
     * Only stores the text; the bound live field is set separately through getFastTranslateLive.
     */
    private fun setLiveText(s: String) {
        currentTextValue = s
    }

    fun getLeftLanguageName() = leftLanguageName

    fun getRightLanguageName() = rightLanguageName

    fun getVolumeLevel() = volumeLevel

    /**
     * Current value of loadingFlow.
     */
    fun isLoading(): Boolean {
        return loadingState.value
    }

    fun getErrorVisible() = errorVisibleFlag

    fun getLeftRecording() = leftRecording

    fun getEmptyListFlag() = emptyListFlag

    fun getRightRecording() = rightRecording

    /**
     * Confirm stops playback and opens the purchase flow with argument 1; cancel only records the
     * event.
     */
    fun getVoiceTranslateCallback(): VoiceTranslateCallback {
        return object : VoiceTranslateCallback {
            override fun onCancel() {
                getContext().trackTask(R.string.statistic_voice_translate_dialog_cancel)
            }

            override fun onConfirm() {
                getContext().trackTask(R.string.statistic_voice_translate_dialog_open_vip)
                hdExoPlayer.stop2(true)
                transientDataProvider.registerUseCase(TranslateToBuyUseCase(1))
            }
        }
    }

    /**
     * 点击播放某一条的语音
     */
    fun onTranslateItemClick(itemViewModel: TranslateItemViewModel) {
        //正在录音，提示
        if (checkRecording()) {
            return
        }
        //正在加载
        if (isLoading()) {
            return
        }

        //不是生成的语音，弹框提示
        if (!isSupportedLanguage(itemViewModel.targetLanguage)) {
            viewModelScope.launch { playEvents.emit(Unit) }
            return
        }
        //有正在播放则暂停
        if (hdExoPlayer.isPlaying()) {
            // A tap while anything is playing only stops it, so a second tap on a playing item
            // acts as stop.
            hdExoPlayer.stop2(true)
        } else {
            //播放
            val voicePath = ttsTranslator.getVoicePath(
                itemViewModel.wavFileId.toString()
            )
            //文件不存在,还原状态,点击的是最新的
            if (!FileUtils.isFileExists(File(voicePath))) {
                // Rebuilds the audio of lastItem, the latest successful translation, whichever
                // item was tapped; nothing happens if there is none yet.
                lastItem?.let { requestTextTranslation(it) }
            } else {//文件存在,直接播放
                playingItem = itemViewModel
                hdExoPlayer.setAudioUrl(voicePath)
                hdExoPlayer.start()
            }
        }
    }

    /**
     * Leaves at once when starting is allowed and the presenter is not recording or is null;
     * otherwise the confirmation dialog decides.
     */
    fun onBackClick() {
        if (isSupportedRecordLeft && transcriber?.isRecording != true) {
            stopTranslation()
            finishPage()
            return
        }
        showCancelDialog()
    }

    /**
     * In the returned lambda, position is passed to setLanguageBean to pick the side. The bean is
     * also added to the hot list before the texts refresh.
     */
    fun getOnLanguageSelected(): (Int, LanguageBean) -> Unit {
        return { position, bean ->
            languageManager.addHotLanguage(bean)
            languageManager.setLanguageBean(position, bean)
            refreshLanguageTexts()
        }
    }

    /**
     * Forwards the menu choice and its item to the view through menuLiveData.
     */
    fun onMenuItemClick(menu: EnTranslateMenu, itemViewModel: TranslateItemViewModel) {
        menuLiveData.value = TranslateMenuItem(menu, itemViewModel)
    }

    /**
     * Flips the item's isRecording flag, publishes the item, clears its highlight and redraws the
     * whole list. It is refused while recording.
     */
    fun onLeftItemMenuToggle(itemViewModel: TranslateItemViewModel) {
        //正在录音，提示
        if (checkRecording()) {
            return
        }
        trackHdEventButtonClick(
            com.solnero.androidrecorder.R.string.str_main_page,
            com.solnero.androidrecorder.R.string.str_record_page,
            com.solnero.androidrecorder.R.string.str_record_translation_text_express_detail
        )
        itemViewModel.isRecording = !itemViewModel.isRecording
        Logger.e("TranslateViewModel", "onLeftItemMenuBtnClick closed" + itemViewModel.wavFileId)
        itemSelectLiveData.value = itemViewModel
        itemViewModel.setHighlighted(false)
        adapter.notifyDataSetChanged()
    }

    /**
     * Record button for the left side: debounced, closes open item menus, refused while the right
     * side records, then runs the toggle as the action of a RECORD_AUDIO permission check. The
     * limit timer and the STOP handler also call it to stop or resume a session.
     */
    fun startLeftRecording() {
        //防止多点
        if (clickTooFrequent()) {
            return
        }
        adapter.closeAllMenus()
        //另一侧已经处于正在录音的状态
        if (rightRecording.get()) {
            eventBus.postShowToast(ToastEmitter(this).setDuration(R.string.one_button_warn))
            return
        }
        isLeftSide = true
        val emitter = PermissionEmitter(this)
        emitter.setPermissions(arrayOf("android.permission.RECORD_AUDIO"))
        emitter.setAction {
            viewModelScope.launch { onLeftButtonLongPressCheck(getLeftRecording()) }
        }
        eventBus.postPermissionCheck(emitter)
    }

    /**
     * Same flow as startLeftRecording. It always returns true, so the long click counts as handled
     * even when refused.
     */
    fun onLeftButtonLongClick(): Boolean {
        //防止多点
        if (clickTooFrequent()) {
            return true
        }
        adapter.closeAllMenus()
        //另一侧已经处于正在录音的状态
        if (rightRecording.get()) {
            eventBus.postShowToast(ToastEmitter(this).setDuration(R.string.one_button_warn))
            return true
        }
        isLeftSide = true
        val emitter = PermissionEmitter(this)
        emitter.setPermissions(arrayOf("android.permission.RECORD_AUDIO"))
        emitter.setAction {
            viewModelScope.launch { onLeftButtonLongPressCheck(getLeftRecording()) }
        }
        eventBus.postPermissionCheck(emitter)
        return true
    }

    /**
     * Registers the language dialog use case with argument 1; showRightTranslateDialog uses 2.
     */
    fun showTranslateDialog() {
        adapter.closeAllMenus()
        //正在录音，提示
        if (checkRecording()) {
            return
        }
        transientDataProvider.registerUseCase(TranslateDialogUseCase(1))
    }

    /**
     * 停止播放
     */
    fun clearPcm() {
        //播放录音的时候停止
        if (hdExoPlayer.isPlaying()) {
            // Only stops the player; temporary files are removed by clearPcmTask.
            hdExoPlayer.stop2(true)
        }
    }

    // 失败后重试
    fun onRetryClick(itemViewModel: TranslateItemViewModel) {
        // The retry depends on the failure state: -1 repeats the text translation, -10 repeats
        // speech synthesis, and any other state does nothing.
        if (checkRecording()) {
            return
        }
        if (itemViewModel.state.get() == -1) {
            getContext().trackVoiceTranslateLanguages(
                itemViewModel.sourceLanguage, itemViewModel.targetLanguage, R.string.statistic_translate_fail_retry
            )
            fastTranslate(itemViewModel)
        } else if (itemViewModel.state.get() == -10) {
            getContext().trackVoiceTranslateLanguages(
                itemViewModel.sourceLanguage, itemViewModel.targetLanguage, R.string.statistic_to_voice_fail_retry
            )
            requestTextTranslation(itemViewModel)
        }
    }

    /**
     * Mirror of startLeftRecording for the right side, passing rightRecording to the toggle.
     */
    fun startRightRecording() {
        //防止多点
        if (clickTooFrequent()) {
            return
        }
        adapter.closeAllMenus()
        //另一侧已经处于正在录音的状态
        if (leftRecording.get()) {
            eventBus.postShowToast(ToastEmitter(this).setDuration(R.string.one_button_warn))
            return
        }
        isLeftSide = false
        val emitter = PermissionEmitter(this)
        emitter.setPermissions(arrayOf("android.permission.RECORD_AUDIO"))
        emitter.setAction {
            viewModelScope.launch { onLeftButtonLongPressCheck(getRightRecording()) }
        }
        eventBus.postPermissionCheck(emitter)
    }

    /**
     * Mirror of onLeftButtonLongClick for the right side.
     */
    fun onRightButtonLongClick(): Boolean {
        if (clickTooFrequent()) {
            return true
        }
        adapter.closeAllMenus()
        //另一侧已经处于正在录音的状态
        if (leftRecording.get()) {
            eventBus.postShowToast(ToastEmitter(this).setDuration(R.string.one_button_warn))
            return true
        }
        isLeftSide = false
        val emitter = PermissionEmitter(this)
        emitter.setPermissions(arrayOf("android.permission.RECORD_AUDIO"))
        emitter.setAction {
            viewModelScope.launch { onLeftButtonLongPressCheck(getRightRecording()) }
        }
        eventBus.postPermissionCheck(emitter)
        return true
    }

    /**
     * Unlike showTranslateDialog, it also refreshes the language texts right after registering.
     */
    fun showRightTranslateDialog() {
        adapter.closeAllMenus()
        if (checkRecording()) {
            return
        }
        transientDataProvider.registerUseCase(TranslateDialogUseCase(2))
        refreshLanguageTexts()
    }

    /**
     * Clears temporary PCM files on IO after each merge; failures are only logged.
     */
    fun clearPcmTask() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                FileCleaner.clear()
            } catch (e: Exception) {
                LogUtils.log(e.message)
            }
        }
    }

    /**
     * Swaps the two languages and refreshes the texts; refused while recording.
     */
    fun onSwapLanguageClick() {
        adapter.closeAllMenus()
        if (checkRecording()) {
            return
        }
        languageManager.exchangeLanguages()
        refreshLanguageTexts()
    }

    /**
     * 删除每一项时需要做的项目
     */
    fun onLeftItemMenuBtnClickDelete(item: TranslateItemViewModel) {
        // Removes the item from the list, the adapter and the database on the caller's thread,
        // then updates the empty view; listPosition is left unchanged.
        items.remove(item)
        adapter.deleteItem(item)
        item.voiceBean?.let {
            ShotVoiceBeanDbUtil.delete(it)
        }
        updateEmptyState()
    }

    /**
     * Resets the item and passes its source text, target and source language, in that order, to
     * quickTranslate. Success goes to onTranslateSuccess, while failure clears loading and goes to
     * onTranslateError. A null source text does nothing.
     */
    fun fastTranslate(b: TranslateItemViewModel) {
        b.resetState()
        getContext().trackVoiceTranslateLanguages(b.sourceLanguage, b.targetLanguage, R.string.statistic_translate)
        val text = b.translateSource.get()
        if (text != null) {
            val d = translateRepository.quickTranslate(
                text,
                b.targetLanguage,
                b.sourceLanguage
            ).subscribe({
                onTranslateSuccess(it, b)
            }, {
                getContext().trackVoiceTranslateLanguages(b.sourceLanguage, b.targetLanguage, R.string.statistic_translate_fail)
                setLoading(false)
                onTranslateError(it, b)
            })

            // Registered through addLifecycleSubscription like the other Rx subscriptions here.
            addLifecycleSubscription(d)
        }
    }

    fun getAdapter(): TranslateAdapter {
        return adapter
    }

    fun getListPosition() = listPosition

    fun getLeftRecordingFlow() = leftRecordingState

    /**
     * Must run first. It creates the presenter, binds the adapter, loads saved items on IO and
     * publishes them on Main, and sets player callbacks that show playingItem's progress. It then
     * subscribes to the presenter and registers a network listener.
     */
    fun onCreate() {
        transcriber = VoiceTranslatePresenter()
        adapter.setViewModel(this@TranslateViewModel)
        refreshLanguageTexts()

        viewModelScope.launch(Dispatchers.IO) {
            for (shot in ShotVoiceBeanDbUtil.list()) {
                items.add(transformHelper.createTranslateItem(shot))
            }
            withContext(Dispatchers.Main) {
                adapter.setData(items)
                listPosition.set(items.size - 1)
                updateEmptyState()
            }
        }
        hdExoPlayer.setCallback(object : AudioPlaybackCallback {
            override fun onPlaybackError(message: String) {
                playingItem?.progressVisible?.set(false)
            }

            override fun onPlaybackStart() {
                playingItem?.progressVisible?.set(true)
            }

            override fun onPlaybackCompleted() {
                playingItem?.progressVisible?.set(false)
            }

            override fun onPlaybackPaused() {
                playingItem?.progressVisible?.set(false)
            }

            override fun onPlaybackProgress(progress: Boolean) {
            }
        })
        // Needs the presenter created above; called earlier, it would subscribe to nothing.
        subscribeRecognizer()
        val networkStatusListener = object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                // Losing the network stops speech recognition, and reconnecting starts it again.
                transcriber?.stopSpeechRecognition()
            }

            override fun onConnected(type: NetworkUtils.NetworkType) {
                transcriber?.startSpeechRecognition()
            }
        }
        networkListener = networkStatusListener
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusListener)
    }

    fun onDestroy() {
        // The limit timer is disposed and the network listener is unregistered here.
        translateJob?.dispose()
        networkListener?.let { NetworkUtils.unregisterNetworkStatusChangedListener(it) }
        networkListener = null
    }

    fun getLeftLanguageLive() = leftLanguageLive

    fun setLoading(boo: Boolean) {
        loadingFlow.value = boo
    }

    fun getItemSelectLiveData(): MutableLiveData<TranslateItemViewModel> {
        return itemSelectLiveData
    }

    /**
     * False blocks starting a recording until the next STOP resets it; each START status calls
     * this with false.
     */
    fun setRecordingFlag(b: Boolean) {
        isSupportedRecordLeft = b
    }

    fun getMenuLiveData(): MutableLiveData<TranslateMenuItem> {
        return menuLiveData
    }

    /**
     * 实时识别文字
     */
    fun getFastTranslateLive() = liveTranslatedText

    /**
     * 当前状态提示文字
     */
    fun getCurrentTextLive() = currentText

    fun getTranslateInProgress() = translateInProgress

    fun getRightLanguageLive() = rightLanguageLive

    fun getRightRecordingFlow() = rightRecordingState

    fun getFinishedLiveData() = finishedLiveData

    /**
     * Redraws the item and writes its bean to the database on the caller's thread.
     */
    fun updateItem(item: TranslateItemViewModel) {
        adapter.updateItem(item)
        item.voiceBean?.let {
            ShotVoiceBeanDbUtil.update(it)
        }
    }

    /**
     * Flow the view collects to tell the user that an item's language has no synthesised audio.
     */
    fun getPlayEvents() = playEventFlow

    companion object
}
