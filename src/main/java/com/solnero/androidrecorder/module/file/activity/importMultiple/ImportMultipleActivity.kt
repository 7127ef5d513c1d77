/*
 * Hosts the screen for importing several audio files and wires injected models and event streams
 * into its view model. onCreate gives the AutoSplitModel and ImportAudioModel to the view model,
 * binds it, calls its onCreate and registers a local receiver. That receiver stops playback on
 * screen-off or background broadcasts unless the matching setting allows playback. LiveData from
 * the models and the view model's title open the review or split screens, and import results show
 * toasts. Toast, dialog, finish and start-activity events for ImportMultipleViewModel go to the
 * activity's handlers. onDestroy removes the receiver, stops transcoding and destroys the view
 * model.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import media.util.clearImportCache
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.databinding.ImportMultipleBinding2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.CompositeDisposable
import app.events.ViewEventBus
import app.util.Logger
import app.navigation.GotoActivityUtil
import app.prefs3.SettingsPrefs
import ui.toast.ToastManager
import javax.inject.Inject

class ImportMultipleActivity : Hilt_ImportMultipleActivity() {

    @Inject
    lateinit var viewEventBusProvider: ViewEventBus

    @Inject
    lateinit var viewModel: ImportMultipleViewModel

    @Inject
    lateinit var mAutoSplitModel: AutoSplitModel

    @Inject
    lateinit var mImportAudioModel: ImportAudioModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ImportMultipleBinding2>(this, R.layout.activity_import_multiple)
        // The view model gets its lifecycle-bound callback before any of its other setup runs.
        viewModel.setViewCallback(bindLifecycle())
        // Both models are assigned before viewModel.onCreate runs, so its setup already sees them.
        viewModel.autoSplitModel = mAutoSplitModel
        viewModel.importAudioModel = mImportAudioModel
        // Tags imports started from this screen with the audio-import module id.
        mImportAudioModel.moduleId = R.string.module_audio_import
        binding.setImportMultipleViewModel(viewModel)
        initImportDialog()
        initAutoSplitDialog()
        viewModel.onCreate()
        registerBroadcastReceiver()
    }

    override fun createDisposables(): CompositeDisposable {
        // Each title the view model emits opens the split screen with that title, tagged with the
        // file-split module id.
        viewModel.titleLiveData.observe(this) {
            GotoActivityUtil.gotoAudioSplitActivity(this, it, R.string.module_file_split)
        }
        // All four event subscriptions go into the returned CompositeDisposable so they can be
        // disposed together.
        return CompositeDisposable().apply {
            // 订阅 ViewEventBus 事件流（Toast/Dialog/结束页面/跳转）
            add(viewEventBusProvider.showToast(ImportMultipleViewModel::class.java).subscribe(::onToastEvent))
            add(viewEventBusProvider.showDialog(ImportMultipleViewModel::class.java).subscribe(::onDialogEvent))
            add(viewEventBusProvider.finishActivity(ImportMultipleViewModel::class.java).subscribe(::onFinishActivityEvent))
            add(viewEventBusProvider.startActivity(ImportMultipleViewModel::class.java).subscribe(::onJumpEvent))
        }
    }

    override fun onBackPressed() {
        // Playback stops before the default back handling finishes the screen.
        viewModel.stopPlayback()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The receiver is removed first, so no broadcast can call stopPlayback after the view
        // model's onDestroy. Transcoding is also stopped before the view model is torn down.
        unregisterBroadcastReceiver()
        mImportAudioModel.stopTranscoding()
        viewModel.onDestroy()
        super.onDestroy()
    }

    private fun initImportDialog() {
        Logger.e("ImportMultipleActivity", "initImportDialog ")
        // Each imported file opens the review screen for its absolute path.
        mImportAudioModel.getImportedFileLiveData().observe(this) { file ->
            Logger.e("ImportMultipleActivity", "mImportAudioModel liveGotoBean " + file.absolutePath)
            GotoActivityUtil.gotoAudioReviewFromPath(this, file.absolutePath)
        }
        mImportAudioModel.getOperateResultLiveData().observe(this) {
            Logger.e("ImportMultipleActivity", "mImportAudioModel liveResult " + it.result)
            // The import cache is cleared for every result, including results that show no toast.
            clearImportCache()
            when (it.result) {
                EnAudioOperateResult.SUCCESS -> {
                    ToastManager.showTextRes(R.string.audio_import_finish)
                }

                EnAudioOperateResult.FAIL -> {
                    ToastManager.showTextRes(R.string.audio_import_fail)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Kept in a field so unregisterBroadcastReceiver removes the same instance that was
     * registered.
     */
    private val screenStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(
                this,
                context,
                intent
            ) // 神策 SDK 采集广播接收
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    // Screen-off stops playback only when the setting forbids playing with the
                    // screen off. The background broadcast below follows the same rule with its
                    // own setting.
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@ImportMultipleActivity)) {
                        viewModel.stopPlayback()
                    }
                }

                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@ImportMultipleActivity)) {
                        viewModel.stopPlayback()
                    }
                }
            }
        }
    }

    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        // Uses the application context's LocalBroadcastManager, so only in-process broadcasts sent
        // through that manager arrive, and unregistering goes through the same manager.
        LocalBroadcastManager.getInstance(this.applicationContext)
            .registerReceiver(screenStateReceiver, intentFilter)
    }

    private fun unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this.applicationContext)
            .unregisterReceiver(screenStateReceiver)
    }

    private fun initAutoSplitDialog() {
        Logger.e("ImportMultipleActivity", "initAutoSplitDialog ")
        // Each finished split opens the review screen for its destination path.
        mAutoSplitModel.splitLiveData.observe(this) {
            Logger.e("ImportMultipleActivity", "mAutoSplitModel liveGotoBean " + it.destPath)
            GotoActivityUtil.gotoAudioReviewFromPath(this, it.destPath)
        }
    }

    companion object {

    }
}
