/*
 * Drives the review screen of one recording: audio playback with a waveform seek bar, the
 * recognized transcript with markup-aware word counting and subtitle highlighting, a translation
 * panel, and copy, share and export menus. Most state lives in the activity-scoped
 * AudioReviewViewModel (player, subtitles, recognize text, share model). The fragment turns that
 * model's flows, its LiveData and the rx use-case events into view changes, and routes clicks back
 * into it. onCreateView inflates the binding and wires audio, observers and subscriptions;
 * onViewCreated then builds the dialogs and views, and the binding stays valid only until
 * onDestroyView. Menu views carry Boolean tags that enable or block their clicks, and the play
 * checkbox is the switch whose changes start and pause the player through onCheckedChanged.
 */
package com.solnero.androidrecorder.module.record.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import channel.ChannelChecks
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.enums.EntryPoint
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.data.usecase.EditDetailUseCase
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.data.usecase.FlagTimeSeekUseCase
import com.solnero.androidrecorder.data.usecase.FrameFlagUseCase
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.data.usecase.RefreshTagUseCase
import com.solnero.androidrecorder.data.usecase.TranslateUseCase
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.closeTs
import com.solnero.androidrecorder.function.db.utils.ext.getFileSource
import com.solnero.androidrecorder.function.db.utils.ext.getRecognizeLanguage
import com.solnero.androidrecorder.function.db.utils.ext.getTranslateLanguage
import com.solnero.androidrecorder.function.db.utils.ext.isAllowRecognize
import com.solnero.androidrecorder.function.db.utils.ext.isCloseTs
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.isRecognizing
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setTranslateLanguage
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventShare
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel
import com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel
import com.solnero.androidrecorder.module.record.activity.MultProofEditActivity
import com.solnero.androidrecorder.module.record.activity.WaveViewModel
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.dialog.ExportResultSelectDialog
import com.solnero.androidrecorder.module.record.dialog.TranslateToLanguageDialog
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateBean
import com.solnero.androidrecorder.view.dialog.AllFileManagePermissionDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.PlayerSetDialog
import com.solnero.androidrecorder.view.dialog.country.LanguageCountrySelectDialog2
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import com.solnero.androidrecorder.view.dialog.share.ShareSelectDefaultDialog
import com.solnero.androidrecorder.view.dialog.share.ShareToAppSelectDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import app.util.Logger
import app.util.ClickThrottle
import app.util.DensityUtil
import app.share4.ShareManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecordFragmentBinding
import app.edit.EditTextHelper
import app.share2.ExportResult
import com.welbevel.utilslib.utils.FileUtils
import app.lifecycle.launchRepeatOnLifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util4.DialogUtils
import dialog.dismissSafely
import ktx.setCornerRadius
import ui.onSingleClick
import app.util4.ViewUtil
import android.text.TextUtils
import app.srt.SrtParser
import app.subtitle.span.Feature
import com.blankj.utilcode.util.ClipboardUtils
import app.ui.text.isBlankContent
import format.formatDuration
import app.share2.exportSubtitleList
import app.share2.LogExporter
import app.share3.ShareDispatcher
import app.prefs3.LanguageManager
import app.lang.config.LanguageConfig
import app.lang.config.TranslateConfigType
import media.util.FileRWExtUtil
import android.widget.SeekBar
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import app.tracking.trackExtFileEvent
import app.tracking.trackFileEvent
import media.AudioFileUtil
import vip.SpeakerVipRouter
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateUseCase
import dialog.showSafely
import app.auth.LoginType
import app.navigation.GotoActivityUtil
import app.subtitle4.ThrottledProgress
import app.prefs3.AbTestGroup
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import prefs.AppVisibility
import prefs.PlayerSettings
import app.prefs3.UserSession
import app.core.UseCaseRegistry
import media.SoFilesChecker
import app.ui.text.collapseWhitespace
import security.digest.SubtitleTextUtil
import prefs.textsize.DisplayTextSizePrefs
import ui.toast.ToastManager
import tracking.EventTracker
import app.tracking.trackAudioReviewFragmentClick
import translate.TranslateHelper
import vip.VipRouter
import java.io.File
import java.util.Locale

/**
 * Hilt-injected fragment that is also the play checkbox's change listener and the copy dialog's
 * callback, so both routes land in the methods below.
 */
@AndroidEntryPoint
class AudioReviewFragment : Hilt_AudioReviewFragment(), CompoundButton.OnCheckedChangeListener,
    CopyResultSelectDialog.CopyResultCallback {
    companion object {
        /**
         * Takes no arguments; the fragment reads its recording and flags from the activity-scoped
         * view model instead.
         */
        fun newInstance(): AudioReviewFragment {
            return AudioReviewFragment()
        }
    }

    /**
     * Hilt sets the injected fields when the fragment attaches, which is before onCreateView, so
     * the init steps below can use them.
     */
    @Inject
    lateinit var dialogsViewModel: AudioReviewDialogsViewModel

    @Inject
    lateinit var audioContentShareModel: ShareDispatcher

    @Inject
    lateinit var progressDialogB: ProgressDialogB

    @Inject
    lateinit var sharePlatformHelper: ShareManager

    /**
     * Handle of the coroutine started by initAudio, which loads the recording and then may start
     * playback.
     */
    private var recognizeJob: Job? = null
    /**
     * Created in initShareDialogs during onViewCreated; because it is lateinit, any access before
     * that throws.
     */
    internal lateinit var mExportResultSelectDialog: ExportResultSelectDialog
    private var playerSpeed = 0f
    private var wordCount = 0
    /**
     * Set when the all-files permission is granted. The next waveform emission clears it and opens
     * the frame-flag dialog, so the tap that asked for the permission completes once the waveform
     * has loaded.
     */
    private var permissionGranted = false
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding dereferences it.
     */
    private var binding: RecordFragmentBinding? = null
    /**
     * True while a translation started on this screen is running. onTranslateLanguageSelected
     * refuses to start another one, and onTranslateSuccess and onTranslateFail clear the flag.
     */
    private var translating = false
    /**
     * Slide animations for the translation panel (bottomLayout5), loaded in initAnimations;
     * openTranslate and closeTranslate pass them to startAnimation.
     */
    private var closeAnimation: Animation? = null
    private var openAnimation: Animation? = null
    /**
     * The dialogs below are created together in initShareDialogs and dismissed together in
     * releaseDialogs.
     */
    internal lateinit var mShareToAppSelectDialog: ShareToAppSelectDialog
    internal lateinit var mShareSelectDefaultDialog: ShareSelectDefaultDialog
    private lateinit var mCopyResultSelectDialog: CopyResultSelectDialog
    private lateinit var mTranslateToLanguageDialog: TranslateToLanguageDialog
    private lateinit var mOkCancelReEdit: OkCancelDialog
    internal lateinit var playerSetDialog: PlayerSetDialog
    private lateinit var frameFlagDialog: FrameFlagDialog

    /**
     * Its soundEffects list supplies the effect names whose bracket tags countRecognizeLength
     * leaves out of the word count.
     */
    private val soundEffectViewModel: SoundEffectViewModel by viewModels()

    // 波形
    private val waveViewModel: WaveViewModel by viewModels()

    /**
     * Its intProgress LiveData is observed in initPlayer through ProgressTrackingObserver.
     */
    internal val timeSeekUtil = ThrottledProgress()

    /**
     * Lazy alias of the injected ShareManager. It is read only when a private share result
     * arrives, which is after injection.
     */
    private val privateShareHelper by lazy { sharePlatformHelper }

    /**
     * Shared with the host activity, so the player, the subtitles and the text outlive this
     * fragment and are seen by the activity as well.
     */
    internal val viewModel: AudioReviewViewModel by activityViewModels()

    private val playerSettings = PlayerSettings.getInstance()

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val textSizePrefs by lazy { DisplayTextSizePrefs(requireContext()) }

    // 国家
    private val countryHelper: LanguageDisplayHelper = LanguageDisplayHelper()

    /**
     * Reports the text-translation task. Callers below check hdTaskName for blank before
     * completing, cancelling or failing, so those calls only follow a task that has a name.
     */
    private var taskReporter: HdTaskReporter = HdTaskReporter("文字翻译")

    internal val userManager by lazy { UserSession.getInstance() }

    /**
     * Language list configured for this screen's translation; it also feeds the selection dialog
     * below.
     */
    private val languageSource by lazy { LanguageManager(LanguageConfig(TranslateConfigType.AudioReviewTranslateConfig)) }

    /**
     * Built on the first translate click, when the fragment already has a context.
     */
    private val languageSelectDialog by lazy {
        LanguageCountrySelectDialog2(requireContext(), languageSource, languageSource.getAllLanguages())
    }

    //记录 result key
    private val recognizeResultLaunchers = HashSet<FileExtra>()

    private val appSettings by lazy { AppSettings.getInstance() }

    /**
     * Registered as a field initializer because AndroidX requires result registration before the
     * fragment is created. Only an OK result that carries data reloads the transcript; it reloads
     * as multi-speaker and without refreshing the recognize view. proofEditClick launches it for
     * multi-speaker edits.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK || it.data == null) return@registerForActivityResult
            loadRecognizeResult(false, true)
        }

    /**
     * Registry of use-case events. observeExisting and observeRemoved give rx streams that this
     * fragment subscribes to; registerUseCase publishes a use case before an editor or dialog is
     * opened.
     */
    internal val rxBus by lazy { UseCaseRegistry.getInstance() }

    /**
     * Receives in-app broadcasts sent when the screen turns off or the app goes to the background.
     * Unchecking the play box routes through onCheckedChanged and pauses the player, unless the
     * matching AppVisibility setting allows play in that situation.
     */
    private val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!AppVisibility.isScreenOffPlayAllowed(requireActivity())) {
                        binding?.selectCheckBox?.isChecked = false
                    }
                }

                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!AppVisibility.isBackgroundPlayAllowed(requireActivity())) {
                        binding?.selectCheckBox?.isChecked = false
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Keeps the view model in step with the editable transcript. Each change marks the text as
     * edited and refreshes the count and the VIP label, and the final string is stored.
     * loadRecognizeResult detaches the watcher around setText, so loading a result does not count
     * as an edit.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(charSequence: Editable) {
            viewModel.editedText = (charSequence.toString())
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            Logger.i("AudioReviewFragment", "onTextChanged")
            viewModel.isTextEdited = true
            updateTextCount()
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before the init calls, since each of them reaches views through
        // requireBinding. Audio loading starts first so it overlaps the rest of the setup. Views
        // that need the dialogs wait for onViewCreated.
        binding = RecordFragmentBinding.inflate(inflater, container, false)
        requireBinding().setPresenter(viewModel.playerModel)
        requireBinding().setViewModel(viewModel)
                initAudio()
        bindClickListeners()
        initPlayer()
        observeWaveData()
        registerScreenReceiver()
        collectFlows()
        initSubscriptions()
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dialogs and view defaults are built here, after onCreateView has wired the observers and
        // the binding.
        initViews()
    }

    override fun onResume() {
        // Resumes the translation helper and re-evaluates the VIP label each time the screen
        // returns to the foreground.
        super.onResume()
        TranslateHelper.resume()
        updateVipLabel()
    }

    override fun onDestroy() {
        // The player belongs to the activity-scoped view model, which can outlive this fragment,
        // so it is stopped here explicitly. The receiver is unregistered while the fragment still
        // has a context.
        super.onDestroy()
        releaseDialogs()
        unregisterScreenReceiver()
        viewModel.playerModel.stop()
        waveViewModel.release()
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be collected; requireBinding throws from
        // here until the next onCreateView.
        super.onDestroyView()
        binding = null
    }

    override fun onActivityReady() {
        // These observers use the fragment as owner, so they live for the fragment's lifetime
        // rather than its view's. The player position is in seconds and moves the subtitle
        // highlight after conversion to milliseconds, e.g. 12.5 becomes 12500. For multi-speaker
        // text the highlight moves only while playing and away from position 0; otherwise it
        // follows each position update.
        viewModel.playerModel.positionLive.observe(this) { position ->
            resetScrollIfNeeded()
            if (viewModel.subtitles.isNotEmpty()) {
                if (viewModel.fileExtItem.isMultSpeakerSplit()) {
                    if (position != 0f && viewModel.playerModel.isPlaying) {
                        viewModel.subtitleHighlighter.onUpdateTime(
                            requireBinding().nameEditText,
                            requireBinding().scrollView1,
                            (position * 1000).toLong(),
                            false
                        )
                    }
                } else {
                    viewModel.subtitleHighlighter.onUpdateTime(
                        requireBinding().nameEditText,
                        requireBinding().scrollView1,
                        (position * 1000).toLong(),
                        false
                    )
                }
            }
        }
        // A positive word count enables the copy menu through its tag, and the translate menu too
        // unless the recognition language is WWEY. Zero disables both, hides bottomLayout2 and
        // shows the empty prompt, unless the recognizing layout is on screen.
        viewModel.wordCountLiveData.observe(this) { count ->
            if (count > 0) {
                // 该识别语种不支持翻译
                requireBinding().menuView2.tag =
                    viewModel.fileExtItem.getRecognizeLanguage() != EnRecognizeLanguage.WWEY
                requireBinding().menuView1.tag = true
                viewModel.updateEmptyRecognizeView(false)
            } else {
                requireBinding().menuView2.tag = false
                requireBinding().menuView1.tag = false
                requireBinding().bottomLayout2.visibility = View.GONE
                viewModel.updateEmptyRecognizeView(true)
                if (requireBinding().bottomLayout1.visibility != View.VISIBLE) {
                    showEmptyRecognizeView(true)
                }
            }
        }
        // The translation shows in the translate panel; while it runs (or when it fails) the panel shows its state text.
        viewModel.translateResult.observe(this) { requireBinding().nameView.text = it }
        // While translateText holds a status message, that message replaces the panel's text. Once
        // translateText is emptied (onTranslateSuccess posts an empty string), the panel falls
        // back to translateResult.
        viewModel.translateText.observe(this) { requireBinding().nameView.text = it.ifEmpty { viewModel.translateResult.value } }
        observeShareData()
    }

    /**
     * 播放按钮点击
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Logger.e("AudioReviewFragment", "onCheckedChanged $isChecked")
        trackAudioReviewFragmentClick(R.string.app_permission_ing)
        // The speech-to-text task is tracked only for auto-recognition that did not come from
        // VIDEO_TO_TEXT.
        if (viewModel.isAutoRecognize && viewModel.buySource != "VIDEO_TO_TEXT") {
            trackTask(R.string.recording_to_text)
        }
        // Any change to isChecked in this class lands here: the icon is swapped, the action is
        // tracked, and the player is started or paused.
        if (isChecked) {
            requireBinding().icon1.setImageResource(R.drawable.ic_play_stop)
            trackTask(R.string.audio_content_play)
            onStartPlayer()
        } else {
            requireBinding().icon1.setImageResource(R.drawable.ic_audio_play)
            trackTask(R.string.audio_content_pause)
            onPausePlayer()
        }
    }

    override fun onCopyAll() {
        Logger.e("AudioReviewFragment", "onCopyAllResult")
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.speed_tone_change, 2131887862)
        // The transcript is synced from the edit field first, so unsaved edits are copied. The
        // translation is appended with no separator: "abc" and "xyz" become "abcxyz".
        viewModel.updateRecognizeText(requireBinding().nameEditText.text.toString())
        ClipboardUtils.copyText(viewModel.recognizeText.value + getCopyTranslateText())
        ToastManager.showNonEmptyMessageAlt(getString(R.string.record_copy_success))
    }

    override fun onCopyTranslate() {
        Logger.e("AudioReviewFragment", "onCopyTranslateResult")
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.speed_tone_change, 2131887865)
        // getCopyTranslateText turns a missing translation into an empty string, and an empty one
        // gives a no-content toast instead of a copy.
        if (getCopyTranslateText().isEmpty()) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.no_translate_content))
            return
        }
        ClipboardUtils.copyText(getCopyTranslateText())
        ToastManager.showNonEmptyMessageAlt(getString(R.string.record_copy_success))
    }

    override fun onCopyRecognize(isTrack: Boolean) {
        Logger.e("AudioReviewFragment", "onCopyRecognizeResult")
        // isTrack is false when onCopyClick calls this, because that click has already been
        // tracked. Blank text is rejected with a toast; otherwise the synced transcript goes to
        // the clipboard.
        if (isTrack) {
            trackHdEventButtonClick(R.string.statistic_file_detail, R.string.speed_tone_change, 2131887863)
        }
        viewModel.updateRecognizeText(requireBinding().nameEditText.text.toString())
        if (viewModel.recognizeText.value.isBlankContent()) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.watermark_fail_10))
            return
        }
        ClipboardUtils.copyText(viewModel.recognizeText.value)
        ToastManager.showNonEmptyMessageAlt(getString(R.string.record_copy_success))
    }

    internal fun requireBinding(): RecordFragmentBinding {
        // Throws a NullPointerException when called outside the span from onCreateView to
        // onDestroyView.
        return binding!!
    }

    private fun getCopyTranslateText(): String {
        return viewModel.translateResult.value ?: ""
    }

    internal fun getRecognizeEditText(): String {
        // Reads the live edit field rather than the view model, so it includes edits that have not
        // been synced yet.
        return requireBinding().nameEditText.text.toString()
    }

    private fun initViews() {
        // Dialogs are created first so that the click handlers wired in onCreateView find them set
        // when tapped.
        initShareDialogs()
        initRecognizeView()
        initTranslateView()
        initRecognizeDuration()
        initMenus()
        initAnimations()
        initPlayerView()
        initFontSizeSetView()
    }

    private fun initShareDialogs() {
        mShareToAppSelectDialog = ShareToAppSelectDialog(requireContext())
        mShareSelectDefaultDialog = ShareSelectDefaultDialog(requireContext())
        mCopyResultSelectDialog = CopyResultSelectDialog(requireContext())
        mTranslateToLanguageDialog = TranslateToLanguageDialog(requireContext())
        mOkCancelReEdit = OkCancelDialog(requireContext())
        playerSetDialog = PlayerSetDialog(requireContext())
        frameFlagDialog = FrameFlagDialog()
        mExportResultSelectDialog = ExportResultSelectDialog(requireContext())
    }

    private fun initAudio() {
        // The saved speed is posted before loading. postValue delivers it later on the main
        // thread, where the observer in initPlayer applies it to the player.
        val speed = playerSettings.getSpeed()
        viewModel.speedLiveData.postValue(speed)

        // Loading runs on IO, and join waits for the loader's job. Back on main, playback starts
        // only if the checkbox has been checked in the meantime. Any exception during loading is
        // logged.
        recognizeJob = lifecycleScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    viewModel.playerModel.loadAudio(this, viewModel.fileExtItem.filePath.orEmpty(), 100).join()
                }
                if (requireBinding().selectCheckBox.isChecked) {
                    onStartPlayer()
                }
            } catch (e: Exception) {
                LogUtils.error("Error initializing audio", e)
            }
        }
    }

    private fun initPlayer() {
        // A saved start position in milliseconds is applied as seconds, e.g. 5000 becomes 5.0.
        if (viewModel.startPosition > 0L) {
            setProgress(viewModel.startPosition / 1000f)
        }
        // lifecycleScope launches on Dispatchers.Main.immediate, so a call from the main thread
        // runs this block at once rather than later.
        lifecycleScope.launch {
            // A PlayerUseCase with state 2 unchecks the box, which pauses playback through
            // onCheckedChanged.
            addDisposable(rxBus.observeExisting(PlayerUseCase::class.java).subscribe { useCase ->
                if (useCase.state == 2) {
                    requireBinding().selectCheckBox.isChecked = false
                }
            })
            requireBinding().seekBar.setOnSeekBarChangeListener(SeekBarListener(this@AudioReviewFragment))
            // 音轨进度跳转
            timeSeekUtil.intProgress.observe(viewLifecycleOwner, ProgressTrackingObserver(this@AudioReviewFragment))
            // These observers are tied to the fragment view's lifecycle.
            viewModel.speedLiveData.observe(viewLifecycleOwner) { speed ->
                viewModel.playerModel.setSpeed(speed)
            }
            // The observer is added before the saved auto-repeat setting is posted, so it receives
            // that value as well.
            viewModel.autoRepeatLiveData.observe(viewLifecycleOwner, AutoRepeatListener(this@AudioReviewFragment)::invoke)
            viewModel.autoRepeatLiveData.postValue(playerSettings.isAutoRepeat())
            // The player-settings button opens its dialog through PlayerSetDialogCoroutine, in a
            // new coroutine for each click.
            requireBinding().menuLayout1.setOnClickListener {
                trackHdEventButtonClick(R.string.statistic_file_detail, 2131888190)
                lifecycleScope.launch {
                    PlayerSetDialogCoroutine(this@AudioReviewFragment).execute()
                }
            }
        }
    }

    private fun initPlayerView() {
        lifecycleScope.launch {
            // The listener is attached in onViewCreated; checkbox changes made before this point
            // do not reach onCheckedChanged.
            requireBinding().selectCheckBox.setOnCheckedChangeListener(this@AudioReviewFragment)
        }
    }

    private fun initRecognizeView() {
        lifecycleScope.launch {
            // Text selection is disabled on the transcript field, because a tap on that field
            // opens proofEditClick.
            EditTextHelper.disableTextSelection(requireBinding().nameEditText)
            requireBinding().nameEditText.addTextChangedListener(textWatcher)
            requireBinding().scrollView1.isVerticalScrollBarEnabled = true
            // An existing result is loaded unless the screen was opened from the file-selection
            // page. In that case the transcript starts empty and refreshRecognizeView decides what
            // to run.
            if (viewModel.resultFilePath.isNotEmpty() && viewModel.enPage != EnPage.AUDIO_FILE_SELECT_PAGE) {
                loadRecognizeResult(true, viewModel.fileExtItem.isMultSpeakerSplit())
            } else {
                viewModel.updateRecognizeText("")
                requireBinding().nameEditText.setText("")
                refreshRecognizeView()
            }
        }
    }

    private fun initTranslateView() {
        lifecycleScope.launch {
            requireBinding().scrollView2.isVerticalScrollBarEnabled = true
            withContext(Dispatchers.IO) {
                // TranslateViewCoroutine runs on the IO dispatcher inside this main-thread
                // coroutine.
                TranslateViewCoroutine(this@AudioReviewFragment).execute()
            }
        }
    }

    private fun initFontSizeSetView() {
        lifecycleScope.launch {
            // One saved size is applied to both the transcript and the translation text.
            val textSize = textSizePrefs.getTextSize()
            requireBinding().nameEditText.textSize = textSize
            requireBinding().nameView.textSize = textSize
        }
    }

    private fun initMenus() {
        lifecycleScope.launch {
            // Counting posts the word count, whose observer sets the copy and translate tags;
            // ChannelChecks.isFeatureDisabled hides the translate menu entirely.
            updateTextCount()
            if (ChannelChecks.isFeatureDisabled()) {
                requireBinding().menuView2.visibility = View.GONE
            }
        }
    }

    private fun initAnimations() {
        lifecycleScope.launch {
            // Any running translate animation is cancelled. bottomLayout8 is the banner handled by
            // onRecordAndTranslateClick and onConvertCloseClick, and it shows only for file source
            // 1 without multi-speaker split.
            requireBinding().animationView1.cancelAnimation()
            closeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.translate_close)
            openAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.translate_open)
            if (viewModel.fileExtItem.getFileSource() == 1 && !viewModel.fileExtItem.isMultSpeakerSplit()) {
                requireBinding().bottomLayout8.visibility = View.VISIBLE
            }
        }
    }

    private fun initRecognizeDuration() {
        // The duration label is filled only when showDuration is set, formatted from audioLength.
        if (!viewModel.showDuration) {
            return
        }
        requireBinding().durationView.text = viewModel.fileExtItem.audioLength.formatDuration()
    }

    private fun initSubscriptions() {
        // Sets up the rx subscriptions for translation failures, tag seeks, tag refreshes, task
        // status and user info.
        createObservers()
        subscribeUpdateTaskStatus()
        subscribeUserInfoChanged()
    }

    /**
     * 播放开始
     */
    private fun onStartPlayer() {
        Logger.e("AudioReviewFragment", "onStartPlayer ")
        // Starts the player and checks the box in the same call. Checking a box that was unchecked
        // also fires onCheckedChanged.
        viewModel.playerModel.start()
        lifecycleScope.launch { requireBinding().selectCheckBox.isChecked = true }
    }

    /**
     * 播放暂停
     */
    private fun onPausePlayer() {
        Logger.e("AudioReviewFragment", "onPausePlayer")
        viewModel.playerModel.pause()
    }

    private fun togglePlay() {
        // Flips the box rather than calling the player, so the icon, tracking and player stay in
        // step through onCheckedChanged.
        requireBinding().selectCheckBox.isChecked = !requireBinding().selectCheckBox.isChecked
    }

    private fun setProgress(position: Float) {
        // position is in seconds; calcProgress converts it to the seek bar's scale.
        viewModel.playerModel.updatePosition(position)
        requireBinding().seekBar.setProgress(viewModel.playerModel.calcProgress(position))
    }

    private fun onForwardClick() {
        // After the player moves, the seek bar is set from progressPercent so that both agree.
        viewModel.playerModel.fastForward()
        requireBinding().seekBar.setProgress(viewModel.playerModel.progressPercent)
    }

    private fun onRewindClick() {
        Logger.i("AudioReviewFragment", "mCurTime:")
        viewModel.playerModel.rewind()
        requireBinding().seekBar.setProgress(viewModel.playerModel.progressPercent)
    }

    // 播放位置为起点时，识别内容滚回顶部
    private fun resetScrollIfNeeded() {
        // Applies only when subtitles are loaded, so plain-text results keep their scroll
        // position.
        if (requireBinding().seekBar.progress == 0 && viewModel.subtitles.isNotEmpty()) {
            requireBinding().scrollView1.scrollTo(0, 0)
        }
    }

    /**
     * 翻译失败
     */
    private fun onTranslateFail(content: String) {
        Logger.e("AudioReviewFragment", "onTranslateFail")
        // Shows the status row with the error message, which the translateText observer puts into
        // the panel, and hides the loading animation.
        translating = false
        requireBinding().bottomLayout7.visibility = View.VISIBLE
        requireBinding().animationView1.cancelAnimation()
        requireBinding().animationView1.visibility = View.GONE
        viewModel.translateText.postValue(content)
    }

    /**
     * 翻译开始
     */
    private fun onTranslateStart() {
        Logger.e("AudioReviewFragment", "onTranslateStart")
        // Unlike success and failure, this leaves the translating flag untouched; the caller sets
        // it.
        requireBinding().bottomLayout7.visibility = View.VISIBLE
        requireBinding().animationView1.visibility = View.VISIBLE
        requireBinding().animationView1.playAnimation()
        viewModel.translateText.postValue(getString(R.string.translating))
    }

    /**
     * 翻译成功
     */
    private fun onTranslateSuccess() {
        Logger.e("AudioReviewFragment", "onTranslateSuccess")
        translating = false
        requireBinding().bottomLayout7.visibility = View.GONE
        requireBinding().animationView1.cancelAnimation()
        // Posting an empty status lets the panel fall back to translateResult.
        viewModel.translateText.postValue("")
    }

    private fun openTranslate() {
        Logger.e("AudioReviewFragment", "openTranslate")
        // The open animation runs only when the panel is hidden, so repeated calls do not replay
        // it. The previous result is cleared before the start state is shown.
        if (requireBinding().bottomLayout5.visibility != View.VISIBLE) {
            requireBinding().bottomLayout5.startAnimation(openAnimation)
            requireBinding().bottomLayout5.visibility = View.VISIBLE
        }
        viewModel.translateResult.postValue("")
        onTranslateStart()
    }

    private fun closeTranslate() {
        Logger.e("AudioReviewFragment", "closeTranslate")
        // Saving closeTs(true) on the file keeps the panel hidden later: updateTranslateVisibility
        // hides it while isCloseTs is set, and onTranslateLanguageSelected saves closeTs(false)
        // again.
        if (!taskReporter.hdTaskName.isBlank()) {
            taskReporter.onTaskCancel()
        }
        requireBinding().bottomLayout5.startAnimation(closeAnimation)
        requireBinding().bottomLayout5.visibility = View.GONE
        viewModel.translateResult.postValue("")
        onTranslateSuccess()
        viewModel.fileExtItem.closeTs(true).update()
    }

    private fun onCancelTranslateClick() {
        closeTranslate()
    }

    private fun startMultiSpeakerSplit() {
        // Non-VIP users are sent to the speaker purchase page. VIP users have the speaker guide
        // turned off before the view model handles the multi-speaker click.
        if (userManager.isVip()) {
            viewModel.showSpeakerGuide = (false)
            viewModel.onClickMultiSpeakerToTextBtn()
        } else {
            activity?.let { VipRouter.toVipForSpeaker(it, viewModel.buySource, true) }
        }
    }

    private fun refreshRecognizeView() {
        Logger.i(
            "AudioReviewFragment",
            "viewModel.mFileExtItem\u5f53\u524d\u72b6\u6001\uff1a" + viewModel.fileExtItem.state
        )
        // Arriving from the file-selection page for speaker separation clears the text and starts
        // the multi-speaker flow at once.
        if (viewModel.enPage == EnPage.AUDIO_FILE_SELECT_PAGE && viewModel.entryPoint == EntryPoint.MULTI_SPEAKER_SEPARATION) {
            requireBinding().nameEditText.setText("")
            viewModel.updateRecognizeText("")
            onMultiSpeakerClick(true)
        }
        // State "0" is handled as recognition in progress: the running icon and layout show, and
        // sharing is blocked through menuView3's tag.
        if ("0" == viewModel.fileExtItem.state) {
            showEmptyRecognizeView(false)
            viewModel.updateIconRes(R.drawable.ic_recognize_running)
            requireBinding().nameEditText.setText("")
            requireBinding().menuView3.tag = false
            viewModel.updateRecognizeRunning(true)
            requireBinding().bottomLayout1.visibility = View.VISIBLE
        } else if (TextUtils.isEmpty(viewModel.recognizeText.value)) {
            showEmptyRecognizeView(true)
            requireBinding().nameEditText.setText("")
            // With no text, a VIP may have recognition requested at once. This happens when the
            // arguments ask for translation, or when buySource is "ADD_FILE" or "VIDEO_TO_TEXT"
            // with isAutoRecognize set, but not when the entry point is an AI audio or video
            // summary.
            val autoRecognize = ("ADD_FILE" == viewModel.buySource || "VIDEO_TO_TEXT" == viewModel.buySource) &&
                    viewModel.isAutoRecognize
            val needRecognize = if (viewModel.mAudioReviewArgItem.isNeedTranslate) true else autoRecognize
            if (userManager.isVip() && needRecognize) {
                val entryPoint = viewModel.entryPoint
                if (entryPoint != EntryPoint.AI_AUDIO_SUMMARY && entryPoint != EntryPoint.AI_VIDEO_SUMMARY) {
                    VipRouter.requestSpeechRecognition(activity, viewModel)
                }
            }
        } else {
            showEmptyRecognizeView(false)
            updateTextCount()
        }
        // Every branch reaches the count, so the menu tags follow the final text.
        countRecognizeLength()
    }

    private fun proofEditClick() {
        // Proof-editing needs recognized text. The editor starts at the highlighted subtitle, else
        // at the first subtitle, else at 0.
        if (TextUtils.isEmpty(viewModel.recognizeText.value)) {
            LogUtils.debug("isNormalCharsEmpty")
            return
        }
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_title_proof_edit, R.string.statistic_title_proof_edit)
        var startTime = 0L
        if (viewModel.subtitleHighlighter.activeSubtitle != null) {
            val subtitle = viewModel.subtitleHighlighter.activeSubtitle!!
            startTime = subtitle.timeIn
        } else {
            val subtitles = viewModel.subtitles
            if (!subtitles.isNullOrEmpty()) {
                startTime = subtitles[0].timeIn
            }
        }
        // Playback is paused and EditDetailUseCase is registered before either editor opens.
        // Multi-speaker edits go through activityResultLauncher, so an OK result reloads the
        // transcript; the single-speaker editor is started without a result.
        if (viewModel.subtitles.isNotEmpty()) {
            requireBinding().selectCheckBox.isChecked = false
            if (viewModel.fileExtItem.isMultSpeakerSplit()) {
                rxBus.registerUseCase(EditDetailUseCase(viewModel.fileExtItem.filePath.orEmpty(), viewModel.subtitles, startTime))
                activityResultLauncher.launch(
                    MultProofEditActivity.buildIntent(
                        requireActivity(),
                        viewModel.fileExtItem.filePath.orEmpty(),
                        viewModel.resultFilePath,
                        startTime,
                        viewModel.fileExtItem,
                        "AudioReviewActivity"
                    )
                )
            } else {
                rxBus.registerUseCase(EditDetailUseCase(viewModel.fileExtItem.filePath.orEmpty(), viewModel.subtitles, startTime))
                activity?.let {
                    GotoActivityUtil.gotoProofEditActivity(
                        it,
                        viewModel.fileExtItem.filePath.orEmpty(),
                        viewModel.resultFilePath,
                        viewModel.subtitles,
                        startTime,
                        viewModel.fileExtItem
                    )
                }
            }
        } else {
            // Without subtitles no editor opens; the dialog's right button runs recognition again
            // through startRecognize.
            lifecycleScope.launch {
                mOkCancelReEdit.setContent(getString(R.string.to_re_edit_hint))
                    .setLeftBtnText(getString(R.string.known))
                    .setRightBtnText(getString(R.string.re_edit))
                    .setCallback(object : OkCancelDialog.OkCancelCallback {
                        override fun onLeftClick() {
                        }

                        override fun onRightClick() {
                            startRecognize()
                        }
                    })
                    .showSafely()
            }
        }
    }

    // 更新VIP标签
    private fun updateVipLabel() {
        // The label shows for non-VIP users while the copy menu's tag is true or not yet set
        // (null). A false tag, which the word-count observer sets for empty text, hides the label.
        if (!userManager.isVip() && requireBinding().menuView1.tag != false) {
            requireBinding().menuView1.setVipLabelVisibility(View.VISIBLE)
        } else {
            requireBinding().menuView1.setVipLabelVisibility(View.GONE)
        }
    }

    private fun updateTextCount() {
        countRecognizeLength()
        updateVipLabel()
    }

    /**
     * 统计识别文字字数，标记文本不计入字数
     */
    private fun countRecognizeLength(): Int {
        // Tags are searched in the raw text, while the starting length is taken after
        // collapseWhitespace, and each match's length is subtracted. For example, a collapsed
        // length of 11 that contains one "[=ni3]" gives 11 - 6 = 5.
        val recognize = requireBinding().nameEditText.text.toString()
        var length = recognize.collapseWhitespace().length

        // 读音标记 [=pin1]
        for (match in Regex("\\[=[a-z]{1,5}[1-5]\\]").findAll(recognize)) {
            length -= match.value.length
            // Records the tag together with the character just before it, or an empty string when
            // the tag starts the text.
            recognizeResultLaunchers.add(
                FileExtra(match.value, recognize.getOrNull(match.range.first - 1)?.toString() ?: "", "")
            )
        }

        // 停顿 [1.5s]
        for (match in Regex("\\[([0-4]\\.[5]|[1-5])[s]\\]").findAll(recognize)) {
            // The pattern matches [0.5s] to [4.5s] and [1s] to [5s]; forms such as [2.0s] or [6s]
            // stay in the count as text.
            length -= match.value.length
            recognizeResultLaunchers.add(FileExtra(match.value))
        }

        // 音效 [名称]
        val effectList = soundEffectViewModel.soundEffects
        // Effect names go into the pattern as they are. Each occurrence of [name] removes that
        // tag's length and records the effect's wav url.
        if (!effectList.isNullOrEmpty()) {
            for (effect in soundEffectViewModel.soundEffects) {
                for (match in Regex("\\[" + effect.name + "\\]").findAll(recognize)) {
                    val tag = "[" + effect.name + "]"
                    length -= tag.length
                    recognizeResultLaunchers.add(FileExtra(tag, "", effect.urlwav))
                }
            }
        }

        // 数字读法标记 [=tel] [=value] [=number]
        val valueRegex = Regex("\\[=(tel|value|number)\\]")
        val digitChar = Regex("\\d")
        val decimalPoint = Regex("\\.")
        val signChar = Regex("-")
        var isDecimalFlag = false
        // For each number tag, characters are read backwards from just before the tag: digits, at
        // most one decimal point, then an optional minus sign, stopping at anything else.
        // isDecimalFlag is reset per tag. num therefore holds the characters in reverse, so
        // "-3.14[=value]" yields "41.3-".
        for (match in valueRegex.findAll(recognize)) {
            length -= match.value.length
            var num = ""
            isDecimalFlag = false
            // 从标记前一位反向截取数字、小数点、符号
            for (index in match.range.first - 1 downTo 0) {
                if (digitChar.matches(recognize[index].toString())) {
                    num += recognize[index]
                } else if (!isDecimalFlag && decimalPoint.matches(recognize[index].toString())) {
                    num += "."
                    isDecimalFlag = true
                } else {
                    if (signChar.matches(recognize[index].toString())) {
                        num += "-"
                    }
                    break
                }
            }
            recognizeResultLaunchers.add(FileExtra(match.value, num.trim()))
        }

        // postValue hands the count to the wordCountLiveData observer later on the main thread;
        // the method also returns the same number.
        viewModel.wordCountLiveData.postValue(length)
        return length
    }

    private fun hasFileAccess(): Boolean {
        // Below Android 11 (API 30) no all-files access is needed; from Android 11 on, the app
        // must hold the external storage manager permission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()
    }

    // 识别中时提示并拦截操作
    private fun showRecognizingTip(): Boolean {
        // bottomLayout1 is the recognizing layout. While it is visible, the caller gets true after
        // the toast and stops.
        if (requireBinding().bottomLayout1.visibility == View.VISIBLE) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.file_is_on_convert_please_try_later))
            return true
        }
        return false
    }

    private fun updateFullScreenLayout() {
        // Builds the layout that matches the current isFullScreen value, and onFullScreenClick
        // sets it to true first. False restores the toolbar, list and player, with a transparent
        // background, 8 dp bottom padding and no corner radius. True hides those, shows icon1 and
        // bottomLayout6, and uses an opaque white (-1) background, 42 dp bottom padding and a
        // corner radius of 16.
        if (!viewModel.isFullScreen) {
            trackTask(2131887879)
            val binding = requireBinding()
            binding.toolbarLayout.visibility = View.VISIBLE
            binding.listLayout.visibility = View.VISIBLE
            binding.playLayout.visibility = View.VISIBLE
            binding.icon1.visibility = View.GONE
            binding.contentFrame.setBackgroundColor(0)
            binding.bottomLayout6.visibility = View.GONE
            binding.controlsLayout.setBackgroundResource(R.color.rat_title_bar_bg)
            binding.contentFrame.setPadding(
                DensityUtil.dp2px(12.0f),
                DensityUtil.dp2px(8.0f),
                DensityUtil.dp2px(12.0f),
                DensityUtil.dp2px(8.0f)
            )
            binding.scrollView1.setCornerRadius(0.0f)
            binding.bottomLayout5.setCornerRadius(0.0f)
            viewModel.isFullScreen = false
        } else {
            trackTask(2131887878)
            val binding = requireBinding()
            binding.toolbarLayout.visibility = View.GONE
            binding.listLayout.visibility = View.GONE
            binding.playLayout.visibility = View.GONE
            binding.icon1.visibility = View.VISIBLE
            binding.contentFrame.setBackgroundColor(-1)
            binding.bottomLayout6.visibility = View.VISIBLE
            binding.controlsLayout.setBackgroundResource(R.color.full_screen_controls_bg)
            binding.contentFrame.setPadding(
                DensityUtil.dp2px(12.0f),
                DensityUtil.dp2px(8.0f),
                DensityUtil.dp2px(12.0f),
                DensityUtil.dp2px(42.0f)
            )
            binding.scrollView1.setCornerRadius(16.0f)
            binding.bottomLayout5.setCornerRadius(16.0f)
            viewModel.isFullScreen = true
        }
    }

    private fun bindClickListeners() {
        // Many of these handlers check state again themselves: the recognizing layout, the menu
        // tag and the click throttle.
        requireBinding().menuView1.setOnClickListener { onCopyClick() }
        requireBinding().icon4.onSingleClick { onConvertCloseClick() }
        requireBinding().bottomLayout8.onSingleClick { onRecordAndTranslateClick() }
        requireBinding().menuView3.setOnClickListener { onShareClick(it) }
        requireBinding().menuView4.onSingleClick {
            trackAudioReviewFragmentClick(2131887871)
            trackHdEventButtonClick(R.string.statistic_file_detail, 2131887871)
            activity?.trackExtFileEvent(viewModel.fileExtItem, 2131887790, R.string.hd_audio_cut_page)
            viewModel.toCutAudioFile()
        }
        ViewUtil.clickWithTrigger(requireBinding().icon2, 200L) { onRewindClick() }
        ViewUtil.clickWithTrigger(requireBinding().icon5, 200L) { onForwardClick() }
        requireBinding().menuView2.setOnClickListener { onTranslateClick(it) }
        requireBinding().deleteIcon.onSingleClick { onCancelTranslateClick() }
        requireBinding().menuLayout2.onSingleClick {
            // Placing a frame flag needs all-files access. Without it, the explanatory dialog can
            // request the permission, and a grant later finishes the action through
            // permissionGranted.
            if (!XXPermissions.isGranted(requireContext(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                showAllFilePermissionDialog()
            } else {
                onFrameFlagClick()
            }
        }
        requireBinding().bottomLayout3.onSingleClick {
            trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_to_text)
            trackTask(2131887957)
            VipRouter.requestSpeechRecognition(activity, viewModel)
        }
        requireBinding().menuLayout3.onSingleClick {
            trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_vip_to_text)
            trackTask(R.string.task_to_text)
            VipRouter.requestSpeechRecognition(activity, viewModel)
        }
        // Both multi-speaker entries share the same handler.
        requireBinding().menuLayout4.onSingleClick { onMultiSpeakerClick() }
        requireBinding().menuLayout5.onSingleClick { onMultiSpeakerClick() }
        requireBinding().saveLayout.onSingleClick { proofEditClick() }
        requireBinding().icon1.onSingleClick { togglePlay() }
        requireBinding().nameEditText.onSingleClick { proofEditClick() }
        requireBinding().menuLayout6.onSingleClick { onFullScreenClick() }
    }

    private fun loadRecognizeResult(refresh: Boolean, isMultSpeaker: Boolean) {
        Logger.i("AudioReviewFragment", "loadRecognizeResult$isMultSpeaker")
        // For SRT results, the subtitles are replaced from the parsed file, and the joined
        // subtitle text becomes both the edited and the recognized text. Plain results are read
        // from the file as text. The count and the VIP label are refreshed at the end in both
        // cases.
        lifecycleScope.launch {
            if (viewModel.isSrtFile) {
                // A multi-speaker SRT result is marked as edited as soon as it is loaded.
                if (viewModel.fileExtItem.isMultSpeakerSplit()) {
                    viewModel.isTextEdited = true
                }
                val list = if (isMultSpeaker) {
                    SrtParser.parse(viewModel.resultFilePath, false)
                } else {
                    val showSpeaker = if (viewModel.isSrtFile &&
                        AbTestManager.instance.getTestGroup() == AbTestGroup.B
                    ) false else viewModel.fileExtItem.isMultSpeakerSplit()
                    SrtParser.parse(viewModel.resultFilePath, false)
                }
                // replaceAll swaps the content of the shared subtitle list in place, so the
                // highlighter and editors that hold viewModel.subtitles see the new entries.
                SubtitleTextUtil.replaceAll(viewModel.subtitles, list)
                viewModel.editedText = (SubtitleTextUtil.joinText(viewModel.subtitles))
                viewModel.updateRecognizeText(SubtitleTextUtil.joinText(viewModel.subtitles))
                if (viewModel.subtitles.isNotEmpty()) {
                    viewModel.subtitleHighlighter.updateList(
                        requireBinding().nameEditText,
                        viewModel.subtitles,
                        viewModel.markTags
                    )
                }
                viewModel.updateEmptyRecognizeView(
                    requireBinding().nameEditText.text.toString().trim { it <= ' ' }.isEmpty()
                )
                // setText replaces the whole field, so the watcher is detached to keep the load
                // from being flagged as an edit.
                requireBinding().nameEditText.removeTextChangedListener(textWatcher)
                requireBinding().nameEditText.setText(viewModel.recognizeText.value)
                requireBinding().nameEditText.addTextChangedListener(textWatcher)
                // refresh is true only from initRecognizeView, where the recognize view still
                // needs its first state.
                if (refresh) {
                    refreshRecognizeView()
                }
            } else {
                // The result file is read twice, once for the recognized text and once for the
                // edited text, so both start equal.
                viewModel.updateRecognizeText(FileRWExtUtil.readText(viewModel.resultFilePath))
                viewModel.editedText = (FileRWExtUtil.readText(viewModel.resultFilePath))
                requireBinding().nameEditText.removeTextChangedListener(textWatcher)
                requireBinding().nameEditText.setText(viewModel.recognizeText.value)
                requireBinding().nameEditText.addTextChangedListener(textWatcher)
                countRecognizeLength()
                viewModel.updateEmptyRecognizeView(
                    requireBinding().nameEditText.text.toString().trim { it <= ' ' }.isEmpty()
                )
            }
            updateTextCount()
        }
    }

    private fun observeWaveData() {
        // Each waveform sets the seek bar's point count and tag marks, and stores the tags in
        // markTags for highlighting. Loading starts here only with file access and when
        // SoFilesChecker.allSoFilesExist is true; otherwise the bar gets data after
        // requestStorageAccess.
        waveViewModel.waveData.observe(viewLifecycleOwner) { waveData ->
            Logger.i("AudioReviewFragment", "waveDataLive：$waveData")
            // A pending grant from requestStorageAccess is used up here: the frame-flag dialog
            // opens once, now that waveform points exist.
            if (permissionGranted) {
                permissionGranted = false
                onFrameFlagClick()
            }
            val size = waveData.waveList.size
            requireBinding().seekBar.totalDataPoints = size
            requireBinding().seekBar.setTagList(waveData.tagList)
            viewModel.markTags = waveData.tagList
            val text = requireBinding().nameEditText.text
            // Highlighting is refreshed with the new tags only when both text and subtitles are
            // present.
            if (!text.isNullOrEmpty() && viewModel.subtitles.isNotEmpty()) {
                viewModel.subtitleHighlighter.updateList(
                    requireBinding().nameEditText,
                    viewModel.subtitles,
                    waveData.tagList
                )
            }
        }
        if (hasFileAccess() && SoFilesChecker.allSoFilesExist()) {
            waveViewModel.loadWaveViewData(viewModel.fileExtItem.filePath.orEmpty(), viewModel.fileExtItem.audioInfoItem, viewModel.fileExtItem)
        }
    }

    private fun requestStorageAccess() {
        XXPermissions.with(requireActivity()).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                // On a grant, permissionGranted is set and the waveform is loaded, so
                // observeWaveData opens the frame-flag dialog when the data arrives. A denial
                // leaves the screen as it was.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    permissionGranted = true
                    waveViewModel.loadWaveViewData(
                        viewModel.fileExtItem.filePath.orEmpty(),
                        viewModel.fileExtItem.audioInfoItem,
                        viewModel.fileExtItem
                    )
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                }
            })
    }

    private fun showAllFilePermissionDialog() {
        AllFileManagePermissionDialog(requireActivity()).show(object : AllFileManagePermissionDialog.AllFileManagePermissionCallback {
            override fun onRightClick() {
                requestStorageAccess()
            }

            override fun onLeftClick() {
            }
        })
    }

    private fun startRecognize() {
        // speakersplit is set to 1 before the checks. A missing recording reports a recognition
        // failure. With the app's Wi-Fi-only setting off, recognition runs on any connection and
        // does nothing without one. With it on, recognition needs Wi-Fi, and otherwise a
        // network-error toast is shown.
        viewModel.recorderItem.speakersplit = 1
        if (!FileUtils.isFileExists(viewModel.fileExtItem.filePath.orEmpty())) {
            viewModel.onAudioToSrtFailure(Feature.SPEECH_RECOGNITION)
            return
        }
        if (!appSettings.isWiFiEnabled()) {
            if (NetworkUtils.isConnected()) {
                doRecognize()
            }
        } else if (NetworkUtils.isWifiConnected()) {
            doRecognize()
        } else {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.tts_network_error))
        }
    }

    private fun doRecognize() {
        // Hides the empty prompt and marks recognition as running before check4Audio2Text asks the
        // view model to start speech recognition.
        showEmptyRecognizeView(false)
        viewModel.updateRecognizeRunning(true)
        viewModel.check4Audio2Text(Feature.SPEECH_RECOGNITION)
    }

    private fun onTranslateLanguageSelected(language: EnRecognizeLanguage) {
        Logger.e(
            "AudioReviewFragment",
            "onAudioTranslateSelect sourceLan:" + viewModel.recognizeLanguage + " aimLan:" + language
        )
        // Non-VIP users go to the translation purchase page. VIP users translate only when the
        // recognizing layout is gone, the text is not empty and no translation is running.
        if (userManager.isVip()) {
            val country = countryHelper.parseCountry(language.name.lowercase(Locale.ROOT))
            val targetName = countryHelper.getLanguageDisplayName(requireContext(), country)
            val eventName = getString(R.string.statistic_translate_to) + targetName
            activity?.let {
                trackHdEventButtonClick(it, getString(R.string.statistic_file_detail), eventName)
            }
            if (View.GONE == requireBinding().bottomLayout1.visibility) {
                if (viewModel.recognizeText.value.isEmpty()) {
                    ToastManager.showNonEmptyMessageAlt(getString(R.string.watermark_fail_10))
                    return
                }
                if (!translating) {
                    translating = true
                    openTranslate()
                    // The item is reloaded with queryNewest before the target language and
                    // closeTs(false) are saved, so the update starts from the stored row.
                    viewModel.fileExtItem = viewModel.fileExtItem.queryNewest()
                    viewModel.fileExtItem.setTranslateLanguage(language).closeTs(false).update()
                    val recognizeLanguage = viewModel.fileExtItem.getRecognizeLanguage()
                    val sameLanguage = recognizeLanguage == viewModel.fileExtItem.getTranslateLanguage()
                    // A recognition language with no translation code or display name (the Chinese
                    // dialects, traditional Cantonese) is named as Chinese.
                    val sourceName = runCatching {
                        countryHelper.getLanguageDisplayName(requireContext(), countryHelper.parseCountry(recognizeLanguage.name.lowercase(Locale.ROOT)))
                    }.getOrElse { countryHelper.getLanguageDisplayName(requireContext(), EnLanguageCountry.ZH_CN) }
                    // The task name joins the source and target display names with a dash.
                    val taskName = sourceName + "-" + targetName
                    taskReporter.onTaskStart(taskName)
                    // Choosing the recognition language itself ends at once: the task counts as
                    // complete, and the panel is reset to its finished state, with translating
                    // cleared by onTranslateSuccess.
                    if (sameLanguage) {
                        ToastManager.showNonEmptyMessageAlt(
                            "\u5f53\u524d\u5df2\u4e3a" + targetName +
                                    "\uff0c\u8bf7\u9009\u62e9\u7ffb\u8bd1\u540e\u7684\u8bed\u79cd"
                        )
                        if (!taskReporter.hdTaskName.isBlank()) {
                            taskReporter.onTaskComplete()
                        }
                        openTranslate()
                        onTranslateSuccess()
                        return
                    }
                    TranslateHelper.translate(viewModel.recognizeText.value, viewModel.fileExtItem)
                }
            }
        } else {
            activity?.let { VipRouter.toVipForTranslate(it, viewModel.fileExtItem.fileType) }
        }
    }

    private fun showEmptyRecognizeView(isEmpty: Boolean) {
        // While the file is recognizing, both prompts are hidden whatever isEmpty says. Empty text
        // shows the VIP prompt (bottomLayout4) or the non-VIP one (bottomLayout3). Text that is
        // present ends the running state and hides the recognizing layout and both prompts. All
        // three cases set menuView3's tag to true, and translation visibility is updated last.
        if (viewModel.fileExtItem.isRecognizing()) {
            Logger.e("AudioReviewFragment", "showEmptyRecognizeView isRecognizing")
            requireBinding().menuView3.tag = true
            requireBinding().bottomLayout3.visibility = View.GONE
            requireBinding().bottomLayout4.visibility = View.GONE
            updateTranslateVisibility(isEmpty)
            return
        }
        Logger.e("AudioReviewFragment", "showEmptyRecognizeView isRecognizeEmpty:$isEmpty")
        if (isEmpty) {
            requireBinding().menuView3.tag = true
            if (userManager.isVip()) {
                requireBinding().bottomLayout3.visibility = View.GONE
                requireBinding().bottomLayout4.visibility = View.VISIBLE
            } else {
                requireBinding().bottomLayout3.visibility = View.VISIBLE
                requireBinding().bottomLayout4.visibility = View.GONE
            }
        } else {
            viewModel.updateIconRes(R.drawable.ic_video_sub_recognize)
            viewModel.updateRecognizeRunning(false)
            requireBinding().bottomLayout1.visibility = View.GONE
            requireBinding().bottomLayout3.visibility = View.GONE
            requireBinding().bottomLayout4.visibility = View.GONE
            requireBinding().menuView3.tag = true
        }
        updateTranslateVisibility(isEmpty)
    }

    private fun updateTranslateVisibility(isEmpty: Boolean) {
        // Empty text clears the stored translation and hides the panel. Otherwise the panel shows
        // the stored translation unless there is none or translation is closed for the file. For
        // example, a non-empty translateSource with isCloseTs() false is shown without the loading
        // animation.
        val noTranslate = viewModel.translateSource.isEmpty() || viewModel.fileExtItem.isCloseTs()
        val hide: Boolean
        if (isEmpty) {
            viewModel.translateSource = ""
            hide = true
        } else {
            hide = noTranslate
        }
        if (hide) {
            requireBinding().bottomLayout5.visibility = View.GONE
            viewModel.translateResult.postValue("")
        } else {
            requireBinding().bottomLayout5.visibility = View.VISIBLE
            viewModel.translateResult.postValue(viewModel.translateSource)
            requireBinding().animationView1.visibility = View.GONE
        }
    }

    private fun showShareSelectDialog(item: FileExtItem) {
        lifecycleScope.launch {
            // Each option forwards to its handler with the same item; the text-file options go
            // through ShareMenuClickHandler.
            mShareSelectDefaultDialog.setCallback(object : ShareSelectDefaultDialog.Callback {
                override fun onPrivateLinkClick() {
                    onSharePrivateLink(item)
                }

                override fun onPublicLinkClick() {
                    onSharePublicLink(item)
                }

                override fun onExportToClick() {
                    onExportTo(item)
                }

                override fun onExportSubtitleClick() {
                    onExportSubtitle(item)
                }

                override fun onEditAudioClick() {
                    onEditAudio(item)
                }

                override fun onShareSubtitleFileClick() {
                    onShareSubtitleFile(item)
                }

                override fun onShareTextFileClick(type: EnShareMenuType) {
                    ShareMenuClickHandler(this@AudioReviewFragment, item).invoke(type)
                }
            })
            mShareSelectDefaultDialog.showSafely()
        }
    }

    private fun collectCBPlayerStateFlow() {
        // Mirrors the player's playing state onto the checkbox from the CREATED state on.
        launchRepeatOnLifecycle(viewModel.playingFlow, Lifecycle.State.CREATED) { isPlaying ->
            requireBinding().selectCheckBox.isChecked = isPlaying
        }
    }

    private fun collectClickMultiSpeakerToTextBtnFlow() {
        // Collected from CREATED: refreshRecognizeView emits while the view is being created
        // (the tools tab's speaker separation), before the tab is started.
        launchRepeatOnLifecycle(viewModel.multiSpeakerToText, Lifecycle.State.CREATED) {
            onMultiSpeakerToTextClick()
        }
    }

    private fun onFullScreenClick() {
        // Enters full screen only from normal mode and only with text present; the overlay is
        // hidden first.
        if (!viewModel.isFullScreen && viewModel.recognizeText.value.isNotEmpty()) {
            viewModel.updateOverlayShown(false)
            Logger.i("AudioReviewFragment", "onClickFullScreenBtn")
            viewModel.isFullScreen = true
            updateFullScreenLayout()
        }
    }

    private fun observeShareData() {
        // Share results are observed with the fragment as owner. Public shares go ahead directly.
        // Private ones need VIP and otherwise open the export purchase page. Errors go to
        // ShareErrorObserver and progress goes to the injected progress dialog.
        viewModel.audioShareModel.publicShareLiveData.observe(this) { bean ->
            viewModel.shareAudio(requireActivity(), viewModel.audioShareModel.shareType, bean)
        }
        viewModel.audioShareModel.privateShareLiveData.observe(this) { bean ->
            if (userManager.isVip()) {
                privateShareHelper.share(requireActivity(), viewModel.audioShareModel.shareType, bean)
            } else {
                VipRouter.toVipForExport(requireActivity(), viewModel.buySource)
            }
        }
        viewModel.audioShareModel.errorLiveData.observe(this, ShareErrorObserver())
        viewModel.audioShareModel.progressLiveData.observe(this) { bean ->
            progressDialogB.setData(bean)
        }
    }

    private fun collectFlows() {
        collectUserInfoChanged()
        collectLoginStateChange()
        collectRefreshRecognizeTextCountViewFlow()
        collectSetShowFullScreenFlow()
        collectRefreshTextCountAndFullScreenVisibleFlow()
        collectSeekPositionFlow()
        collectUpdateListWithHighLightFlow()
        collectCBPlayerStateFlow()
        collectKeyboardVisibilityFlow()
        collectClickMultiSpeakerToTextBtnFlow()
        // A null emptiness value means the fragment decides from the field, where empty or null
        // text counts as empty.
        launchRepeatOnLifecycle(viewModel.emptyRecognizeView) { isEmpty ->
            if (isEmpty == null) {
                val text = requireBinding().nameEditText.text
                showEmptyRecognizeView(text.isNullOrEmpty())
            } else {
                showEmptyRecognizeView(isEmpty)
            }
        }
        // A recognition start shows the recognizing layout and blocks sharing; a cancel reverses
        // both and shows the empty prompt.
        launchRepeatOnLifecycle(viewModel.audio2SrtStart) {
            requireBinding().bottomLayout1.visibility = View.VISIBLE
            requireBinding().menuView3.tag = false
        }
        launchRepeatOnLifecycle(viewModel.audio2TextCancel) {
            requireBinding().menuView3.tag = true
            requireBinding().bottomLayout1.visibility = View.GONE
            showEmptyRecognizeView(true)
        }
        // A successful recognition reloads the result without refreshing the recognize view.
        launchRepeatOnLifecycle(viewModel.audio2SrtSuccess) {
            loadRecognizeResult(false, viewModel.fileExtItem.isMultSpeakerSplit())
        }
        launchRepeatOnLifecycle(viewModel.layoutRecognizeStatus) { visibility ->
            requireBinding().bottomLayout1.visibility = visibility
        }
        // msConvertNow starts multi-speaker splitting, subject to the VIP check in
        // startMultiSpeakerSplit.
        launchRepeatOnLifecycle(viewModel.msConvertNow) {
            startMultiSpeakerSplit()
        }
        // The cut menu's request opens the audio editor (its cut page) on this recording.
        launchRepeatOnLifecycle(viewModel.cutAudioFile) {
            GotoActivityUtil.gotoAudioEditorActivity(activity, viewModel.fileExtItem.filePath.orEmpty(), 2131887871)
        }
    }

    private fun onShareClick(view: View) {
        if (showRecognizingTip()) {
            return
        }
        // The tag is compared as text, so a Boolean true or the string "true" passes and a null
        // tag does not.
        if (view.tag.toString() != "true") {
            return
        }
        if (ClickThrottle.isAllowed()) {
            return
        }
        // The network check is asynchronous. Once connected, playback pauses only when the file is
        // not recognizing, and then the share dialog opens.
        NetworkUtils.isAvailableAsync { isConnected ->
            if (isConnected) {
                activity?.let { EventTracker.trackShareClick(it, R.string.statistic_share) }
                trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, R.string.statistic_share)
                if (View.GONE == requireBinding().bottomLayout1.visibility) {
                    requireBinding().selectCheckBox.isChecked = false
                }
                showShareSelectDialog(viewModel.fileExtItem)
            } else {
                ToastManager.showTextResource(R.string.notice_network_unavailable)
            }
        }
    }

    private fun subscribeUpdateTaskStatus() {
        // Events for other files are dropped by id, and handleTaskStatusUpdate also matches the
        // file path.
        addDisposable(rxBus.observeRemoved(TaskStatusUpdateUseCase::class.java).map { it.taskStatusUpdateBean }.subscribe { bean ->
            if (bean.bean.id != viewModel.fileExtItem.id) {
                return@subscribe
            }
            handleTaskStatusUpdate(bean)
        })
    }

    private fun collectKeyboardVisibilityFlow() {
        // While the overlay is shown, the player, content and toolbar are hidden. When it goes
        // away the content returns, and the player and toolbar return only outside full screen.
        launchRepeatOnLifecycle(viewModel.overlayShown, Lifecycle.State.STARTED) { visible ->
            if (visible) {
                requireBinding().playLayout.visibility = View.GONE
                requireBinding().contentFrame.visibility = View.GONE
                requireBinding().toolbarLayout.visibility = View.GONE
            } else {
                if (!viewModel.isFullScreen) {
                    requireBinding().playLayout.visibility = View.VISIBLE
                    requireBinding().toolbarLayout.visibility = View.VISIBLE
                }
                requireBinding().contentFrame.visibility = View.VISIBLE
            }
        }
    }

    private fun collectLoginStateChange() {
        // Only a successful login refreshes the label; a logout emission changes nothing here.
        launchRepeatOnLifecycle(viewModel.loginSuccessFlow, Lifecycle.State.STARTED) { isLogin ->
            lifecycleScope.launch {
                if (isLogin) {
                    updateVipLabel()
                }
            }
        }
    }

    private fun onTranslateClick(view: View) {
        // Multi-speaker text is refused with a toast. The click also needs the recognizing layout
        // gone, menuView2's tag true and the throttle to let it through.
        if (viewModel.fileExtItem.isMultSpeakerSplit()) {
            ToastManager.showNonEmptyMessageAlt(
                "\u591a\u8bf4\u8bdd\u4eba\u6a21\u5f0f\u6682\u4e0d\u652f\u6301\u7ffb\u8bd1\u529f\u80fd"
            )
            return
        }
        if (showRecognizingTip()) {
            return
        }
        if (!(view.tag as Boolean)) {
            return
        }
        if (ClickThrottle.isAllowed()) {
            return
        }
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_translate)
        // The chosen language's fanyiCode, upper-cased, selects the EnRecognizeLanguage passed to
        // onTranslateLanguageSelected.
        languageSelectDialog.safeShow { languageBean ->
            val language = EnRecognizeLanguage.toEnum(languageBean.fanyiCode.uppercase(Locale.ROOT))
            onTranslateLanguageSelected(language)
        }
    }

    private fun subscribeUserInfoChanged() {
        // User-info events are subscribed on IO and delivered on the main thread, where isVipLive
        // is set from the session.
        addDisposable(
            rxBus.observeExisting(UserInfoBeanUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.isVipLive.value = userManager.isVip()
                }
        )
    }

    private fun collectRefreshRecognizeTextCountViewFlow() {
        launchRepeatOnLifecycle(viewModel.refreshTextCount) {
            countRecognizeLength()
        }
    }

    private fun onMultiSpeakerClick(fromSelectPage: Boolean = false) {
        val pageRes = R.string.statistic_file_detail
        trackHdEventButtonClick(pageRes, R.string.statistic_title_mult_speakers)
        val item = viewModel.fileExtItem
        // Tracks the click together with the file's extension and duration, which is 0 when there
        // is no path. The event source is the file-detail page when the call comes from the
        // selection page, and the fixed resource id otherwise.
        val duration = if (item.filePath.isNullOrEmpty()) {
            0
        } else {
            AudioFileUtil.getDuration(File(item.filePath.orEmpty()))
        }
        val extension = File(item.filePath.orEmpty()).extension.lowercase(Locale.ROOT)
        val taskName = getString(R.string.mult_speakers)
        val result = HdTaskResult.Success
        trackTask(taskName, extension, result, duration.toFloat())
        val sourceRes = if (fromSelectPage) pageRes else 2131886526
        activity?.let {
            trackFileEvent(
                it,
                R.string.mult_speakers,
                sourceRes,
                HdIO.Input,
                File(viewModel.fileExtItem.filePath.orEmpty()),
                duration,
                result
            )
        }
        // Until a logged-in VIP has seen the guide, the selling point is tracked and the guide
        // marked as seen. Splitting then starts (a non-VIP gets the speaker cashier).
        if (AppSettings.getInstance().isVipFirstInMultSpeaker() && UserSession.getInstance().isLoggedIn() &&
            UserSession.getInstance().isVip()
        ) {
            startMultiSpeakerSplit()
        } else {
            trackSpeakerSellingPoint()
            viewModel.showSpeakerGuide = (true)
            AppSettings.getInstance().setVipFirstInMultSpeaker(true)
            startMultiSpeakerSplit()
        }
    }

    private fun collectRefreshTextCountAndFullScreenVisibleFlow() {
        launchRepeatOnLifecycle(viewModel.refreshFullScreen) {
            updateTextCount()
        }
    }

    private fun onRecordAndTranslateClick() {
        // Leaves this screen for the main activity after resetting the translation helper, and
        // finishes the host activity.
        activity?.let { VipRouter.trackEnter(it, R.string.statistic_to_transliteration) }
        TranslateHelper.reset()
        activity?.let { GotoActivityUtil.gotoMainActivity(it) }
        activity?.finish()
    }

    private fun collectSeekPositionFlow() {
        launchRepeatOnLifecycle(viewModel.seekPositionFlow, Lifecycle.State.CREATED) { position ->
            setProgress(position)
        }
    }

    private fun onMultiSpeakerToTextClick() {
        // VIP users start recognition unless isAllowRecognize rejects the file, in which case the
        // too-big dialog opens. Other users go to the speaker purchase page.
        if (userManager.isVip()) {
            if (!viewModel.fileExtItem.isAllowRecognize()) {
                viewModel.showFileTooBigOkCancelDialog()
                return
            }
            startRecognize()
        } else {
            activity?.let { SpeakerVipRouter.open(it, viewModel.buySource) }
        }
    }

    private fun trackSpeakerSellingPoint() {
        // Reports the selling-point view with the A/B test group name and whether the user is VIP.
        val vipState = if (UserSession.getInstance().isVip()) "VIP" else "\u975eVIP"
        activity?.let {
            trackEventView(it, getString(2131888145), AbTestManager.instance.getTestGroup().name, vipState)
        }
    }

    private fun collectSetShowFullScreenFlow() {
        launchRepeatOnLifecycle(viewModel.setShowFullScreen) {
            updateFullScreenLayout()
        }
    }

    private fun onConvertCloseClick() {
        // Closing the banner sets its tag to false, hides it, and re-evaluates the empty prompt
        // from the trimmed text.
        activity?.let { VipRouter.trackEnter(it, 2131887837) }
        requireBinding().bottomLayout8.tag = false
        requireBinding().bottomLayout8.visibility = View.GONE
        viewModel.updateEmptyRecognizeView(
            requireBinding().nameEditText.text.toString().trim { it <= ' ' }.isEmpty()
        )
    }

    private fun collectUpdateListWithHighLightFlow() {
        launchRepeatOnLifecycle(viewModel.listHighlight) {
            // Re-applies highlighting with the current tags, but only when subtitles exist.
            if (viewModel.subtitles.isNotEmpty()) {
                viewModel.subtitleHighlighter.updateList(
                    requireBinding().nameEditText,
                    viewModel.subtitles,
                    viewModel.markTags
                )
            }
        }
    }

    // 复制结果
    private fun onCopyClick() {
        if (showRecognizingTip()) {
            return
        }
        if (requireBinding().menuView1.tag != true) {
            return
        }
        if (ClickThrottle.isAllowed()) {
            return
        }
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_copy)
        // Playback pauses first. A VIP with no translation copies the transcript directly; with a
        // translation, the dialog chooses between transcript, translation or both. For non-VIP
        // users the click is only tracked.
        if (requireBinding().bottomLayout1.visibility == View.GONE) {
            requireBinding().selectCheckBox.isChecked = false
            if (userManager.isVip()) {
                if (getCopyTranslateText().isEmpty()) {
                    onCopyRecognize(false)
                } else {
                    mCopyResultSelectDialog.show(this)
                }
            } else {
                activity?.let {
                    EventTracker.trackVipClick(
                        it,
                        R.string.statistic_copy,
                        viewModel.fileExtItem.fileType,
                        EventTracker.getFileCategory(viewModel.fileExtItem.fileType)
                    )
                }
            }
        }
    }

    private fun collectUserInfoChanged() {
        // User-info changes re-run showEmptyRecognizeView from the current field, which picks the
        // VIP or non-VIP prompt.
        launchRepeatOnLifecycle(viewModel.userInfoChange) {
            val text = requireBinding().nameEditText.text
            showEmptyRecognizeView(text.isNullOrEmpty())
        }
    }

    private fun onFrameFlagClick() {
        trackHdEventButtonClick(R.string.statistic_file_detail, 2131888322)
        // Maps playback progress onto waveform points as currentPosition / duration × point count.
        // Without waveform data nothing opens; otherwise FrameFlagUseCase is registered before the
        // dialog is shown.
        val size = waveViewModel.waveData.value?.waveList?.size ?: 0
        if (size > 0) {
            val position =
                (viewModel.playerModel.currentPosition / viewModel.playerModel.duration * size).toLong()
            rxBus.registerUseCase(FrameFlagUseCase(viewModel.fileExtItem, position))
            activity?.let {
                frameFlagDialog.show(it.supportFragmentManager, "frameFlagDialog")
            }
        }
    }

    private fun createObservers() {
        // A translation failure shows its message in the panel. A flag seek jumps to its time and
        // starts playing. A tag refresh updates the seek bar, markTags and the highlight, and a
        // null use case or tag list is skipped.
        addDisposable(rxBus.observeExisting(TranslateUseCase::class.java).subscribe {
            onTranslateFail(it.message)
        })
        addDisposable(rxBus.observeExisting(FlagTimeSeekUseCase::class.java).subscribe {
            Logger.e("AudioReviewFragment", "tag seek time: " + it.time + "}")
            viewModel.playerModel.updatePosition(it.time)
            onStartPlayer()
        })
        addDisposable(rxBus.observeExisting(RefreshTagUseCase::class.java).subscribe { useCase ->
            trackHdEventButtonClick(2131888322, R.string.statistic_file_detail, 2131887766)
            useCase?.tagList?.let { tagList ->
                requireBinding().seekBar.setTagList(tagList)
                viewModel.markTags = tagList
                val text = requireBinding().nameEditText.text
                if (!text.isNullOrEmpty() && viewModel.subtitles.isNotEmpty()) {
                    viewModel.subtitleHighlighter.updateList(
                        requireBinding().nameEditText,
                        viewModel.subtitles,
                        tagList
                    )
                }
            }
        })
    }

    private fun handleTaskStatusUpdate(bean: TaskStatusUpdateBean) {
        // Type "shibie" updates recognition; every other type is handled as translation.
        // Recognition state "1" stores the result path and loads it if resultFilePath is then
        // non-empty, "21" shows the empty prompt, and any other state opens the upload-fail
        // dialog. Translation state "11" stores and shows the result, "10" is ignored, and any
        // other state fails the task and saves status 9 for the file.
        if (viewModel.fileExtItem.filePath.orEmpty() == bean.bean.filePath) {
            if ("shibie" == bean.type) {
                viewModel.updateRecognizeRunning(false)
                requireBinding().bottomLayout1.visibility = View.GONE
                requireBinding().menuView3.tag = true
                viewModel.updateIconRes(R.drawable.ic_video_sub_recognize)
                if ("1" == bean.state) {
                    viewModel.fileExtItem.recognizeFilePath = bean.result
                    if (viewModel.resultFilePath.isNotEmpty()) {
                        loadRecognizeResult(false, viewModel.fileExtItem.isMultSpeakerSplit())
                    }
                } else if ("21" == bean.state) {
                    showEmptyRecognizeView(true)
                } else {
                    viewModel.showUploadFailDialog(bean.result)
                }
            } else {
                Logger.e("AudioReviewFragment", "\u7ffb\u8bd1\u7ed3\u679c $bean.state")
                if ("11" == bean.state) {
                    if (!taskReporter.hdTaskName.isBlank()) {
                        taskReporter.onTaskComplete()
                    }
                    viewModel.translateSource = bean.result
                    if (viewModel.translateSource.isNotEmpty()) {
                        openTranslate()
                        onTranslateSuccess()
                        viewModel.translateResult.postValue(viewModel.translateSource)
                    }
                } else if ("10" != bean.state) {
                    if (!taskReporter.hdTaskName.isBlank()) {
                        taskReporter.onTaskFail()
                    }
                    FileExtItemDbUtil.updateItemStatus(viewModel.fileExtItem.filePath.orEmpty(), 9)
                }
            }
        }
    }

    private fun releaseDialogs() {
        // Dismisses the dialogs created in initShareDialogs; the frame-flag dialog is a fragment,
        // so it goes through DialogUtils.
        mShareToAppSelectDialog.dismissSafely()
        mShareSelectDefaultDialog.dismissSafely()
        mCopyResultSelectDialog.dismissSafely()
        mTranslateToLanguageDialog.dismissSafely()
        mOkCancelReEdit.dismissSafely()
        playerSetDialog.dismissSafely()
        DialogUtils.dismissFragmentSafely(frameFlagDialog)
        mExportResultSelectDialog.dismissSafely()
    }

    private fun registerScreenReceiver() {
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app reach the
        // receiver.
        val filter = IntentFilter()
        filter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        filter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(screenReceiver, filter)
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(screenReceiver)
    }

    private fun shareWithPermission(item: FileExtItem, type: EnShareMenuType) {
        // Passes onShareAudioFile, with the menu type, to
        // mainFragment.requestPermissionsGrantedOnly together with the storage permission list.
        mainFragment.requestPermissionsGrantedOnly(
            requireActivity(),
            { onShareAudioFile(type, item) },
            PermissionCheckModel.storagePermissions
        )
    }

    internal fun shareWithModeAndPermission(item: FileExtItem, mode: EnAudioShareMode, type: EnShareMenuType) {
        // Tracks the menu and mode, then hands the share to ShareTargetDispatcher through the same
        // storage permission request.
        activity?.let {
            trackHdEventButtonClick(
                it,
                R.string.statistic_file_detail,
                R.string.statistic_share,
                EventTracker.getMenuName(type),
                EventTracker.getModeName(mode)
            )
        }
        mainFragment.requestPermissionsGrantedOnly(
            requireActivity(),
            {
                // Platform-specific share for WeChat, friends and QQ; "more" goes to the system share.
                ShareTargetDispatcher(type, this, mode, item).invoke()
            },
            PermissionCheckModel.storagePermissions
        )
    }

    /**
     * Shares a file of the recording: type 0 (the share menu's subtitle file) its transcript's subtitle
     * file, the audio-file share (any other type) the recording itself.
     */
    private fun requestShare(item: FileExtItem, shareType: Int) {
        val path = if (shareType == 0) viewModel.resultFilePath else item.filePath.orEmpty()
        LogExporter.shareFile(requireActivity(), File(path), getString(R.string.export_to))
    }

    /** Menu entries of the share dialog (ShareMenuClickHandler): each goes to its own share (ShareMenuDispatcher). */
    internal fun handleShareToItem(item: FileExtItem, menu: EnShareMenuType) {
        ShareMenuDispatcher(menu, this, item).invoke()
    }

    /**
     * Shares the transcript and its translation as a file (2 Word, 6 PDF, 7 text): both are read
     * on the IO dispatcher, then the share model takes them (or the export dialog asks which).
     */
    internal fun exportFile(item: FileExtItem, shareType: Int) {
        lifecycleScope.launch {
            // Both files are loaded on the IO dispatcher; ShareDialogCoroutine then runs back on
            // the main thread with both.
            val (recognizeFile, translateFile) = withContext(Dispatchers.IO) { ShareInfoLoader(this@AudioReviewFragment, item).load() }
            ShareDialogCoroutine(item, this@AudioReviewFragment, shareType, recognizeFile, translateFile).execute()
        }
    }

    internal fun onShareAudioFile(type: EnShareMenuType, item: FileExtItem) {
        // type.ordinal becomes requestShare's shareType, so the enum's first entry shares the
        // subtitle file and any other entry shares the recording.
        activity?.let { EventTracker.trackShareClick(it, R.string.share_menu_pdf) }
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, R.string.share_menu_pdf)
        lifecycleScope.launch { requestShare(item, type.ordinal) }
    }

    internal fun onSharePrivateLink(item: FileExtItem) {
        // Private links need Wi-Fi first and then VIP; a VIP picks the target app through
        // ShareModeSelectedHandler.
        activity?.let { EventTracker.trackShareClick(it, 2131888254) }
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, 2131888254)
        if (!NetworkUtils.isWifiConnected()) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.share_private_link_wifi_only))
            return
        }
        if (userManager.isVip()) {
            mShareToAppSelectDialog.show(EnAudioShareMode.PRIVATE_SHARE, ShareModeSelectedHandler(this, item))
        } else {
            VipRouter.toVipForExport(requireActivity(), viewModel.buySource)
        }
    }

    internal fun onSharePublicLink(item: FileExtItem) {
        // Public links have no Wi-Fi or VIP check here.
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, 2131887797)
        lifecycleScope.launch {
            mShareToAppSelectDialog.show(EnAudioShareMode.PUBLIC_SHARE, ShareModeSelectedHandler(this@AudioReviewFragment, item))
        }
    }

    internal fun onShareTextFile(type: EnShareMenuType, item: FileExtItem) {
        // The further checks and the share itself are left to recognizeTextAfterCheck.
        activity?.let { EventTracker.trackShareClick(it, R.string.share_menu_word) }
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, R.string.share_menu_word)
        recognizeTextAfterCheck(item, this)
    }

    internal fun onShareToFriends(mode: EnAudioShareMode, item: FileExtItem) {
        // These target handlers pass the item and mode to audioShareModel together with their
        // EnShareFunctionModelType. observeShareData watches that same model's results, errors and
        // progress.
        activity?.let {
            trackHdEventShare(it, R.string.statistic_file_detail, R.string.share_menu_friends, File(item.filePath.orEmpty()).extension)
        }
        viewModel.audioShareModel.startShare(item, mode, EnShareFunctionModelType.FRIENDS)
    }

    internal fun onEditAudio(item: FileExtItem) {
        // Recordings with an audioLength under 1000 are refused before any tracking.
        if (item.audioLength < 1000L) {
            ToastManager.showTextResource(R.string.audio_too_short_to_edit)
            return
        }
        activity?.let { EventTracker.trackShareClick(it, R.string.share_menu_video) }
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, R.string.share_menu_video)
        activity?.let {
            GotoActivityUtil.gotoAudioEditorActivity(it, item.filePath.orEmpty(), R.string.share_menu_video)
        }
    }

    internal fun onShareToSystem(mode: EnAudioShareMode, item: FileExtItem) {
        activity?.let { EventTracker.trackShareClick(it, R.string.statistic_share_to_more) }
        viewModel.audioShareModel.startShare(item, mode, EnShareFunctionModelType.SYSTEM)
    }

    internal fun onShareToQQ(mode: EnAudioShareMode, item: FileExtItem) {
        activity?.let {
            trackHdEventShare(it, R.string.statistic_file_detail, R.string.statistic_qq, File(item.filePath.orEmpty()).extension)
        }
        viewModel.audioShareModel.startShare(item, mode, EnShareFunctionModelType.QQ)
    }

    internal fun onShareSubtitleFile(item: FileExtItem) {
        activity?.let { EventTracker.trackShareClick(it, R.string.share_menu_recognize_text) }
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, R.string.share_menu_recognize_text)
        lifecycleScope.launch { requestShare(item, 0) }
    }

    private fun onExportTo(item: FileExtItem) {
        // Hands the recording file itself to LogExporter.shareFile with the export title.
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, R.string.tracking_button_title)
        LogExporter.shareFile(requireActivity(), File(item.filePath.orEmpty()), getString(R.string.export_to))
    }

    internal fun onShareToWechat(mode: EnAudioShareMode, item: FileExtItem) {
        activity?.let {
            trackHdEventShare(it, R.string.statistic_file_detail, R.string.statistic_wechat, File(item.filePath.orEmpty()).extension)
        }
        viewModel.audioShareModel.startShare(item, mode, EnShareFunctionModelType.WECHAT)
    }

    private fun onExportSubtitle(item: FileExtItem) {
        // Non-VIP users go to the export purchase page. For a VIP, a failed export dismisses the
        // share and convert dialogs and an unsupported type shows a toast. Any other result
        // dismisses them only when the transcript field is empty.
        trackHdEventButtonClick(R.string.statistic_file_detail, R.string.statistic_share, R.string.share_menu_srt)
        if (userManager.isVip()) {
            val text = getRecognizeEditText()
            val dismiss = {
                mShareSelectDefaultDialog.dismissSafely()
                viewModel.dismissConvertDialog()
            }
            when (item.exportSubtitleList(requireActivity(), viewModel.subtitles)) {
                ExportResult.Fail -> dismiss()
                ExportResult.UnsupportType -> ToastManager.showTextRes(R.string.srt_export_not_supported)
                else -> if (text.isEmpty()) {
                    dismiss()
                }
            }
        } else {
            activity?.let { VipRouter.toVipForExport(it, viewModel.buySource) }
        }
    }
}
