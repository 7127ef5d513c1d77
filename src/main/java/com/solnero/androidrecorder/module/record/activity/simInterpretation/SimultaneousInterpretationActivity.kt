package com.solnero.androidrecorder.module.record.activity.simInterpretation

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
            Intent(context, SimultaneousInterpretationActivity::class.java).setAction(action)

        @JvmField
        val launcher = Launcher

        object Launcher {
            fun start(context: Context) {
                context.startActivity(newIntent(context, null))
            }
        }
    }
}
