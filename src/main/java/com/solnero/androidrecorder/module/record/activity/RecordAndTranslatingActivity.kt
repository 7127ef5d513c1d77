/*
 * Runs a live record-and-transcribe screen in which the record button's checkFlow starts and stops
 * recording through the injected view model, and recognized text flows back as subtitle states and
 * Rx subjects into the editable result field. Notification actions, local broadcasts,
 * floating-window flows and the settings screen's result do not act directly; they converge on
 * btnRecord.setCheck or on callOnClick of btnSave and btnAddTag, so a single set of handlers does
 * the work. fromNotification and fromFloatWindow are shared one-shot flags: the source that sets
 * them triggers its own tracking, and the button handler then skips its default tracking and
 * clears both. Two coroutine jobs decide whether the floating hint may be reshown, and startTime
 * paces the periodic transcription-limit check. onCreate must inflate the binding before any
 * subscription or receiver is set up; finish() performs the full teardown, and onDestroy repeats
 * the unregistering only when the activity is not finishing.
 */
package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import audio.AudioPlayManager
import audio.PlayState
import app.subtitle.span.SubtitleState
import channel.ChannelResolver
import com.pridaria.audio.core.NotificationStatusBarReceiver
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.function.statistics.shence.getNotificationStationRecorderName
import com.solnero.androidrecorder.function.statistics.shence.trackFloatWindowButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackNotificationButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager
import com.solnero.androidrecorder.module.main.dialog.LanguageSceneDialog
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.dialog.ExitDialogManager
import com.solnero.androidrecorder.module.record.dialog.GoogleLanguageDialog
import app.veldato.VeldaToManager
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean
import app.ui.showToastRes
import edit.clearText
import app.ui.text.enableEditing
import app.ui.text.moveCursorToEnd
import app.ui.text.toHtmlWithImages
import app.util.FileNameUtils
import app.util.Logger as LogUtils
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.prefs3.SettingsPrefs
import app.keyboard.KeyboardHeightWatcher
import app.lifecycle.launchRepeatOnLifecycle as bindLifecycle
import app.share3.RecorderServiceModel
import app.broadcast.BroadcastSender
import app.navigation.CashierNavigator
import gesture.FingerTouchCallback
import navigation.gotoAudioReview
import permission.PermissionUtil
import prefs.textsize.DisplayTextSizePrefs
import ext.onClick
import util.ActivityReleaseHelper
import ui.toast.ToastManager
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.notification.NotificationDescPrefs
import com.solnero.androidrecorder.notification.NotificationPopupHelper
import com.solnero.androidrecorder.view.dialog.OkCancelResult
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import com.solnero.sensors.bean.HdTaskResult
import databinding.ActivityRecordAndTranslatingBinding
import android.graphics.Rect
import app.files.FileNameBuilder
import guide.GuideAnimator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import keyboard.KeyboardUtils
import launch.LaunchSourceTracker
import media.MediaPlayerHelper
import org.greenrobot.eventbus.EventBus
import statusbar.StatusBarUtils
import app.util.HeadsetUtils
import volume.VolumeConfig

class RecordAndTranslatingActivity : Hilt_RecordAndTranslatingActivityAB(), GoogleLanguageDialog.LanguageCallback {
    /**
     * Sampled in onPause from RECORD_AUDIO and READ_EXTERNAL_STORAGE and read in onResume, so the
     * notification popup is dismissed only if both were granted at the last pause; it starts
     * false, so the first onResume never dismisses it.
     */
    private var permissionGranted: Boolean = false
    /**
     * Holds the coroutine that hides the silence hint in showFloatHint, not a save task. While it
     * is non-null and not cancelled, no new silence hint starts. The limit branch in
     * collectRecorderTime cancels it so it cannot hide the limit hint early.
     */
    internal var saveJob: Job? = null
    //上次检查转写时长时的录音时间
    private var startTime: Long = 0

    /**
     * Holds the coroutine that hides the limit-reached hint after 3 seconds. While it exists and
     * is not cancelled, the limit branch returns before touching the hint. A job that finished
     * normally is not cancelled, so that early return holds until showFloatHint cancels the job.
     */
    private var abnormalStopJob: Job? = null
    //转写时长已用完
    private var transcribeLimitReached: Boolean = false
    /**
     * Written false when a non-VIP recording passes the one-minute mark, and true when the
     * continue-record broadcast arrives for a VIP account.
     */
    private var canContinueRecord: Boolean = true
    /**
     * Set by every afterTextChanged on the result field, including programmatic setText calls. It
     * is consumed when the field loses focus: one edit event is reported and the flag is cleared.
     */
    private var editChanged: Boolean = false
    /**
     * True until recording is first started. While true, initGuideAnimation plays the lottie
     * guide, and the first start hides the record guide and stops the scene-select animation
     * exactly once.
     */
    private var selectedFlag: Boolean = true
    /**
     * Cursor position saved when edits are blocked as too fast, and restored when
     * textChangeTooFast re-enables editing.
     */
    private var editCursor: Int = 0

    /**
     * Read only when the settings screen reports a changed output format, to refresh
     * viewModel.outputFormat.
     */
    @Inject
    lateinit var profileRecorder: RecorderSettings

    //文件名的设置
    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    /**
     * Assigned in onCreate before any listener, receiver or subscription is registered; every
     * callback in this class dereferences it, so nothing may be set up before setContentView.
     */
    internal lateinit var binding: ActivityRecordAndTranslatingBinding

    @Inject
    lateinit var mLoginModel: LoginModel

    @Inject
    lateinit var mRecordAndTranslatingFSManager: RecordAndTranslatingFSManager

    /**
     * The view model is field-injected and shared with the floating-window manager through
     * bindViewModel in onCreate, so both see the same recording state.
     */
    @Inject
    lateinit var viewModel: RecordAndTranslatingViewModel

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the starting context is not an Activity; the action
     * string is later interpreted by onNewIntent when the activity is already running.
     */
    companion object IntentFactory {
        private const val TAG = "RecordAndTranslatingActivity"

        fun createIntent(context: Context, action: String): Intent {
            return Intent(context, RecordAndTranslatingActivity::class.java).apply {
                this.action = action
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    /**
     * Lazily reads the display text size; used at setup, after the settings screen returns with a
     * font change, and on fontSizeFlow events from the floating window.
     */
    private val fontSizeProvider by lazy {
        DisplayTextSizePrefs(this)
    }

    //退出
    private val dialogManager by lazy {
        ExitDialogManager(this)
    }

    /**
     * Also bound into the layout in onCreate, so it is created there. Its summary value supplies
     * the language passed to updateLanguage, and onBackPressed first asks it to dismiss its
     * picker.
     */
    private val languageSceneDialog by lazy {
        LanguageSceneDialog(this)
    }

    /**
     * Drives the recording notification: elapsed time, messages, record state and the service
     * start and stop. Its mNotifyRecorderItem.status is the station type used for notification
     * tracking.
     */
    private val notificationHelper by lazy { RecorderServiceModel() }

    /**
     * Registered in registerLanguageListener with handleNotificationAction as its callback;
     * onNewIntent also forwards each new intent to it.
     */
    private val notificationStatusBarReceiver by lazy {
        NotificationStatusBarReceiver()
    }

    /**
     * Used only on the channel compared against "google" in startRecordingFlow; its callback is
     * reassigned to this activity right before every show.
     */
    private val languageDialog by lazy {
        GoogleLanguageDialog(
            this
        )
    }

    /**
     * The audioReviewSubject subscription is kept apart from addDisposable so finish() can dispose
     * it explicitly before the activity finishes.
     */
    private var notificationDisposable: Disposable? = null

    //新手引导的动画
    private var guideAnimator = GuideAnimator()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. The settings screen returns boolean extras. For example, if
     * audio_source_changed is true, the title label, the headset icon and the view model's audio
     * source are all refreshed. Font-size and output-format flags are applied independently, and a
     * result other than RESULT_OK changes nothing.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            data?.let {
                val audioSourceChanged = it.getBooleanExtra("audio_source_changed", false)
                val noiseReductionChanged = it.getBooleanExtra("noise_reduction_changed", false)
                val fontSizeChanged = it.getBooleanExtra("font_size_changed", false)
                val outputFormatChanged = it.getBooleanExtra("output_format_changed", false)

                if (audioSourceChanged || noiseReductionChanged) {
                    //刷新一下当前的录音文件头部
                    binding.titleLayout.tvAudioSource.text = SettingsPrefs.getCurrentAudioSourceLabel(this)
                    updateHeadsetIcon()
                    viewModel.setAudioSource(SettingsPrefs.getCurrentAudioSourceLabel(this))
                }

                if (fontSizeChanged) {
                    binding.etRecognizeResult.textSize = fontSizeProvider.getTextSize()
                }
                if (outputFormatChanged) {
                    viewModel.outputFormat = profileRecorder.getOutputFormat().format
                }
            }
        }
    }

    /**
     * Attached with observeForever in createObserver, so it fires even when the activity is not
     * started; finish() or onDestroy must remove it. The emitted Int is a string resource id, used
     * for the log line and as the description passed to the payment page.
     */
    private val gotoBuyObserver = Observer<Int> {
        LogUtils.e(TAG, "liveGotoBuyActivity :" + getString(it))
        val string = getString(R.string.statistic_recorder_translating)
        CashierNavigator.startPayLocal(
            this,
            0,
            string,
            getString(it),
            "",
            EnBuySourcePage.RECORD_AND_TRANSLATING
        )
    }

    /**
     * For HEADSET_PLUG the platform sends state 1 when plugged in. Example: plugged in, audio
     * source setting equal to 1, not full screen, so the icon is shown; a change to any one of
     * those hides it. Broadcasts that arrive after finishing has begun are ignored.
     */
    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isFinishing) {
                return
            }
            when (intent.action) {
                "android.intent.action.HEADSET_PLUG" -> {
                    val state = intent.getIntExtra("state", -1)
                    val isMicSource = SettingsPrefs.getAudioSource(context) == 1
                    val isFullScreen = viewModel.fullScreenLive.value == true
                    binding.ivHeadsetPlug.visibility =
                        if (state == 1 && isMicSource && !isFullScreen) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Listens to local in-app broadcasts only. Continue-record re-allows recording for VIP
     * accounts only. Token failure resets recognition only while a recording is running, whereas
     * the reconnect action re-initializes the view model regardless of state. Both view-model
     * calls are posted with runOnUiThread.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isFinishing) {
                return
            }
            when (intent.action) {
                "com.hundun.continue_record" -> {
                    if (accountManager.isVip()) {
                        canContinueRecord = true
                    }
                }

                "com.hundun.ali.token.fail.record.action" -> {
                    LogUtils.e(TAG, "服务器连接失败")
                    if (viewModel.recording) {
                        runOnUiThread {
                            viewModel.resetAliIfNeeded()
                        }
                    }
                }

                "com.hundun.ali.token.continue.record.action" -> {
                    LogUtils.e(TAG, "服务器已连接")
                    runOnUiThread {
                        viewModel.reInit()
                    }
                }
            }
        }
    }

    /**
     * Registered on the activity context in onCreate and removed by unregisterHeadsetReceiver,
     * which tolerates a second call.
     */
    private fun registerHeadsetReceiver() {
        val filter = IntentFilter().apply {
            addAction("android.intent.action.HEADSET_PLUG")
        }

        registerReceiver(headsetReceiver, filter)
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app through the same manager
     * reach notificationReceiver.
     */
    private fun registerBroadcastReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.hundun.continue_record")
            addAction("com.hundun.ali.token.continue.record.action")
            addAction("com.hundun.ali.token.fail.record.action")
        }
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(notificationReceiver, filter)
    }

    /**
     * The last two collectors only log. The first runs in lifecycleScope without
     * repeatOnLifecycle, so it keeps collecting until the scope is destroyed; the second restarts
     * each time the activity reaches STARTED.
     */
    private fun collectFlow() {
        collectRecorderTime()
        collectFloatSubRecord()
        collectSaveRecordFile()
        collectAddMark()
        collectVipState()
        collectFloatActivateVIP()
        collectFloatModifyFontSize()

        lifecycleScope.launch {
            viewModel.languageFlow.collect { message ->
                LogUtils.i(TAG, "message $message")
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.recordState.collect { isActive ->
                    LogUtils.i(TAG, "recognizeActive $isActive")
                }
            }
        }
    }

    /**
     * Order matters: the notification prompt is offered first, the saved audio source then sets
     * the channel count, and only then does recording start with that configuration.
     */
    private fun prepareAndStartRecord() {
        notificationPermission()
        applyCurrentAudioSource()
        startRecord()
    }

    /**
     * If the start came from the notification or the floating window, that source has already
     * tracked it, so only the two flags are cleared; otherwise the button click is tracked here.
     * The current field text is stored as initialText before viewModel.startRecord, and the field
     * is disabled and made non-focusable while recording.
     */
    private fun startRecord() {
        if (!viewModel.fromNotification && !viewModel.fromFloatWindow) {
            trackHdEventButtonClick(
                this,
                R.string.statistic_record_and_translating,
                R.string.statistic_voice_changer_page
            )
        } else {
            viewModel.fromNotification = false
            viewModel.fromFloatWindow = false
        }
        binding.etRecognizeResult.isEnabled = false
        viewModel.initialText = binding.etRecognizeResult.text.toString()
        viewModel.startRecord()
        binding.volumeView.setVoiceType(VoiceLineWaveView.VoiceType.RECORD_AND_TRANSLATE)
        binding.volumeView.reset()
        binding.volumeView.start()
        setFocusableAction(false)
    }

    /**
     * 监听用户身份信息
     */
    private fun initUserInfoObserver() {
        // On each user-info change, recordingLive receives the VIP state, which triggers
        // collectVipState to rebind the layout. onLifeResume runs once here at creation, besides
        // on every onResume.
        subscribeUserInfoChange {
            viewModel.recordingLive.value = accountManager.isVip()
        }
        viewModel.onLifeResume()
    }

    /**
     * Passes the saved audio source setting unchanged to setChannelCount.
     */
    private fun applyCurrentAudioSource() {
        val savedSource = SettingsPrefs.getAudioSource(this)
        viewModel.setChannelCount(savedSource)
    }

    //收集录音的时间
    private fun collectRecorderTime() {
        // Each emitted time is forwarded to the notification and the view model. While recording,
        // the limit is checked only once the gap since startTime exceeds 3000 ms. Example:
        // startTime 0 and times 3500, 6000, 6600 give checks at 3500 (interval 3500) and 6600
        // (interval 3100), but not at 6000 (interval 2500). Each check passes only the elapsed
        // gap, so the limit is consumed in chunks.
        bindLifecycle(viewModel.time, Lifecycle.State.CREATED) { recordTime ->
            notificationHelper.updateElapsedTime(recordTime)
            viewModel.updateRecordTime(recordTime)
            if (viewModel.recording) {
                val interval = recordTime - startTime
                // 每隔3秒检查一次转写时长
                if (interval > 3000L) {
                    startTime = recordTime
                    // The trigger event is tracked only while AppSettings' limit flag is false,
                    // and the flag is then set, so repeated limit hits are not reported again.
                    if (AppSettings.getInstance().isTimeLimitReached(interval)) {
                        if (!AppSettings.getInstance().isLimitFlag()) {
                            trackHdEventButtonClick(
                                this,
                                R.string.statistic_record_and_translating,
                                R.string.statistic_trigger_limit
                            )
                            AppSettings.getInstance().setLimitFlag(true)
                        }
                        // Recognition is reset on every limit hit, even when the hint is already
                        // showing. The hint itself is restarted only when no live abnormalStopJob
                        // exists.
                        transcribeLimitReached = true
                        viewModel.resetRecognition()
                        abnormalStopJob?.let {
                            if (!it.isCancelled) {
                                return@bindLifecycle
                            }
                        }
                        // Cancelling the silence-hint job first prevents its pending 3-second hide
                        // from removing the limit hint early.
                        saveJob?.cancel()
                        binding.tvFloatHint.text = getString(R.string.rat_hint_limit_reached)
                        binding.layoutFloatHint.visibility = View.VISIBLE
                        // Hides the limit hint after 3 seconds unless the activity is finishing or
                        // something else has already hidden it.
                        abnormalStopJob = lifecycleScope.launch {
                            delay(3000L)
                            if (!isFinishing && binding.layoutFloatHint.visibility == View.VISIBLE) {
                                binding.layoutFloatHint.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * invalidateAll forces all data-binding expressions to re-evaluate whenever recordingLive
     * changes.
     */
    private fun collectVipState() {
        viewModel.recordingLive.observe(this) {
            binding.invalidateAll()
        }
    }

    private fun createObserver() {
        // observeForever ignores the lifecycle, which is why gotoBuyObserver is removed by hand in
        // finish() and onDestroy.
        viewModel.liveGotoBuyActivity.observeForever(gotoBuyObserver)

        bindLifecycle(viewModel.subtitleState, Lifecycle.State.CREATED) { result: SubtitleState ->
            if (result.light) {
                // Light states color a span of showCache; other states replace the text outright.
                // Both paths then disable the field and scroll to the end.
                highlightRange(result.start, result.end, result.showCache)
            } else {
                binding.etRecognizeResult.setText(result.showCache)
            }
            binding.etRecognizeResult.isEnabled = false
            updateEditState()
        }

        // Single place where recording starts or stops. On true, a missing permission first
        // switches the button to its no-permission look and status 2; the request then runs in
        // either case. Granted: a new file name is made only when nothing has been recorded yet
        // (recordDurationMs 0 or less), so resuming after a pause with 12000 ms keeps the name.
        // Denied: the button is unchecked, which re-emits false and runs the stop path.
        bindLifecycle(binding.btnRecord.checkFlow, Lifecycle.State.CREATED) { isRecording ->
            LogUtils.e(TAG, "recorderBtnChange $isRecording")
            if (isRecording) {
                if (selectedFlag) {
                    binding.layoutRecordGuide.visibility = View.GONE
                    selectedFlag = false
                    guideAnimator.stop(binding.ivAnimGuideSceneSelect)
                }

                if (!PermissionUtil.hasPermissions(
                        this@RecordAndTranslatingActivity, PermissionCheckModel.recordAndStoragePermissions
                    )
                ) {
                    binding.btnRecord.setBackgroundResource(R.drawable.rat_record_btn_no_permission)
                    binding.btnRecord.status = 2
                } else {
                    notificationHelper.clearErrorAndNotify()
                }

                permissionHelper.requestPermissionsWithDenied(
                    this@RecordAndTranslatingActivity,
                    {
                        if (viewModel.recordDurationMs <= 0L) {
                            initFileName()
                        }
                        prepareAndStartRecord()
                    },
                    {
                        binding.btnRecord.setCheck(false)
                    },
                    PermissionCheckModel.recordAndStoragePermissions
                )
            } else {
                notificationHelper.setRecordState(2)

                // The floating window is told whether its next start continues an existing take
                // (CONTINUE when some duration is recorded) or begins a new one (START).
                viewModel.setFloatSubRecordStatus(
                    if (viewModel.recordDurationMs > 0L) FloatSubRecordStatus.CONTINUE else FloatSubRecordStatus.START
                )

                resumeRecordingUi()

                if (binding.layoutFloatHint.visibility == View.VISIBLE) {
                    binding.layoutFloatHint.visibility = View.GONE
                }
            }
        }
    }

    // 滚动到识别内容的末尾
    private fun updateEditState() {
        // Posted so the measurements reflect the newly set text. Example: content 1200 px tall in
        // an 800 px scroll view gives 400 + 50 = 450; content 500 px tall gives an offset clamped
        // to 0, then 50. The cursor is also moved to the end of the text.
        binding.scrollView.post {
            var offset = binding.etRecognizeResult.measuredHeight - binding.scrollView.measuredHeight
            if (offset < 0) {
                offset = 0
            }
            binding.etRecognizeResult.setSelection(binding.etRecognizeResult.length())
            offset += 50
            binding.scrollView.scrollTo(0, offset)
        }
    }

    /**
     * Same rule as headsetReceiver except that full-screen mode is not considered, so after a
     * settings change the icon can show even in full screen.
     */
    private fun updateHeadsetIcon() {
        binding.ivHeadsetPlug.visibility =
            if (HeadsetUtils.isHeadsetConnected(this)
                && SettingsPrefs.getAudioSource(this) == 1
            ) View.VISIBLE
            else View.GONE
    }

    /**
     * Only audioReviewSubject and sentenceSubject are moved to the main thread here. The other
     * subjects run their handlers on the emitting thread, which is why refreshVolume wraps its
     * view work in runOnUiThread.
     */
    private fun viewEventSubscribe() {
        viewModel.setViewCallback(bindLifecycle())
        addDisposable(viewModel.finishSubject.subscribe {
            showToastRes(it)
        })
        lifecycleScope.launch {
            viewModel.markResultEvents.collect { ToastManager.showFilteredMessage(it) }
        }
        // A successful save result leads to saveSuccess, which navigates to the review screen and
        // finishes this activity.
        notificationDisposable = viewModel.audioReviewSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(this::saveSuccess)

        addDisposable(viewModel.sentenceSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.etRecognizeResult.isEnabled = true
                updateEditState()
            })

        // These subscriptions go through addDisposable, so their disposal is handled by the base
        // class rather than by finish().
        addDisposable(viewModel.flushStateSubject.subscribe(this::textChangeTooFast))
        addDisposable(viewModel.volumeSubject.subscribe(this::refreshVolume))
        addDisposable(viewModel.timeSubject.subscribe(this::recordTimeRefresh))
        addDisposable(viewModel.recordingStateSubject.subscribe(this::abnormalStop))
        addDisposable(viewModel.recordFailedSubject.subscribe(this::recordFailure))
    }

    /**
     * Only true stops anything: it unchecks the button and runs the stop UI; false is ignored.
     */
    internal fun abnormalStop(isStop: Boolean) {
        if (isStop) {
            binding.btnRecord.setCheck(false)
            resumeRecordingUi()
        }
    }

    override fun onLanguageDismissed() {
        binding.ivLanguageArrow.setImageResource(R.drawable.ve_effect_off)
    }

    /**
     * The bean's textId is a string resource name, resolved at runtime with getIdentifier to fetch
     * the label; formatting with "%s" leaves that text unchanged.
     */
    override fun onLanguageSelected(languageBean: AliLanguageBean) {
        VeldaToManager.setRecognizeLanguage(languageBean)

        val textId = getString(
            resources.getIdentifier(languageBean.textId, "string", packageName)
        )
        binding.tvLanguage.text = String.format("%s", textId)
    }

    override fun onLanguageReset() {
        binding.btnRecord.setCheck(false)
    }

    /**
     * True blocks editing and remembers the cursor. False re-enables the field and restores the
     * cursor; if the text has shrunk, setSelection throws, so the cursor moves to the end instead.
     * Example: saved position 40 with 30 characters now present gives a cursor at 30.
     */
    internal fun textChangeTooFast(isFast: Boolean) {
        if (isFast) {
            editCursor = binding.etRecognizeResult.selectionStart
            showToastRes(R.string.rat_toast_edit_too_fast)
            binding.etRecognizeResult.isEnabled = false
        } else {
            binding.etRecognizeResult.apply {
                isEnabled = true
                isCursorVisible = true
                isFocusableInTouchMode = true
            }
            try {
                binding.etRecognizeResult.setSelection(editCursor)
            } catch (e: Exception) {
                editCursor = binding.etRecognizeResult.length()
                binding.etRecognizeResult.setSelection(editCursor)
            }
            binding.etRecognizeResult.requestFocus()
        }
    }

    /**
     * Only failure code -11 unchecks the record button; any other code is ignored here.
     */
    internal fun recordFailure(it: Pair<Int, String?>) {
        if (it.first == -11) {
            binding.btnRecord.setCheck(false)
        }
    }

    /**
     * A non-VIP take is capped at 60500 ms, just past one minute. Example: at 60600 ms the
     * notification text changes, and if the button is still checked, recording stops and the
     * purchase page opens, but only while the activity is resumed. Times at or under 60500 do
     * nothing.
     */
    internal fun recordTimeRefresh(recordTime: Long) {
        if (!accountManager.isVip() && recordTime > 60500L) {
            notificationHelper.updateMessage(getString(R.string.no_vip_convert_one_minute_end))

            if (binding.btnRecord.checkFlow.value) {
                canContinueRecord = false
                binding.btnRecord.setCheck(false)
                if (isActivityResumed) {
                    showToastResource(R.string.statistic_record_1_min)
                }
            }
        }
    }

    /**
     * Tracks the resource and then posts it to liveGotoBuyActivity, so gotoBuyObserver opens the
     * payment page. postValue lets this be called from any thread.
     */
    private fun showToastResource(@StringRes stringRes: Int) {
        trackTask(stringRes)
        viewModel.liveGotoBuyActivity.postValue(stringRes)
    }

    /**
     * The finishing check runs before posting, so no view work is queued once the activity is
     * closing.
     */
    internal fun refreshVolume(volume: Double) {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            showFloatHint()
            binding.volumeView.addVolume(volume)
        }
    }

    private fun setupEditText() {
        binding.etRecognizeResult.isEnabled = false

        binding.etRecognizeResult.textSize = fontSizeProvider.getTextSize()

        // Reports at most one edit event per focus session: only when focus is lost after a text
        // change, after which the flag is cleared.
        binding.etRecognizeResult.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && editChanged) {
                editChanged = false

                trackHdEventButtonClick(
                    this,
                    R.string.statistic_record_and_translating,
                    R.string.statistic_edit_text
                )
            }
        }

        binding.etRecognizeResult.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    // Only user edits reach the view model: the field is disabled whenever
                    // recognition writes text, and any change while the record button is checked
                    // is skipped.
                    if (this@RecordAndTranslatingActivity.binding.etRecognizeResult.isEnabled && !this@RecordAndTranslatingActivity.binding.btnRecord.checkFlow.value) {
                        viewModel.onTextChanged(s, start, before, count)
                    }

                    viewModel.textLengthLive.value = binding.etRecognizeResult.length()
                    // Counts whitespace-separated words. Example: "hello  world " splits into
                    // "hello", "world" and an empty string, giving a count of 2; an empty field
                    // counts 0.
                    viewModel.wordCountLive.value = binding.etRecognizeResult.text.toString().split(Regex("\\s+")).count { it.isNotEmpty() }
                }

                override fun afterTextChanged(s: Editable?) {
                    editChanged = true
                }

            })
            // Only a finger release acts, by stopping the guide animation; zoom and tap are
            // accepted but ignored.
            callback = object : FingerTouchCallback {
                override fun onRelease() {
                    guideAnimator.stop(binding.ivAnimGuideSceneSelect)
                }

                override fun onZoom(fontSize: Float) {
                }

                override fun onTap(
                    view: View, position: Int
                ) {
                }
            }
        }
    }

    /**
     * Despite their names, the marks are character offsets into showContent. Example: length 20,
     * start 5, end 12 give black 0–5, blue 5–12, black 12–20, and the cursor goes to 5. If end is
     * 0, greater than the length, or not after start, the field text is left unchanged.
     */
    private fun highlightRange(
        startMarkTime: Int, endMarkTime: Int, showContent: String
    ) {
        //展示高亮
        if (endMarkTime > 0 && showContent.length >= endMarkTime && endMarkTime > startMarkTime) {
            val spannableString = SpannableStringBuilder(showContent)

            // 设置前半段文字颜色
            if (startMarkTime > 0) {
                val startPart = ForegroundColorSpan(Color.parseColor("#000000"))
                spannableString.setSpan(startPart, 0, startMarkTime, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // 设置高亮部分文字颜色
            val highlightPart = ForegroundColorSpan(Color.parseColor("#6292FF"))
            spannableString.setSpan(
                highlightPart, startMarkTime, endMarkTime, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置后半段文字颜色
            if (endMarkTime < spannableString.length) {
                val endPart = ForegroundColorSpan(Color.parseColor("#000000"))
                spannableString.setSpan(
                    endPart, endMarkTime, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.etRecognizeResult.setText(spannableString)
            binding.etRecognizeResult.setSelection(startMarkTime)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            // On every touch-down the title field is checked for focus. The keyboard is hidden only
            // when a view already had focus and the touch is inside the title bar. The event is
            // always passed on.
            if (binding.titleLayout.etTitle.isFocused) {
                if (view != null) {
                    //判断点击的位置是否在标题栏内
                    val isTap = Rect().also { binding.titleLayout.layoutTitleBar.getGlobalVisibleRect(it) }.contains(ev.rawX.toInt(), ev.rawY.toInt())
                    // 隐藏键盘
                    if (isTap) {
                        KeyboardUtils.hideSoftInput(binding.titleLayout.etTitle)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Nearly every handler stops the guide animation first. The language row opens the language
     * picker despite calling startRecordingFlow.
     */
    private fun bindClickListeners() {
        binding.titleLayout.btnTitleBarLeft.setOnClickListener {
            val admin = guideAnimator
            admin.stop(binding.ivAnimGuideSceneSelect)
            onBackPressed()
        }

        binding.layoutLanguage.setOnClickListener {
            val admin = guideAnimator
            admin.stop(binding.ivAnimGuideSceneSelect)
            startRecordingFlow()
        }

        binding.ivFullScreen.setOnClickListener {
            binding.ivFullScreen.isSelected = !binding.ivFullScreen.isSelected
            viewModel.fullScreenLive.value = binding.ivFullScreen.isSelected
        }
        binding.layoutNoVipTip.onClick {
            showToastResource(R.string.ve_pay_title_activate)
        }
        binding.btnJoinVip.onClick {
            showToastResource(R.string.ve_pay_title_activate)
        }
        // Save unchecks the record button, which stops recording through checkFlow. It then stores
        // the trimmed text (control characters and spaces at both ends removed) and stops the wave
        // view. Saving starts only if the wave view holds volume data; with none, the click ends
        // silently.
        binding.btnSave.onClick {
            LogUtils.e(TAG, "保存音频文件点击事件 $isFinishing")
            if (isFinishing) {
                return@onClick
            }
            if (!viewModel.fromNotification && !viewModel.fromFloatWindow) {
                trackHdEventButtonClick(
                    this@RecordAndTranslatingActivity,
                    R.string.statistic_record_and_translating,
                    R.string.statistic_voice_changer_page,
                    R.string.statistic_save
                )
            } else {
                viewModel.fromNotification = false
                viewModel.fromFloatWindow = false
            }
            binding.btnRecord.setCheck(false)

            viewModel.initialText = binding.etRecognizeResult.text.toString().trim { it <= ' ' }
            binding.volumeView.stop()

            binding.volumeView.voiceVolume?.let {
                viewModel.saveAudio(it, binding.volumeView.tags)
            }
        }

        // Goes through activityLauncher so the changed-setting flags returned by the settings
        // screen are applied on return.
        binding.titleLayout.btnTitleBarRight.onClick {
            trackHdEventButtonClick(
                this@RecordAndTranslatingActivity,
                getString(R.string.statistic_record_and_translating),
                "",
                getString(R.string.statistic_record_setting)
            )
            val intent = RecordSettingActivity.newIntent(this@RecordAndTranslatingActivity, R.string.source_page_real_time_transcription)
            activityLauncher.launch(intent)
        }

        binding.btnAddTag.setOnClickListener {
            if (!viewModel.fromNotification && !viewModel.fromFloatWindow) {
                trackHdEventButtonClick(
                    this,
                    R.string.statistic_record_and_translating,
                    R.string.statistic_voice_changer_page,
                    R.string.statistic_tag
                )
            } else {
                viewModel.fromNotification = false
                viewModel.fromFloatWindow = false
            }
            val volumeView = binding.volumeView
            // At most 99 tags. Example: with 98 tags a 99th is added using the displayed time text
            // and the current time value; with 99 tags only the limit tip appears.
            if (volumeView.tags.size < 99) {
                volumeView.addTag(binding.tvRecordTime.text.toString(), viewModel.time.value) {
                    viewModel.showAddMarkResultTip(getString(R.string.add_tag_done))
                }
            } else {
                viewModel.showAddMarkResultTip(getString(R.string.add_tag_to_limit))
            }
        }
    }

    private fun initGuideAnimation() {
        // The scene-select guide animates on every channel except the one compared against
        // "google"; the lottie guide plays while no recording has started yet.
        if (ChannelResolver.getChannel(this) != "google") {
            guideAnimator.start(binding.ivAnimGuideSceneSelect)
        }
        if (selectedFlag) {
            binding.lottieGuide.playAnimation()
        }
        binding.layoutContent.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) guideAnimator.stop(binding.ivAnimGuideSceneSelect)
            // Returning false leaves the touch unconsumed, so the content area still receives it
            // after the guide stops.
            false
        }
    }

    private fun showNoteHint() {
        // The inline img tag is expanded into an image by toHtmlWithImages; the string pieces are
        // joined before conversion.
        binding.tvNoteHint.text = (
            getString(R.string.rat_note_hint_1) + " <img src='2131230964'/> " + getString(R.string.rat_note_hint_2) + "<br>"
                    + getString(R.string.rat_note_hint_3)).toHtmlWithImages(this)
    }

    private fun registerLanguageListener() {
        // Starts the recording service; any exception is only logged, and the receiver and
        // notification prompt are still set up.
        try {
            notificationHelper.startRecordService(this)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
        }

        notificationStatusBarReceiver.register(this) {
            handleNotificationAction(it)
        }

        // This prompt also runs on every record start, but NotificationDescPrefs lets the popup
        // appear only while its shown flag is false.
        notificationPermission()
    }

    private fun observeFullScreen() {
        showNoteHint()
        setupEditText()
        setFocusableAction(false)
        initGuideAnimation()
        // Full screen hides the title bar and locks editing. Leaving full screen shows the bar and
        // either scrolls to the end while recording or re-enables editing when idle.
        viewModel.fullScreenLive.observe(this) { selected ->
            LogUtils.i(TAG, "liveFullScreen $selected")
            if (selected) {
                binding.titleLayout.layoutTitleBar.visibility = View.GONE

                binding.etRecognizeResult.isEnabled = false
            } else {
                binding.titleLayout.layoutTitleBar.visibility = View.VISIBLE
                if (viewModel.recording) {
                    updateEditState()
                } else {
                    binding.etRecognizeResult.isEnabled = true
                }
            }
        }
    }

    fun setupFileNameEdit() {
        binding.titleLayout.layoutTitleBar.setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.rat_title_bar_bg
            )
        )
        // The title starts non-focusable; the clear button makes it editable, hides itself and
        // opens the keyboard. Losing focus later brings the button back.
        binding.titleLayout.btnClearName.setOnClickListener { view ->
            binding.titleLayout.etTitle.isFocusableInTouchMode = true
            view.visibility = View.GONE
            binding.titleLayout.etTitle.enableEditing()

            KeyboardUtils.showSoftInput(this, binding.titleLayout.etTitle)
        }

        val titleEdit = binding.titleLayout.etTitle
        titleEdit.apply {
            setText(R.string.rat_title_default)
            //输入框默认让其不可设置文本
            isFocusable = false
            isFocusableInTouchMode = false

            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) guideAnimator.stop(binding.ivAnimGuideSceneSelect)
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {
                }

                // A name with invalid characters is replaced by the last accepted fileBaseName.
                // That setText fires this watcher again with the accepted name, which passes and
                // re-stores the same value.
                override fun afterTextChanged(s: Editable) {
                    val name = s.toString()
                    if (FileNameUtils.hasInvalidFileChars(name)) {
                        LogUtils.e(TAG, "有特殊字符串 ")
                        showToastRes(R.string.file_name_cannot_contains_special_char)
                        setText(viewModel.fileBaseName)

                        titleEdit.moveCursorToEnd()
                    } else {
                        LogUtils.e(TAG, "文件名支持正常")
                        viewModel.fileBaseName = name
                        hint = viewModel.fileBaseName
                    }
                }
            })
            setOnFocusChangeListener { _: View, hasFocus: Boolean ->
                LogUtils.e(TAG, "OnFocusChangeListener $hasFocus")
                if (hasFocus) {
                    titleEdit.moveCursorToEnd()
                } else {
                    binding.titleLayout.btnClearName.visibility = View.VISIBLE
                    val name = titleEdit.text.toString()
                    // On focus loss, a blank name shows a toast, restores the original name as
                    // hint and clears the text. A changed name for which validateFileName returns
                    // true is reverted to originalFileName.
                    if (name.trim().isEmpty()) {
                        LogUtils.e(TAG, "只有空格")
                        showToastRes(R.string.file_name_cannot_empty)
                        hint = viewModel.originalFileName
                        titleEdit.clearText()
                    } else if (name != viewModel.originalFileName && viewModel.validateFileName(name)) {
                        LogUtils.e(TAG, "文件名已存在 ")
                        viewModel.fileBaseName = viewModel.originalFileName
                        setText(viewModel.fileBaseName)
                        titleEdit.moveCursorToEnd()
                    }
                }
            }
        }
        // Hiding the keyboard clears the title's focus, which triggers the focus-loss validation
        // above.
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                titleEdit.clearFocus()
            }
        })
    }

    /**
     * Runs only before the first segment of a take. It builds a base name for the current output
     * format from an empty-path File, keeps it as originalFileName for later reverts, fills the
     * title, and starts the main-function report that saveSuccess ends.
     */
    private fun initFileName() {
        binding.tvTitleHint.visibility = View.GONE
        binding.titleLayout.btnClearName.visibility = View.VISIBLE
        val model = viewModel
        model.fileBaseName =
            fileNameBuilder.createNewFileNameForFormat(File(""), "RECORD_AND_TRANSLATING", model.outputFormat).nameWithoutExtension
        model.originalFileName = model.fileBaseName
        binding.titleLayout.etTitle.setText(model.fileBaseName)
        binding.titleLayout.etTitle.hint = model.fileBaseName
        trackTask(R.string.statistic_recorder_translating_record_btn)
        MainFunctionReporter.getInstance().onStart("主功能_实时录音转文字")
    }

    /**
     * The arrow icon turns on here and back off on dismissal. In the scene dialog, confirming
     * tracks the choice, unchecks the record button (stopping any recording) and applies the
     * summary as the new language; cancelling only tracks.
     */
    private fun startRecordingFlow() {
        binding.ivLanguageArrow.setImageResource(R.drawable.ve_effect_on)
        if (ChannelResolver.getChannel(this) == "google") {
            languageDialog.mCallback = this
            languageDialog.show()
        } else {
            languageSceneDialog.show(
                {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_record_and_translating,
                        R.string.statistic_rat_language,
                        R.string.statistic_ok
                    )
                    binding.btnRecord.setCheck(false)
                    viewModel.updateLanguage(languageSceneDialog.summary.value.orEmpty())
                },
                {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_record_and_translating,
                        R.string.statistic_rat_language,
                        R.string.statistic_rat_cancel
                    )
                },
                {
                    binding.ivLanguageArrow.setImageResource(R.drawable.ve_effect_off)
                }
            )
        }
    }

    /**
     * Stops rather than resumes: the field becomes focusable again, the wave view stops, and the
     * view model stops recording.
     */
    private fun resumeRecordingUi() {
        setFocusableAction(true)
        binding.volumeView.stop()
        viewModel.stopRecord()
    }

    /**
     * Called with false when recording starts and true when it stops, so the result field can only
     * be focused while idle.
     */
    private fun setFocusableAction(focusable: Boolean) {
        LogUtils.i(TAG, "setFocusableAction:$focusable")
        if (focusable) {
            binding.etRecognizeResult.apply {
                isFocusableInTouchMode = true
                isFocusable = true
                runOnUiThread {
                    requestFocus()
                }
            }
            //需要让当前光标的位置就绪，所以需要延迟一下
            lifecycleScope.launch(Dispatchers.Main) {
                // Moves the cursor to the end of the current text once the 500 ms wait is over.
                delay(500L)
                binding.etRecognizeResult.setSelection(binding.etRecognizeResult.text.toString().length)
            }
        } else {
            binding.etRecognizeResult.isFocusable = false
            binding.etRecognizeResult.isFocusableInTouchMode = false
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * a repeated teardown only logs.
     */
    private fun unregisterHeadsetReceiver() {
        try {
            unregisterReceiver(headsetReceiver)
        } catch (e: IllegalArgumentException) {
            LogUtils.w(TAG, e.message)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
        }
    }

    private fun unregisterNotificationReceiver() {
        LocalBroadcastManager
            .getInstance(applicationContext)
            .unregisterReceiver(notificationReceiver)
    }

    /**
     * Order: toast, new-item broadcast, success report for the task started in initFileName, then
     * navigation to the review screen, with finish() running inside the same coroutine right
     * after.
     */
    internal fun saveSuccess(c: AudioReviewArgItem) {
        showToastRes(R.string.toast_convert_saved)

        BroadcastSender.sendCreateNewItem()

        MainFunctionReporter.getInstance().onStop(
            "主功能_实时录音转文字",
            HdTaskResult.Success
        )

        lifecycleScope.launch {
            gotoAudioReview(this@RecordAndTranslatingActivity, c)
            finish()
        }
    }

    /**
     * Each action maps to the same path as its on-screen control. TYPE_RECORD tracks only when the
     * station status is not 1, ensures the view model has a writer, and after permission flips the
     * record button to the opposite of its current state.
     */
    private fun handleNotificationAction(action: String) {
        LogUtils.e(TAG, "notificationActionObserver: $action")
        val stationType = notificationHelper.mNotifyRecorderItem.status
        if ("TYPE_RECORD" == action) {
            viewModel.fromNotification = true
            if (stationType != 1) {
                trackHdEventButtonClick(
                    this,
                    R.string.statistic_record_and_translating,
                    R.string.statistic_notification_bar,
                    getNotificationStationRecorderName(stationType)
                )
            }
            notificationHelper.clearErrorAndNotify()
            permissionHelper.requestPermissionsGrantedOnly(
                this,
                {
                    if (!viewModel.hasWriter()) {
                        viewModel.hasInitWriter()
                    }
                    binding.btnRecord.setCheck(!binding.btnRecord.checkFlow.value!!)
                },
                PermissionCheckModel.recordAndStoragePermissions
            )
        } else if ("TYPE_SAVE" == action) {
            viewModel.fromNotification = true
            trackHdEventButtonClick(
                this,
                R.string.statistic_record_and_translating,
                R.string.statistic_notification_bar,
                R.string.statistic_save
            )
            // When permissions are missing, save only changes the notification message and returns
            // without prompting, since the activity may not be in front.
            if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.recordAndStoragePermissions)) {
                notificationHelper.updateMessage(getString(R.string.no_record_permission_tip))
                return
            }
            permissionHelper.requestPermissionsGrantedOnly(
                this,
                {
                    binding.btnSave.callOnClick()
                },
                PermissionCheckModel.recordAndStoragePermissions
            )
        } else if ("TYPE_ADD_TAG" == action) {
            viewModel.fromNotification = true
            trackHdEventButtonClick(
                this,
                R.string.statistic_record_and_translating,
                R.string.statistic_notification_bar,
                R.string.statistic_tag
            )
            binding.btnAddTag.callOnClick()
        } else if ("TYPE_APP" == action) {
            trackNotificationButtonClick(stationType, R.string.statistic_open_app)
        } else if ("TYPE_LOGO" == action) {
            trackNotificationButtonClick(stationType, R.string.statistic_logo)
        } else if ("TYPE_EXIT" == action) {
            trackNotificationButtonClick(stationType, R.string.statistic_exit)
            // Exit stops the record service only; this activity is not finished here.
            notificationHelper.stopRecordService(this)
        }
    }

    /**
     * Float-window save and tag events set fromFloatWindow first, so the reused click handlers
     * skip their own tracking and clear the flag.
     */
    private fun collectSaveRecordFile() {
        bindLifecycle(viewModel.saveEventsFlow, Lifecycle.State.CREATED) {
            viewModel.fromFloatWindow = true
            trackHdEventButtonClick(
                this,
                R.string.statistic_record_and_translating,
                R.string.statistic_floating_subtitles,
                R.string.statistic_save
            )
            binding.btnSave.callOnClick()
        }
    }

    private fun collectAddMark() {
        bindLifecycle(viewModel.addMarkEvents, Lifecycle.State.CREATED) {
            viewModel.fromFloatWindow = true
            trackHdEventButtonClick(
                this,
                R.string.statistic_record_and_translating,
                R.string.statistic_floating_subtitles,
                R.string.statistic_tag
            )
            binding.btnAddTag.callOnClick()
        }
    }

    /**
     * Shows the purchase entry with the one-minute statistic resource.
     */
    private fun collectFloatActivateVIP() {
        bindLifecycle(viewModel.vipActivateFlow, Lifecycle.State.CREATED) {
            showToastResource(R.string.statistic_record_1_min)
        }
    }

    private fun collectFloatModifyFontSize() {
        bindLifecycle(viewModel.fontSizeFlow, Lifecycle.State.CREATED) {
            binding.etRecognizeResult.textSize = fontSizeProvider.getTextSize()
        }
    }

    /**
     * Runs on every volume sample. Loud input stamps lastVolumeTime; after the limit is reached
     * nothing more is shown for loud input. Example: loud, with the last result 16 s ago, shows
     * the no-text hint; loud with a result 10 s ago hides it. Quiet for at least 5 s since the
     * last loud sample shows the silence hint, but only when no hide job is pending.
     */
    private fun showFloatHint() {
        if (!viewModel.recording) {
            binding.layoutFloatHint.visibility = View.GONE
            return
        }
        if (viewModel.volumeDb > VolumeConfig.silenceThreshold()) {
            viewModel.lastVolumeTime = SystemClock.elapsedRealtime()
            if (transcribeLimitReached) {
                return
            }
            if (SystemClock.elapsedRealtime() - viewModel.lastResultRealtime > 15000L) {
                binding.tvFloatHint.text = getString(R.string.rat_hint_no_text)
                binding.layoutFloatHint.visibility = View.VISIBLE
            } else {
                binding.layoutFloatHint.visibility = View.GONE
            }
        } else if (SystemClock.elapsedRealtime() - viewModel.lastVolumeTime >= 5000L) {
            val job = saveJob
            if (job == null || job.isCancelled) {
                // Cancelling the limit job lets the limit branch in collectRecorderTime restart
                // its hint at the next limit check.
                abnormalStopJob?.cancel()
                binding.tvFloatHint.text = getString(R.string.record_top_voice_tip)
                binding.layoutFloatHint.visibility = View.VISIBLE
                // 3秒后隐藏提示
                saveJob = lifecycleScope.launch {
                    delay(3000L)
                    if (isFinishing) {
                        return@launch
                    }
                    if (binding.layoutFloatHint.visibility == View.VISIBLE) {
                        binding.layoutFloatHint.visibility = View.GONE
                    }
                    // A job that completes normally is not cancelled, so the job cancels itself
                    // before ending; that makes isCancelled true for the check above, allowing the
                    // next silence hint.
                    saveJob?.cancel()
                }
            }
        }
    }

    private fun collectFloatSubRecord() {
        //当前状态在录制中，或者不在录制中，那你走吧
        bindLifecycle(viewModel.recordingEventsFlow, Lifecycle.State.CREATED) { isOpenFloatWindow ->
            if (viewModel.recording && isOpenFloatWindow) {
                // Requests matching the current state are dropped. Example: a true request while
                // idle starts recording and a false request while recording stops it; true while
                // recording or false while idle does nothing.
                return@bindLifecycle
            }
            if (!viewModel.recording && !isOpenFloatWindow) {
                return@bindLifecycle
            }
            viewModel.fromFloatWindow = true

            trackHdEventButtonClick(
                this@RecordAndTranslatingActivity,
                R.string.statistic_record_and_translating,
                R.string.statistic_floating_subtitles
            )

            // Requests that pass set fromFloatWindow and the tracking event before toggling the
            // button.
            binding.btnRecord.setCheck(isOpenFloatWindow)
        }
    }

    /**
     * Only the notification text reflects the permission state here; no permission request is
     * made.
     */
    private fun onLifeResumeCheck() {
        LogUtils.e(TAG, "onLifeResume isFinishing:$isFinishing")
        if (!PermissionUtil.hasPermissions(
                this, PermissionCheckModel.recordAndStoragePermissions
            )
        ) {
            notificationHelper.updateMessage(getString(R.string.no_record_permission_tip))
        } else {
            notificationHelper.clearErrorAndNotify()
        }
    }

    private fun notificationPermission() {
        // XXPermissions treats this string as the notification permission. The description popup
        // is marked shown before it appears, so it is offered at most once while that preference
        // stays set.
        if (!XXPermissions.isGranted(this, "android.permission.NOTIFICATION_SERVICE")) {
            if (!NotificationDescPrefs.isShowed()) {
                NotificationDescPrefs.setShowed(true)
                NotificationPopupHelper.show(this) {
                    requestNotificationPermission()
                }
            }
        }
    }

    /**
     * Performs the full teardown: playback and recording stop, the floating window is dismissed,
     * receivers, EventBus and observers are removed, and the review subscription is disposed
     * before super.finish.
     */
    override fun finish() {
        LogUtils.e(TAG, "finish")
        AudioPlayManager.getInstance().stop()
        // stopRecord(true) runs before stopAudioRecord and before the floating window goes away,
        // and recordingActive is cleared only after both stops.
        viewModel.stopRecord(true)
        viewModel.stopAudioRecord()
        ActivityReleaseHelper.release(this)
        notificationStatusBarReceiver.unregister(this)
        mRecordAndTranslatingFSManager.dismissFloatWindow()
        viewModel.recordingActive = false
        viewModel.liveGotoBuyActivity.removeObserver(gotoBuyObserver)
        MediaPlayerHelper.release()
        unregisterHeadsetReceiver()
        unregisterNotificationReceiver()
        EventBus.getDefault().unregister(this)
        mRecordAndTranslatingFSManager.unregisterConfigurationReceiver()
        notificationDisposable?.dispose()
        super.finish()
    }

    /**
     * Results from requests made with request codes are passed to the login model after the
     * default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * An open language picker consumes back first. When the save button is visible, the exit
     * dialog decides: Ok finishes without saving, Other runs the save click, and any other result
     * stays. Otherwise recording stops and the activity finishes.
     */
    override fun onBackPressed() {
        if (languageSceneDialog.dismissPicker()) {
            return
        }
        dialogManager.dismissIfShowing()
        if (binding.btnSave.visibility == View.VISIBLE) {
            dialogManager.showExitDialog(true) {
                when (it) {
                    OkCancelResult.Ok -> finish()
                    OkCancelResult.Other -> binding.btnSave.callOnClick()
                    else -> {}
                }
            }
        } else {
            binding.btnRecord.setCheck(false)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.e(TAG, "onCreate")
        // The shortcut launch is tracked only when the boolean extra is set.
        if (intent.getBooleanExtra("key.start.from.shortCut", false)) {
            LaunchSourceTracker.track(this, intent, R.string.statistic_shortcut_string_1)
        }
        StatusBarUtils.setup(window)
        // The binding must exist before anything below touches views, and lifecycleOwner lets
        // LiveData-backed binding expressions update automatically.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_and_translating)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        PlayState.setPlaying(false)
        binding.languageSceneDialog = languageSceneDialog
        // The file type is set before any recording can start.
        AppSettings.getInstance().fileType = "RECORD_AND_TRANSLATING"
        PlayState.setPaused(false)
        EventBus.getDefault().register(this)
        updateHeadsetIcon()
        // The floating-window manager is bound to the view model before showFloat, and the
        // language and float status are set first so the window opens with current values.
        mRecordAndTranslatingFSManager.bindViewModel(viewModel)
        viewModel.recordingActive = true
        viewModel.updateLanguage(languageSceneDialog.summary.value.orEmpty())
        viewModel.setFloatSubRecordStatus(FloatSubRecordStatus.START)
        mRecordAndTranslatingFSManager.showFloat()
        mRecordAndTranslatingFSManager.registerConfigurationReceiver()
        binding.titleLayout.apply {
            ivTitleBarRight.setImageResource(R.drawable.ve_close)
            tvAudioSource.text = SettingsPrefs.getCurrentAudioSourceLabel(this@RecordAndTranslatingActivity)
        }
        viewModel.setAudioSource(SettingsPrefs.getCurrentAudioSourceLabel(this))
        // The order from here matters: subscriptions, full-screen setup, title editing, service
        // and notification receiver, observers, flows, clicks, and finally the two broadcast
        // receivers.
        viewEventSubscribe()
        observeFullScreen()
        setupFileNameEdit()
        registerLanguageListener()
        initUserInfoObserver()
        createObserver()
        collectFlow()
        bindClickListeners()
        registerHeadsetReceiver()
        registerBroadcastReceiver()
    }

    override fun onDestroy() {
        LogUtils.e(TAG, "onDestroy ")
        // When finishing, finish() has already unregistered everything; otherwise, as on a
        // configuration-change destroy, unregistering happens here. The login model is released in
        // both cases.
        if (!isFinishing) {
            notificationStatusBarReceiver.unregister(this)
            viewModel.liveGotoBuyActivity.removeObserver(gotoBuyObserver)
            unregisterHeadsetReceiver()
            unregisterNotificationReceiver()
            EventBus.getDefault().unregister(this)
        }
        mLoginModel.release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.e(TAG, "onNewIntent")
        // The status-bar receiver sees every new intent before the action switch below.
        notificationStatusBarReceiver.handleIntent(intent)
        // check_permission sets the float status to START whether or not permission is granted.
        // The audio-source action opens settings with that dialog requested, and the language
        // action reuses the language row's click handler.
        when (intent?.action) {
            "check_permission" -> {
                permissionHelper.requestPermissionsWithDenied(
                    this,
                    {
                        viewModel.setFloatSubRecordStatus(FloatSubRecordStatus.START)
                    },
                    {
                        viewModel.setFloatSubRecordStatus(FloatSubRecordStatus.START)
                    },
                    PermissionCheckModel.recordAndStoragePermissions
                )
            }

            "show_audio_source_dialog" -> {
                val settingIntent = RecordSettingActivity.newIntent(this, R.string.source_page_real_time_transcription, "show_audio_source_dialog")
                activityLauncher.launch(settingIntent)
            }

            "show_language_dialog" -> {
                binding.layoutLanguage.performClick()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Recomputed on every pause so onResume acts on the latest grant state.
        permissionGranted = XXPermissions.isGranted(this, "android.permission.RECORD_AUDIO")
                && XXPermissions.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE")
    }

    override fun onResume() {
        super.onResume()
        // The notification popup is dismissed only if both permissions were granted at the last
        // pause.
        if (permissionGranted) {
            if (NotificationPopupHelper.isShowing()) {
                NotificationPopupHelper.dismiss()
            }
        }
        onLifeResumeCheck()
        viewModel.onLifeResume()
    }

    /**
     * The floating window is disabled while this activity is visible and re-enabled from onStop,
     * so the window and the screen are not shown together.
     */
    override fun onStart() {
        super.onStart()
        viewModel.setFloatEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setFloatEnabled(true)
    }
}
