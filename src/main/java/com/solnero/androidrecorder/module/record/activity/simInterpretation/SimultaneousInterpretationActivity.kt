package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.solnero.androidrecorder.filesystem.DisplayConfig
import com.solnero.androidrecorder.filesystem.FSLanguageTypeDialog
import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.databinding.SimInterpretationBinding
import app.prefs3.RecorderSettings
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import com.solnero.androidrecorder.view.dialog.country.LanguageCountrySelectDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Simultaneous interpretation: the record button captures the microphone, the live recognizer shows
 * what is said in the upper pane and each finished sentence appears translated in the lower pane.
 * The two language labels open the language picker; the arrow between them swaps the languages.
 */
class SimultaneousInterpretationActivity : Hilt_SimultaneousInterpretationActivity() {

    lateinit var viewModel: SimInterpretationViewModel

    lateinit var settings: RecorderSettings

    /** The floating subtitles of this screen (the field setter injects it). */
    lateinit var fsManager: SimInterpretationFSManager

    private lateinit var binding: SimInterpretationBinding

    private val recorderService by lazy { recorderServiceModelFactory() }

    private val notificationReceiver by lazy { notificationReceiverFactory() }

    private var recordJob: Job? = null

    /** The full-screen subtitles while they are open. */
    private var fullScreenDialog: com.solnero.androidrecorder.module.record.activity.FullScreenContentDialog? = null

    /** The server handed out a speech token after a refresh: recognition starts on it. */
    private val tokenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.onTokenReady()
        }
    }

    /** The offline translation models being downloaded: their progress (its button asks to cancel). */
    private val offlineDialog by lazy {
        TaskProcessingDialog(this).setDescId(R.string.sim_offline_downloading).setListener(ActivityDialogCallback(this))
    }

    /** Asks whether the download is to be cancelled (left: go on, right: cancel it). */
    private val cancelConfirmDialog by lazy {
        OkCancelDialog(this).setContent(getString(R.string.sim_offline_cancel_ask))
            .setLeftBtnText(getString(R.string.sim_offline_continue))
            .setRightBtnText(getString(R.string.sim_offline_cancel))
    }

    /** The progress dialog was put aside for the cancel question and comes back if the download goes on. */
    private var offlineDialogSetAside = false

    private var skipLanguageCallback = false

    private var lastFailureTime = 0L

    /** One task report per language code being downloaded. */
    val downloadReporters = mutableMapOf<String, HdTaskReporter>()

    /** The download was cancelled: its callbacks are no longer shown. */
    val isSkipLanguageCallback: Boolean get() = skipLanguageCallback

    fun setSkipLanguageCallback(skip: Boolean) {
        skipLanguageCallback = skip
    }

    /** When the last download failure was shown (ms). */
    fun getStartTime(): Long = lastFailureTime

    fun setStartTime(time: Long) {
        lastFailureTime = time
    }

    fun getOfflineDialogStatic(): TaskProcessingDialog = offlineDialog

    /** The progress dialog's button: the progress steps aside and the user is asked whether to cancel. */
    fun dismissCancelConfirm() {
        if (offlineDialog.isShowing) offlineDialog.dismiss()
        offlineDialogSetAside = true
        cancelConfirmDialog.show(OkCancelListener(this))
    }

    /** Closes the download progress. */
    fun triggerOfflineTip() {
        offlineDialogSetAside = false
        if (offlineDialog.isShowing) offlineDialog.dismiss()
    }

    /** Closes the cancel question; the progress comes back if the download goes on. */
    fun triggerCancelConfirm() {
        if (cancelConfirmDialog.isShowing) cancelConfirmDialog.dismiss()
        if (offlineDialogSetAside) {
            offlineDialogSetAside = false
            offlineDialog.show()
        }
    }

    /** Cancels the pending downloads. */
    fun handleCancelDownload() {
        viewModel.translator.releaseEngine()
        listOfNotNull(viewModel.getPendingLanguage(), viewModel.getPendingTargetLanguage()).forEach {
            downloadReporters.remove(it)?.onTaskCancel()
        }
        viewModel.setPendingLanguage(null)
        viewModel.setPendingTargetLanguage(null)
    }

    /** After a download: interpreting goes on if it ran before. */
    fun applyRecordStateStatic(restart: Boolean) {
        if (restart) handleRecordStateChange(true)
    }

    /** After a language change: offers the offline models the language pair lacks; OK downloads them. */
    private fun offerOfflineModels() {
        val translator = viewModel.translator
        val codes = LanguageDisplayHelper()
        val source = codes.getTranslateCode(viewModel.getSourceLanguage())
        val target = codes.getTranslateCode(viewModel.getTargetLanguage())
        val missing = listOf(source, target).distinct().filter { translator.isLanguageAvailable(it) && !translator.isDownloaded(it) }
        if (missing.isEmpty()) return
        val manager = viewModel.languageManager
        val names = listOf(manager.getLeftLanguage(), manager.getRightLanguage())
            .filter { codes.getTranslateCode(it.enLanguageCode) in missing }
            .joinToString(", ") { manager.getLanguageName(this, it) }
        OkCancelDialog(this).setContent(getString(R.string.sim_offline_download_ask, names))
            .setLeftBtnText(getString(R.string.sim_offline_not_now))
            .setRightBtnText(getString(R.string.sim_offline_download))
            .show(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {}

                override fun onRightClick() {
                    downloadOfflineModels(source.takeIf { it in missing }, target.takeIf { it in missing && it != source })
                }
            })
    }

    /** Downloads the source's and the target's model (one after the other), interpreting paused meanwhile. */
    private fun downloadOfflineModels(source: String?, target: String?) {
        handleRecordStateChange(false)
        val restart = viewModel.shouldRestart()
        skipLanguageCallback = false
        viewModel.setPendingLanguage(source)
        viewModel.setPendingTargetLanguage(target)
        offlineDialog.show()
        offlineDialog.setProgressAndRefresh(0)
        val both = source != null && target != null
        for (code in listOfNotNull(source, target)) {
            downloadReporters[code] = HdTaskReporter("下载语言离线包").also { it.onTaskStart(code) }
        }
        if (source != null) {
            val onReady: (String) -> Unit = if (both) { _ -> viewModel.setPendingLanguage(null) } else TaskCompleteHandler(source, this, restart)
            viewModel.translator.downloadLanguage(source, DownloadCallback(source, this, onReady, if (both) 0 else 100))
        }
        if (target != null) {
            viewModel.translator.downloadLanguage(target, DownloadCallback(target, this, ResetTaskCompleteHandler(target, this, restart), if (both) 50 else 100))
        }
    }

    fun getBinding(): SimInterpretationBinding = binding

    fun getRecordJob(): Job? = recordJob

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simultaneous_interpretation)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        lifecycle.addObserver(viewModel)
        fsManager.bindViewModel(viewModel)
        fsManager.showFloatWindowIfPermitted()
        fsManager.registerConfigReceiver()
        showLanguages()
        binding.titleText.setOnClickListener { pickLanguage(true) }
        binding.subtitleText.setOnClickListener { pickLanguage(false) }
        binding.closeIcon.setOnClickListener { swapLanguages() }
        binding.playIcon.setOnClickListener { handleRecordStateChange(!viewModel.playingFlow.value) }
        binding.startButton.setOnClickListener { ClearStateAction(this).invoke() }
        binding.arrowIcon.setOnClickListener { showFullScreen() }
        binding.includedBinding.root.findViewById<android.view.View>(R.id.back_button).setOnClickListener { onBackPressed() }
        recordJob = lifecycleScope.launch {
            launch {
                viewModel.sourceText.endFlow.collect {
                    binding.leftText.text = it
                    fullScreenDialog?.setRecognizedText(it)
                }
            }
            launch {
                viewModel.translationFlow.collect {
                    binding.timeText.text = it
                    fullScreenDialog?.setTranslatedText(android.text.SpannableStringBuilder(it))
                }
            }
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(tokenReceiver, IntentFilter("com.hundun.ali.token.continue.record.action"))
        if (intent?.action == "action_language_type_setting") showDisplayModes()
    }

    /**
     * The floating subtitles' language button: what the window shows (1 both languages, 2 the
     * recognized text, 3 the translation), kept in its prefs.
     */
    private fun showDisplayModes() {
        FSLanguageTypeDialog(this).setClickListener(object : FSLanguageTypeDialog.LanguageSelectListener {
            override fun onLanguageChanged(type: Int) {
                DisplayConfig.languageType = type
                fsManager.setDisplayMode(type)
            }

            override fun onLanguageConfirmed(type: Int) {
                onLanguageChanged(type)
            }
        }).show()
    }

    /** ON_CREATE (through the generated lifecycle adapter): the recording notification. */
    fun initNotification() {
        try {
            recorderService.startRecordService(this)
        } catch (e: Exception) {
            com.welbevel.utilslib.utils.LogUtils.e(e.message)
        }
        notificationReceiver.register(this) { action ->
            if (action == "TYPE_RECORD") handleRecordStateChange(!viewModel.playingFlow.value)
        }
    }

    /** The subtitles over the whole screen: both texts, kept up to date while it is open. */
    private fun showFullScreen() {
        val dialog = fullScreenDialogFactory()
        dialog.setRecognizedText(viewModel.sourceText.endFlow.value)
        dialog.setTranslatedText(android.text.SpannableStringBuilder(viewModel.translationFlow.value))
        dialog.show3(this)
        fullScreenDialog = dialog
    }

    /** true starts (or resumes) interpreting, false pauses it. */
    fun handleRecordStateChange(start: Boolean) {
        if (start) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1)
                return
            }
            viewModel.startInterpretation()
            recorderService.setRecordState(1)
        } else {
            viewModel.pauseInterpretation()
            recorderService.setRecordState(2)
        }
    }

    private fun showLanguages() {
        val manager = viewModel.languageManager
        binding.titleText.text = manager.getLanguageName(this, manager.getLeftLanguage())
        binding.subtitleText.text = manager.getLanguageName(this, manager.getRightLanguage())
        viewModel.refreshLanguageLine()
    }

    /** The language picker for the source (left) or the target (right) language. */
    private fun pickLanguage(source: Boolean) {
        val manager = viewModel.languageManager
        val listener: (Int, com.solnero.androidrecorder.data.items.LanguageBean) -> Unit =
            if (source) SourceLanguageSelectListener(this) else TargetLanguageSelectListener(this)
        LanguageCountrySelectDialog(this, manager, manager.getAllLanguages()).safeShow(if (source) 1 else 2) { set, bean ->
            listener(set, bean)
            if (source) manager.setLeftLanguage(bean) else manager.setRightLanguage(bean)
            showLanguages()
            offerOfflineModels()
        }
    }

    private fun swapLanguages() {
        val manager = viewModel.languageManager
        manager.exchangeLanguages()
        SourceLanguageSelectListener(this).invoke(1, manager.getLeftLanguage())
        TargetLanguageSelectListener(this).invoke(2, manager.getRightLanguage())
        showLanguages()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver)
        notificationReceiver.unregister(this)
        fsManager.closeFloat()
        fsManager.unregisterConfigReceiver()
        viewModel.stopInterpretation()
        try {
            recorderService.stopRecordService(this)
        } catch (e: Exception) {
            com.welbevel.utilslib.utils.LogUtils.e(e.message)
        }
        super.onDestroy()
    }

    companion object {
        /** Opens the screen; [action] asks it for a step on arrival (from the floating subtitles). */
        @JvmStatic
        fun newIntent(context: Context, action: String?): Intent =
            // NEW_TASK lets the floating subtitles (application context) open the screen.
            Intent(context, SimultaneousInterpretationActivity::class.java).setAction(action)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        @JvmField
        val launcher = Launcher

        object Launcher {
            fun start(context: Context) {
                context.startActivity(newIntent(context, null))
            }
        }
    }
}
