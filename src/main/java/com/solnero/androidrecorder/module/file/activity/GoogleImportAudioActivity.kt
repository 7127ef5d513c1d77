/*
 * Lists audio files found by two scanners, previews them in a shared player and imports a chosen
 * file into targetPath through ImportAudioModel, then opens the review screen for the imported
 * file. Scan results reach importFragment through the scan callbacks. The list reports taps back
 * as bus events 1100 (play) and 1104 (import). Playback state lives in cacheHelper and currentBean
 * and is broadcast as sticky events 1101 (selection changed) and 1102 (progress). onCreate fixes
 * the setup order, and onDestroy stops the scan, transcoding, player and timer.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import scan.ScanFileBean
import scan.ScanStatus
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyleCallback
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.view.dialog.DialogUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityGoogleImportAudioBinding
import app.audio.scan.AudioFileScanner
import bus.BusEvent
import media.util.FileUtils2
import html.HtmlUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util.Logger
import app.navigation.GotoActivityUtil
import audio2.AudioPlayer
import app.scan.FullAudioScanner
import app.ocr.callback.OcrResultCallback
import app.callback.ActionCallback
import app.audio2.TimeConverter
import media.util.clearImportCache
import app.prefs3.AppSettings
import ui.toast.ToastManager
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class GoogleImportAudioActivity : Hilt_GoogleImportAudioActivity(), OcrResultCallback, ActionCallback,
    SortStyleCallback {
    private lateinit var mBinding: ActivityGoogleImportAudioBinding
    lateinit var importAudioModel: ImportAudioModel
    /**
     * Bean last started by togglePlay; clearSelection and the progress timer read it, and no shown
     * code sets it back to null.
     */
    private var currentBean: ScanFileBean? = null
    private var timer: Timer? = null
    /**
     * Read from the "key.data" extra; used both as the import destination and as the folder opened
     * by the folder button.
     */
    private var targetPath: String? = null
    private val tag: String = "GoogleImportAudioActivity"
    private val audioScanner: AudioFileScanner = AudioFileScanner(this)
    private val queryHelper: FullAudioScanner = FullAudioScanner(this)
    private val importFragment: ImportAudioVpFragment = ImportAudioVpFragment()
    /**
     * Every stop path here calls reset() only after checking isPlaying().
     */
    var cacheHelper: AudioPlayer = AudioPlayer()
        private set

    private fun importFile(bean: ScanFileBean) {
        if (FileUtils2.notExists(File(bean.getPath()))) {
            DialogUtils.showTipDialog(this, getString(R.string.file_not_exist_tips))
        } else {
            // Playback is stopped before importing, and 1101 tells the list that the playing item
            // is no longer playable.
            if (cacheHelper.isPlaying()) {
                cacheHelper.reset()
                currentBean?.isPlayable = false
                postStickyEvent(BusEvent<Any>(1101))
            }
            // The outcome arrives later through the two LiveData observers set up in initObserver.
            importAudioModel.startImportFile(targetPath, File(bean.getPath()))
        }
    }

    override fun initListener() {
        mBinding.toolBar.folderButton.setOnClickListener { openFolder() }
        mBinding.toolBar.backButton.setOnClickListener { goBack() }
    }

    private fun togglePlay(bean: ScanFileBean) {
        trackTask(R.string.task_v1_play)
        // If the tapped bean is the same object as currentBean, clearSelection sets its isPlayable
        // to false, so the check below falls to reset(). Tapping the playing item therefore stops
        // it, and tapping another playable item switches playback to it.
        if (cacheHelper.isPlaying()) {
            cacheHelper.reset()
            clearSelection()
        }
        if (bean.isPlayable) {
            cacheHelper.setAudioSource(bean.getPath())
            cacheHelper.start()
            currentBean = bean
        } else {
            cacheHelper.reset()
        }
        // Posted in both branches so the list redraws the play state either way.
        postStickyEvent(BusEvent<Any>(1101))
    }

    private fun goBack() {
        onBackPressed()
    }

    private fun openFolder() {
        trackTask(R.string.event_0202_import_manual)
        GotoActivityUtil.gotoFileManagerActivity(this, targetPath)
    }

    private fun queryListByType(keyWord: String) {
        lifecycleScope.launch {
            // Once the full scan has finished its results are queried, otherwise the database scan is used
            if (queryHelper.status == ScanStatus.SCANNED) {
                queryHelper.queryListByType(keyWord)
            } else {
                audioScanner.queryByKeyword(keyWord)
            }
        }
    }

    private fun showList(list: List<ScanFileBean>, keyWord: String) {
        importFragment.updateList(list, keyWord)
        if (cacheHelper.isPlaying()) {
            cacheHelper.reset()
            clearSelection()
        }
    }

    private fun clearSelection() {
        // The null check means no 1101 event is posted before anything has been played.
        if (currentBean != null) {
            currentBean?.isPlayable = false
            postStickyEvent(BusEvent<Any>(1101))
        }
    }

    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.import_fragment_container, fragment)
        // Because of this back stack entry, the first back press pops the fragment inside
        // super.onBackPressed, and onBackPressed then calls finish() anyway.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun initObserver() {
        importAudioModel.getImportedFileLiveData().observe(this) { file: File ->
            Logger.e(tag, "importAudioModel liveGotoBean " + file.absolutePath)
            GotoActivityUtil.gotoAudioReviewFromPath(this, file.absolutePath)
        }
        importAudioModel.getOperateResultLiveData().observe(this) { result ->
            clearImportCache()
            Logger.e(tag, "importAudioModel liveResult " + result.result)
            when (result.result) {
                EnAudioOperateResult.SUCCESS -> ToastManager.showTextRes(R.string.task_success)
                EnAudioOperateResult.FAIL -> ToastManager.showTextRes(R.string.task_fail)
                else -> {}
            }
        }
    }

    override fun initData() {
        targetPath = intent.getStringExtra("key.data")
        // Without a "key.arg" extra, the model keeps its current moduleId.
        importAudioModel.moduleId = intent.getIntExtra("key.arg", importAudioModel.moduleId)
    }

    override fun saveProgress(type: String, keyWord: String, resId: Int) {
        ToastManager.showTextRes(resId)
    }

    override fun initRequest() {
        super.initRequest()
        // Both scans start here; their progress and results come back through saveScanSummary and
        // saveScanFiles. The full scan runs in lifecycleScope, so it is cancelled with the
        // activity.
        audioScanner.startScanAsync()
        lifecycleScope.launch {
            queryHelper.scanAsync()
        }
    }

    override fun onSelected(query: String) {
        queryListByType(query)
    }

    override fun initView() {
        mBinding.toolBar.titleView.setText(HtmlUtils.fromHtml(getString(R.string.import_audio_file)))
        mBinding.toolBar.folderButton.setImageResource(R.drawable.suokuang)
        mBinding.toolBar.folderButton.setVisibility(View.VISIBLE)
        mBinding.toolBar.actionButton.setImageResource(R.drawable.suokuang)
        mBinding.toolBar.actionButton.setVisibility(View.GONE)
        showFragment(importFragment)
        mBinding.searchView.setCallback(this)
        mBinding.searchView.setAutoSearchEnable(false)
        // The subscription is disposed by disposeAll in onDestroy.
        addDisposable(
            repository.observeExisting(PlayerUseCase::class.java).subscribe { puc: PlayerUseCase ->
                if (puc.state == 2) {
                    clearSelection()
                } else if (puc.state == 1) {
                    // The previous timer is cancelled first, so at most one progress timer runs.
                    timer?.cancel()
                    timer = Timer()
                    // Syncs the playing item's progress with the player once per second
                    timer!!.schedule(object : TimerTask() {
                        override fun run() = runOnUiThread {
                            if (currentBean?.isPlayable ?: false) {
                                val durationMilli = currentBean?.getDuration() ?: 0L
                                // The position is taken as seconds and multiplied by 1000. For
                                // example, 12.3 s gives 12300 ms; against a 60000 ms duration the
                                // gap is 47700, which is over 500, so the progress is updated.
                                // Within 500 ms of the duration, no update is sent.
                                val curr = (cacheHelper.getCurrentPosition() * 1000.0).toLong()
                                if (Math.abs(curr - durationMilli) > 500L) {
                                    currentBean!!.setProgress(curr)
                                    postStickyEvent(BusEvent(1102, currentBean, ScanFileBean::class.java))
                                }
                            }
                        }
                    }, TimeUnit.SECONDS.toMillis(1L), TimeUnit.SECONDS.toMillis(1L))
                }
            })
    }

    override fun onSortSelected(sortStyle: SortStyleSelectDialog.SortStyle) {
        // The style is stored before re-querying, so the new list uses it with the current search
        // text.
        AppSettings.getInstance().importFileSortStyle = sortStyle
        queryListByType(mBinding.searchView.editText.text.toString())
    }

    override fun onEventMessage(event: BusEvent<*>) {
        super.onEventMessage(event)
        val code = event.code
        // Only these two codes are handled here, and both are expected to carry a ScanFileBean as
        // data.
        if (!(code == 1100 || code == 1104)) {
            return
        }
        val bean = event.data as ScanFileBean
        when (event.code) {
            1100 -> togglePlay(bean)
            1104 -> importFile(bean)
        }
    }

    override fun saveScanGroups(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {
        Logger.e(tag, "onAudioScannerQueryAllResult $type")
    }

    fun updateProgress(position: Long) {
        if (cacheHelper.isPlaying()) {
            // Seeking happens only while playing. The position in milliseconds goes through
            // TimeConverter before seeking.
            cacheHelper.seekTo(TimeConverter.millisToSecondsFloat(position))
        }
    }

    override fun onCancel2() {
        // An empty keyword reloads the unfiltered list when the search is cancelled.
        queryListByType("")
        onSearchEnd()
    }

    override fun saveScanFiles(type: String, keyWord: String, listGoogle: List<ScanFileBean>) {
        // Posted to the UI thread so the callback may arrive from a scanner thread. Playback is
        // stopped because the list it belonged to has been replaced.
        runOnUiThread {
            importFragment.updateList(listGoogle, keyWord)
            if (cacheHelper.isPlaying()) {
                cacheHelper.reset()
                clearSelection()
            }
        }
    }

    override fun onConfirm() {
        // The mask stays visible until onSearchEnd hides it.
        mBinding.searchMaskView.visibility = View.VISIBLE
        queryListByType("")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        if (cacheHelper.isPlaying()) {
            cacheHelper.reset()
        }
    }

    /**
     * initData must run first so targetPath and moduleId are set before any import. The binding is
     * inflated before initRequest because the scan callbacks touch its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGoogleImportAudioBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        initListener()
        registerEventBus()
        initRequest()
        initObserver()
    }

    override fun onDestroy() {
        // Releases the full scanner before the player and timer are stopped. The timer is
        // cancelled so its task cannot run after the views are gone.
        queryHelper.release()
        importAudioModel.stopTranscoding()
        if (cacheHelper.isPlaying()) {
            cacheHelper.reset()
        }
        timer?.cancel()
        timer = null
        disposeAll()
        super.onDestroy()
    }

    private fun onSearchEnd() {
        mBinding.searchMaskView.visibility = View.GONE
        trackTask(R.string.event_0203_import_cancel)
    }

    override fun onDeleted(query: String) {
        queryListByType(query)
    }

    override fun saveScanSummary(type: String, enScanStatus: ScanStatus) {
        Logger.e(tag, "onAudioScannerStatusChange $enScanStatus")
        // The DB scan supplies the first list. The full scan, once SCANNED, replaces it with the
        // query helper's results for the same search text; a DB scan ending after it keeps them.
        if (type == "DB_SCAN") {
            if (enScanStatus == ScanStatus.SCANNED) {
                runOnUiThread {
                    queryListByType(mBinding.searchView.searchCondition)
                }
            }
        } else if (type == "FULL_SCAN") {
            // The scanning indicator is shown while the full scan runs and hidden once its SCANNED
            // results have been queried.
            if (enScanStatus == ScanStatus.SCANNING) {
                runOnUiThread {
                    mBinding.scanningView.visibility = View.VISIBLE
                }
            } else if (enScanStatus == ScanStatus.SCANNED) {
                // lifecycleScope runs on the main thread, so the views can be changed right after the
                // keyword query returns.
                lifecycleScope.launch {
                    queryHelper.queryListByType(mBinding.searchView.searchCondition)
                    mBinding.scanningView.visibility = View.GONE
                }
            }
        }
    }

    override fun onCancel3() {}
}
