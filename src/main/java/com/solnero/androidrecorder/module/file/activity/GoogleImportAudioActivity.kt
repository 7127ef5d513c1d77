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
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.view.dialog.DialogUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityGoogleImportAudioBinding
import dbscan.DefaultAudioScanner
import event.BusEvent
import fileutil.FileUtils2
import html.HtmlUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import loading.LoadingHelper
import app.util.Logger
import app.navigation.GotoActivityUtil
import audio2.AudioPlayer
import query.DefaultAudioQueryHelper
import scanner.AudioScannerCallback
import search.SearchViewCallback
import app.prefs3.AppSettings
import ui.toast.ToastManager
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class GoogleImportAudioActivity : BaseActivity(), AudioScannerCallback, SearchViewCallback,
    SortStyleSelectDialog.SortStyleCallback {
    private lateinit var mBinding: ActivityGoogleImportAudioBinding
    lateinit var mImportAudioModel: ImportAudioModel
    private var currentBean: ScanFileBean? = null
    private var timer: Timer? = null
    private var targetPath: String? = null
    private val tag: String = "GoogleImportAudioActivity"
    private val audioScanner: DefaultAudioScanner = DefaultAudioScanner(this)
    private val queryHelper: DefaultAudioQueryHelper = DefaultAudioQueryHelper(this)
    private val importFragment: ImportAudioVpFragment = ImportAudioVpFragment()
    var cacheHelper: AudioPlayer = AudioPlayer()
        private set

    private fun importFile(bean: ScanFileBean) {
        // A file that has disappeared since the scan only shows a tip and is never imported.
        if (!FileUtils2.exists(File(bean.getPath()))) {
            DialogUtils.showTipDialog(this, getString(R.string.file_not_exist_tips))
        } else {
            // Stops the preview before importing and posts 1101, as every isPlayable change in
            // this class does.
            if (cacheHelper.isPlaying()) {
                cacheHelper.reset()
                currentBean?.isPlayable = false
                postStickyEvent(BusEvent<Any>(1101))
            }
            mImportAudioModel.startImportFile(targetPath, File(bean.getPath()))
        }
    }

    private fun initListener() {
        mBinding.toolBar.folderButton.setOnClickListener { openFolder() }
        mBinding.toolBar.backButton.setOnClickListener { goBack() }
    }

    private fun togglePlay(bean: ScanFileBean) {
        trackTask(2131887997)
        if (cacheHelper.isPlaying()) {
            cacheHelper.reset()
            clearSelection()
        }
        // When the tapped bean is the one already playing, clearSelection has just set its
        // isPlayable to false, so the tap stops playback instead of restarting it.
        if (bean.isPlayable) {
            cacheHelper.setDataSource(bean.getPath())
            cacheHelper.start()
            currentBean = bean
        } else {
            cacheHelper.reset()
        }
        postStickyEvent(BusEvent<Any>(1101))
    }

    private fun goBack() {
        onBackPressed()
    }

    private fun openFolder() {
        trackTask(2131888009)
        GotoActivityUtil.gotoFileManager(this, targetPath)
    }

    private fun queryListByType(keyWord: String) {
        lifecycleScope.launch {
            // Once the full scan has finished its results are queried, otherwise the database scan is used
            if (queryHelper.status == ScanStatus.SCANNED) {
                queryHelper.queryByKeyword(keyWord)
            } else {
                audioScanner.query(keyWord)
            }
        }
    }

    private fun showList(list: List<ScanFileBean>, keyWord: String) {
        // A new list may not contain the playing bean, so playback and its selection are dropped.
        importFragment.setData(list, keyWord)
        if (cacheHelper.isPlaying()) {
            cacheHelper.reset()
            clearSelection()
        }
    }

    private fun clearSelection() {
        if (currentBean != null) {
            currentBean?.isPlayable = false
            postStickyEvent(BusEvent<Any>(1101))
        }
    }

    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(2131362563, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun initObserver() {
        // After an import, the resulting file is opened in the audio editor.
        mImportAudioModel.liveGotoBean.observe(this) { file: File ->
            Logger.e(tag, "mImportAudioModel liveGotoBean " + file.absolutePath)
            GotoActivityUtil.gotoAudioEdit(this, file.absolutePath)
        }
        mImportAudioModel.liveResult.observe(this) { result ->
            LoadingHelper.dismiss()
            Logger.e(tag, "mImportAudioModel liveResult " + result.result)
            when (result.result) {
                EnAudioOperateResult.SUCCESS -> ToastManager.show(2131888628)
                EnAudioOperateResult.FAIL -> ToastManager.show(2131888622)
                else -> {}
            }
        }
    }

    override fun initData() {
        // If no "key.arg" extra is given, the module id falls back to the default passed here.
        targetPath = intent.getStringExtra("key.data")
        mImportAudioModel.setModuleId(intent.getIntExtra("key.arg", 2131888006))
    }

    override fun onAudioScannerError(type: String, keyWord: String, resId: Int) {
        ToastManager.showText(getString(resId))
    }

    override fun initRequest() {
        super.initRequest()
        audioScanner.startScanAsync()
        lifecycleScope.launch {
            queryHelper.scanAll()
        }
    }

    override fun onSearch(query: String) {
        queryListByType(query)
    }

    override fun initView() {
        mBinding.toolBar.titleView.setText(HtmlUtils.fromHtml(getString(R.string.import_audio_file)))
        mBinding.toolBar.folderButton.setImageResource(R.drawable.suokuang)
        mBinding.toolBar.folderButton.setVisibility(View.VISIBLE)
        mBinding.toolBar.actionButton.setImageResource(2131231699)
        mBinding.toolBar.actionButton.setVisibility(View.GONE)
        showFragment(importFragment)
        mBinding.searchView.setCallback(this)
        mBinding.searchView.setAutoSearchEnable(false)
        addDisposable(
            repository.observe(PlayerUseCase::class.java).subscribe { puc: PlayerUseCase ->
                if (puc.getState() == 2) {
                    clearSelection()
                } else if (puc.getState() == 1) {
                    if (timer == null) {
                        timer = Timer()
                    }
                    // Syncs the playing item's progress with the player once per second
                    timer!!.schedule(object : TimerTask() {
                        override fun run() {
                            // currentBean can change between runs, so it is read again on every
                            // tick.
                            if (currentBean?.isPlayable ?: false) {
                                val durationMilli = currentBean?.getDuration() ?: 0L
                                val curr = (cacheHelper.currentPosition * 1000.0).toLong()
                                // currentPosition is scaled by 1000, so 12.3 becomes 12300 ms.
                                // Progress is pushed only when it is more than 500 ms away from
                                // the duration, so for a 60000 ms clip, 59600 ms is skipped.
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

    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.SortStyle) {
        AppSettings.getInstance().setSortStyle(sortStyle)
        // The new sort style takes effect by re-running the query with the current search text.
        queryListByType(mBinding.searchView.editText.text.toString())
    }

    override fun onEvent(event: BusEvent<*>) {
        super.onEvent(event)
        val code = event.code
        // Only codes 1100 and 1104 carry a ScanFileBean, so the cast must come after this filter.
        if (!(code == 1100 || code == 1104)) {
            return
        }
        val bean = event.data as ScanFileBean
        when (event.code) {
            1100 -> togglePlay(bean)
            1104 -> importFile(bean)
        }
    }

    override fun onAudioScannerQueryAllResult(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {
        Logger.e(tag, "onAudioScannerQueryAllResult $type")
    }

    fun seekTo(position: Long) {
        // Seeking is ignored unless something is playing.
        if (cacheHelper.isPlaying()) {
            cacheHelper.seekTo(position)
        }
    }

    override fun onSearchClear(data: String) {
        queryListByType("")
    }

    override fun onAudioScannerQueryResult(type: String, keyWord: String, listGoogle: List<ScanFileBean>) {
        // Scanner callbacks may come off the main thread, so the view update is posted to the UI
        // thread.
        runOnUiThread {
            importFragment.setData(listGoogle, keyWord)
            if (cacheHelper.isPlaying()) {
                cacheHelper.reset()
                clearSelection()
            }
        }
    }

    override fun onSearchStart() {
        mBinding.searchMaskView.visibility = View.VISIBLE
        queryListByType("")
    }

    override fun onBackPressed() {
        // Playback is stopped after the activity finishes, so a running preview does not outlive
        // this screen.
        super.onBackPressed()
        finish()
        if (cacheHelper.isPlaying()) {
            cacheHelper.reset()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGoogleImportAudioBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // initData must run first because it sets targetPath and the module id that later steps
        // use.
        initData()
        initView()
        initListener()
        registerEventBus()
        initRequest()
        initObserver()
    }

    override fun onDestroy() {
        // Helpers and the player are released before super.onDestroy, while the activity is still
        // intact.
        queryHelper.release()
        mImportAudioModel.release()
        if (cacheHelper.isPlaying()) {
            cacheHelper.reset()
        }
        disposeAll()
        super.onDestroy()
    }

    override fun onSearchEnd() {
        mBinding.searchMaskView.visibility = View.GONE
        trackTask(2131888000)
    }

    override fun onAudioScannerStatusChange(type: String, enScanStatus: ScanStatus) {
        Logger.e(tag, "onAudioScannerStatusChange $enScanStatus")
        // The DB scan supplies the first list. The full scan, once SCANNED, replaces it with the
        // query helper's results for the same search text.
        if (type == "DB_SCAN") {
            if (enScanStatus == ScanStatus.SCANNED) {
                runOnUiThread {
                    showList(audioScanner.audioList, mBinding.searchView.searchCondition)
                }
            }
        } else if (type == "FULL_SCAN") {
            if (enScanStatus == ScanStatus.SCANNING) {
                runOnUiThread {
                    mBinding.scanningView.visibility = View.VISIBLE
                }
            } else if (enScanStatus == ScanStatus.SCANNED) {
                // MainScope runs on the main thread, so the views can be changed right after the
                // keyword query returns.
                MainScope().launch {
                    queryHelper.queryByKeyword(mBinding.searchView.searchCondition)
                    mBinding.scanningView.visibility = View.GONE
                    showList(queryHelper.resultList, mBinding.searchView.searchCondition)
                }
            }
        }
    }

    override fun onSearchReset() {}
}
