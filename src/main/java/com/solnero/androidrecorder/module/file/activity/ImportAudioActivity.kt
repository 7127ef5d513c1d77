/*
 * Shows audio files found by two scanners in one tab per source type, lets the user preview one
 * file at a time, and starts single or batch import. AudioFileScanner and FullAudioScanner report
 * back through saveScanSummary and saveScanGroups, and dispatchQueryResult deduplicates each group
 * and hands it to the ImportAudioVpFragment at the same index. Bus events carry the list traffic:
 * incoming code 1100 toggles preview and 1104 imports a file, while the activity posts 1101 for
 * play state and 1102 for progress as sticky events. Shared state is scanFileBean and
 * lastItemPosition for the item being previewed, plus mutableState, which blocks preview while it
 * reads SCANNING. onCreate must build fragments before the tab layout and pager, since both size
 * themselves from that list.
 */
package com.solnero.androidrecorder.module.file.activity

import ui.ActivityUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callavio.AudioClip
import app.callavio.ResultTypeHolder
import bus.BusEvent
import app.callback.ActionCallback
import channel.ChannelChecks
import collection.CollectionUtils
import com.welbevel.utilslib.utils.LogUtils
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.data.usecase.AllAudioImportUseCase
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity
import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyleCallback
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ItemBinding2
import app.databinding.TabbedSearchBinding
import app.subtitle4.showImportLimitDialog
import audio.AudioUtil
import app.scan.FullAudioScanner
import app.sdk.HarmonyChecker
import html.HtmlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.util.Logger
import media.util.clearImportCache
import media.util.parseUriFile
import app.navigation.GotoActivityUtil
import app.pager.ListPagerAdapter
import audio2.AudioPlayer
import app.core.ResourceProvider
import scan.ScanFileBean
import scan.ScanStatus
import app.ocr.callback.OcrResultCallback
import app.audio.scan.AudioFileScanner
import app.prefs3.AppSettings
import app.prefs3.SettingsPrefs
import app.shortcut.trackShortcutClick
import storage.AudioFileUtils
import app.audio2.TimeConverter
import ui.toast.ToastManager
import track.AudioTrackUtils
import app.ui.showLongToastRes
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 导入音频文件Activity
 */
@AndroidEntryPoint
class ImportAudioActivity : Hilt_ImportAudioActivity(), OcrResultCallback, ActionCallback, OnTabSelectedListener,
    SortStyleCallback {

    /**
     * Item being previewed or last previewed; the progress timer reads it, and stopCurrentPlayback
     * clears its isPlaying flag and rebroadcasts it.
     */
    private var scanFileBean: ScanFileBean? = null
    /**
     * List position of scanFileBean, sent with every 1101 event that reports a stop so the list
     * can redraw that row.
     */
    private var lastItemPosition = 0
    /**
     * Replaced on each player state-1 emission and cancelled in onDestroy, so at most one progress
     * timer runs at a time.
     */
    private var progressTimer: Timer? = null
    /**
     * Created on first use in showSortDialog and then reused for later opens.
     */
    private var sortStyleDialog: SortStyleSelectDialog? = null

    /**
     * Pauses preview on the background or screen-off broadcast unless the matching SettingsPrefs
     * option allows playback to continue; other actions are ignored.
     */
    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.getAction()) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@ImportAudioActivity)) {
                        stopPlayback()
                    }
                }

                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@ImportAudioActivity)) {
                        stopPlayback()
                    }
                }
            }
        }
    }

    // 停止播放
    private fun stopPlayback() {
        // Does nothing when the player is idle, so a background broadcast followed by a screen-off
        // broadcast only pauses once.
        if (player.isPlaying()) {
            player.pause()
            stopCurrentPlayback()
        }
    }

    // 注册广播
    private fun registerScanReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        // Uses LocalBroadcastManager, so only broadcasts sent through the same in-process manager
        // arrive; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(scanReceiver, intentFilter)
    }

    // 取消注册广播
    private fun unregisterScanReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(scanReceiver)
    }

    /**
     * Drives a simulated percentage while the full scan runs: below 90 it adds a tenth of the
     * remaining gap plus one (0→10→19→27, and 80→82), then adds one at a time up to 99, never
     * reaching 100 by itself. It reposts every 200 ms until isScanning2 turns false.
     */
    private inner class ProgressRunnable : Runnable {
        override fun run() {
            // Checked first, so a run already queued when the scan ends returns without updating
            // the text or reposting.
            if (!isScanning2) {
                return
            }
            if (progressValue < 90) {
                progressValue += (90 - progressValue) / 10 + 1
            } else if (progressValue < 99) {
                progressValue += 1
            }
            // Main-looper handler, so touching the view here is on the UI thread.
            binding.textView3.text = getString(R.string.music_import_tab_scan_progress, progressValue)
            handler.postDelayed(this, 200)
        }
    }

    private lateinit var binding: TabbedSearchBinding
    private var stateJob: Job? = null
    private var dataPath: String? = null
    /**
     * Copied from queryListByType's argument before each query; when true, dispatchQueryResult
     * leaves the tab badges unchanged.
     */
    private var forceRefresh = false

    private val logTag: String = "ImportAudioActivity"

    /**
     * Percentage shown in textView3; reset to 0 when a full scan starts and forced to 100 when it
     * finishes.
     */
    private var progressValue = 0
    /**
     * True only between the full scan's SCANNING and its end; stops progressRunnable being posted
     * twice for repeated SCANNING reports.
     */
    private var isScanning2 = false
    /**
     * lateinit: must be assigned before loadIntentData runs inside onCreate, or the first access
     * throws.
     */
    lateinit var importAudioModel: ImportAudioModel
    lateinit var autoSplitModel: AutoSplitModel
    /**
     * Both scanners receive this activity and report back through the save* callbacks below.
     */
    private val audioPresenter = AudioFileScanner(this)
    private val scanViewModel = FullAudioScanner(this)
    private val player = AudioPlayer()
    private var currentTabIndex = 0
    /**
     * These four lists are filled together in initTabLayout, one entry per tab, so index i in each
     * refers to the same tab.
     */
    private val tabs = ArrayList<Tab>()
    private val tabBadges = ArrayList<ImageView>()
    private val tabTextViews = ArrayList<TextView>()
    private val tabIndicators = ArrayList<View>()
    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = ProgressRunnable()
    lateinit var resourceProvider: ResourceProvider
    /**
     * Map keys for the scan results, one per tab; tabTitleIds, tabIconIds and fragments are
     * matched to it by index, so all must keep the same length (8 on API 30 and above, 11 below).
     */
    private var tabTypes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(
            "All", "SOLNERO", "WE_CHAT",
            "QQ", "RECORD", "OTHER",
            "DING_TALK", "BAIDU_SKYDIRVE"
        )
    } else {
        arrayOf(
            "All", "SOLNERO", "WE_CHAT",
            "QQ", "RECORD", "OTHER",
            "DING_TALK", "ENTERPRISE_WECHAT",
            "BAIDU_SKYDIRVE", "TECENT_WEIYUN",
            "XIMALAYA"
        )
    }

    private var tabTitleIds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        intArrayOf(
            R.string.music_import_tab_title_all, R.string.music_import_tab_title_local,
            R.string.music_import_tab_title_mic, R.string.music_import_tab_title_wechat,
            R.string.music_import_tab_title_blue_tooth, R.string.music_import_tab_title_qq,
            R.string.music_import_tab_title_dingding, R.string.music_import_tab_title_baidu
        )
    } else {
        intArrayOf(
            R.string.music_import_tab_title_all, R.string.music_import_tab_title_local,
            R.string.music_import_tab_title_mic, R.string.music_import_tab_title_wechat,
            R.string.music_import_tab_title_blue_tooth, R.string.music_import_tab_title_qq,
            R.string.music_import_tab_title_dingding, R.string.music_import_tab_title_work_wechat,
            R.string.music_import_tab_title_baidu, R.string.music_import_tab_title_qq_music,
            R.string.music_import_xmlaya
        )
    }
    private var tabIconIds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        intArrayOf(
            R.drawable.my_music, R.drawable.phone_music,
            R.drawable.phone_mic, R.drawable.wechat,
            R.drawable.bluetooth, R.drawable.qq,
            R.drawable.ws, R.drawable.android10_8
        )
    } else {
        intArrayOf(
            R.drawable.my_music, R.drawable.phone_music,
            R.drawable.phone_mic, R.drawable.wechat,
            R.drawable.bluetooth, R.drawable.qq,
            R.drawable.ws, R.drawable.wework,
            R.drawable.android10_8, R.drawable.qqmusic, R.drawable.xmlyplay
        )
    }
    /**
     * Capacity only; initFragments adds the entries.
     */
    private val fragments = ArrayList<ImportAudioVpFragment>(tabTypes.size)

    /**
     * Order matters: initFragments fills the list that initTabLayout and initViewPager size from,
     * loadIntentData needs importAudioModel, and initScanner runs last so scan callbacks find tabs
     * and fragments already built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackShortcutClick(intent, R.string.statistic_shortcut_string_2)
        binding = TabbedSearchBinding.inflate(layoutInflater)
        lifecycle.addObserver(this)
        setContentView(binding.root)
        initFragments()
        registerEventBus()
        registerScanReceiver()
        loadIntentData()
        initTitleBar()
        initSearchView()
        initPlayerView()
        initTabLayout()
        initViewPager()
        initImportAudio()
        initAutoSplit()
        initScanner()
    }

    /** 初始化组件 */
    private fun initFragments() {
        // One fragment per entry in tabTypes.
        var h = 0
        var count = tabTypes.size
        while (h < count) {
            fragments.add(ImportAudioVpFragment())
            h++
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // reset rather than pause, since the screen is closing; the list is still told the item
        // stopped.
        if (player.isPlaying()) {
            player.reset()
            stopCurrentPlayback()
        }

        finish()
    }

    override fun onDestroy() {
        // Stops transcoding and both scanners and cancels the timer; scan callbacks that still
        // arrive are filtered by isFinishing in saveScanGroups and ActivityUtils.isAlive in
        // saveProgress.
        unregisterEventBus()
        unregisterScanReceiver()
        importAudioModel.stopTranscoding()
        scanViewModel.release()
        audioPresenter.cancelScan()
        scanViewModel.cancel()
        if (player.isPlaying()) {
            player.reset()
            stopCurrentPlayback()
        }
        progressTimer?.cancel()
        super.onDestroy()
    }

    override fun onEventMessage(event: BusEvent<*>) {
        super.onEventMessage(event)
        // Both codes carry a ScanFileBean in data, and the cast throws for any other type. For
        // 1100 the bean's isPlaying flag is flipped before handleScanResult, so a tap on an idle
        // item starts it and a tap on the playing one stops it; while readonlyState is SCANNING
        // the flag is left alone and a toast is shown.
        if (event.code == 1100 || event.code == 1104) {
            val bean = event.data as ScanFileBean
            val position = event.position
            if (event.code == 1100) {
                if (readonlyState.value != ScanStatus.SCANNING) {
                    bean.isPlaying = !bean.isPlaying
                    handleScanResult(position, bean)
                } else {

                    ToastManager.showNonEmptyMessage(getString(R.string.scanning))
                }
            } else if (event.code == 1104) {
                importAudioToMp3(bean)
            }
        }
    }

    /** 导入音频到MP3 */
    private fun importAudioToMp3(fileBean: ScanFileBean) {
        // Cancels the previous import job so only the latest request continues. Preview is stopped
        // first; a file that AudioUtil.isWithinImportLimit rejects for its duration goes to the
        // auto-split prompt, anything else is imported into dataPath.
        stateJob?.cancel()
        stateJob = lifecycleScope.launch {

            val file = File(fileBean.path)
            if (player.isPlaying()) {
                player.reset()
                stopCurrentPlayback()
            }
            if (!AudioUtil.isWithinImportLimit(file, AudioUtil.getDuration(file))) {
                confirmImportFile(file)
            } else {
                importAudioModel.startImportFile(dataPath, file)
            }
        }
    }

    /**
     * The first lambda, which also records the alert-OK event, starts autoSplitAudio into
     * dataPath; the second does nothing.
     */
    private fun confirmImportFile(file: File) {
        trackEventView(this, R.string.event_0110_record_content, R.string.speed_tone_change)
        showImportLimitDialog(
            {

                autoSplitModel.autoSplitAudio(file, dataPath)
                trackHdEventButtonClick(this, R.string.event_0110_record_content, R.string.event_0406_alert_ok)

            },

            { })
    }

    /**
     * Both observers close the progress and confirm dialogs; only a split result opens the review
     * screen, at the clip's destPath, while resultLiveData just logs its result type.
     */
    private fun initAutoSplit() {
        Logger.e(logTag, "initAutoSplit")
        autoSplitModel.splitLiveData
            .observe(this) { liveGotoBean: AudioClip ->
                Logger.e(logTag, "liveGotoBean $liveGotoBean")
                autoSplitModel.hideProgressDialog()
                autoSplitModel.hideConfirmDialog()
                GotoActivityUtil.gotoAudioReviewFromPath(this, liveGotoBean.destPath)
            }
        autoSplitModel.resultLiveData
            .observe(this) { liveOperateResult: ResultTypeHolder ->
                autoSplitModel.hideProgressDialog()
                autoSplitModel.hideConfirmDialog()
                Logger.e(logTag, "liveOperateResult " + liveOperateResult.resultType + " ")
            }
    }

    /**
     * Each imported file opens the review screen straight away; the copy for
     * HarmonyChecker.isHarmonyOs() runs on Dispatchers.IO without being awaited, so navigation
     * does not wait for it.
     */
    private fun initImportAudio() {
        Logger.e(logTag, "initImportAudio")
        importAudioModel.getImportedFileLiveData()
            .observe(this) { file: File ->
                Logger.e(logTag, "mImportAudioModel liveGotoBean " + file.absolutePath)

                lifecycleScope.launch(Dispatchers.IO) {
                    if (HarmonyChecker.isHarmonyOs()) {
                        AudioFileUtils.copyToExclusiveFolder(file)
                    }
                }

                // 跳转到播放界面
                GotoActivityUtil.gotoAudioReviewFromPath(this, file.absolutePath)
            }
        // The import cache is cleared on every result; only SUCCESS and FAIL show a toast, other
        // results are silent.
        importAudioModel.getOperateResultLiveData()
            .observe(this) { liveResult: AudioOperateResult ->

                clearImportCache()
                Logger.e(logTag, "mImportAudioModel liveResult " + liveResult.result)
                when (liveResult.result) {
                    EnAudioOperateResult.SUCCESS -> ToastManager.showTextRes(R.string.task_success)
                    EnAudioOperateResult.FAIL -> ToastManager.showTextRes(R.string.task_fail)
                    else -> {}
                }
            }
    }

    /** 初始化播放器的视图 */
    private fun initPlayerView() {
        Logger.e(logTag, "initPlayerView")
        // The first component of each PlayerUseCase emission is a state code: 1 restarts the
        // progress timer, 2 marks the previewed item stopped, and other values are ignored.
        val disposal = repository.observeExisting(PlayerUseCase::class.java)
            .subscribe { (playerState) ->
                when (playerState) {
                    // 播放中：每秒同步一次播放进度
                    1 -> {
                        progressTimer?.cancel()
                        progressTimer = Timer()
                        // Fires every 1000 ms after a 1000 ms delay on the timer thread, then
                        // switches to the UI thread before reading the player.
                        progressTimer?.schedule(object : TimerTask() {
                            override fun run() = runOnUiThread {
                                if (scanFileBean?.isPlaying == true) {
                                    val oldProgress = scanFileBean?.progress ?: 0L
                                    // Position is scaled by 1000 to match the millisecond progress
                                    // on the bean; an update is posted only when it moved more
                                    // than 500 ms, e.g. stored 3000 and new 3400 sends nothing,
                                    // new 3600 posts 1102.
                                    val newProgress = (player.getCurrentPosition() * 1000.0).toLong()
                                    if (abs(newProgress - oldProgress) > 500L) {
                                        scanFileBean!!.progress = newProgress
                                        val event = BusEvent(
                                            1102,
                                            scanFileBean,
                                            ScanFileBean::class.java
                                        )
                                        postStickyEvent(event)
                                    }
                                }
                            }
                        }, TimeUnit.SECONDS.toMillis(1L), TimeUnit.SECONDS.toMillis(1L))
                    }

                    // 停止
                    2 -> stopCurrentPlayback()
                }
            }
        addDisposable(disposal)
    }

    /** 初始化ViewPager */
    private fun initViewPager() {
        Logger.e(logTag, "initViewPager")
        val adapter = ListPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps every created page attached instead of destroying
        // off-screen ones, so dispatchQueryResult can update each fragment.
        binding.viewPager.setOffscreenPageLimit(fragments.size)
        binding.viewPager.setAdapter(adapter)
        // Swipes move the tab through this listener; tab taps move the pager through
        // onTabSelected.
        binding.viewPager.addOnPageChangeListener(TabLayoutOnPageChangeListener(binding.tabLayout))
    }

    private fun initScanner() {
        Logger.e(logTag, "initScanner")
        // Both scans start only after the permission is granted; their results arrive later
        // through the save* callbacks.
        permissionHelper.requestPermissionsGrantedOnly(
            this,
            {
                lifecycleScope.launch {
                    audioPresenter.startScanAsync()
                    scanViewModel.scanAsync()
                }
            },
            PermissionCheckModel.cameraPermissions
        )
    }

    private fun initSearchView() {
        Logger.e(logTag, "initSearchView")
        // Search input reaches onSelected and onDeleted, both of which re-run queryListByType
        // without force refresh.
        binding.searchView.setCallback(this@ImportAudioActivity)
        binding.searchView.setAutoSearchEnable(true)
    }

    /** 初始化tabLayout */
    private fun initTabLayout() {
        Logger.e(logTag, "initTabLayout")
        // Tab 0 starts highlighted and bold with its divider visible to match the pager's first
        // page; the others start plain with hidden dividers.
        var i = 0
        val count = fragments.size
        while (i < count) {
            val tab = binding.tabLayout.newTab()
            val itemBinding = ItemBinding2.inflate(layoutInflater)
            val tabView = itemBinding.labelText
            tabView.text = getString(tabTitleIds[i])
            if (i == 0) {
                tabView.setTextColor(ContextCompat.getColor(this, R.color.purple_200))
                itemBinding.dividerView.visibility = View.VISIBLE
                tabView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tabView.setTextColor(ContextCompat.getColor(this, R.color.default_text))
                itemBinding.dividerView.visibility = View.INVISIBLE
            }
            tabTextViews.add(tabView)
            // arrowView shows the tab icon, while iconView is the badge that search results show
            // and selection hides.
            itemBinding.arrowView.setImageResource(tabIconIds[i]) // 修改图标
            tabBadges.add(itemBinding.iconView)
            tab.setCustomView(itemBinding.root)
            binding.tabLayout.addTab(tab)
            tabs.add(tab)
            tabIndicators.add(itemBinding.dividerView)
            i++
        }
        binding.tabLayout.addOnTabSelectedListener(this)
    }

    /** 初始化标题 */
    private fun initTitleBar() {
        Logger.e(logTag, "initTitleBar")
        binding.textView.text = HtmlUtils.fromHtml(getString(R.string.tab_title_msg1))

        binding.headerLayout.setOnClickListener { view: View? ->
            this.onBackClick(view)
        }
        binding.titleText.setOnClickListener { view: View -> this.onScanClick(view) }

        val searchLayout = binding.actionLayout

        // 按条件隐藏排序按钮
        if (ChannelChecks.isFeatureDisabled()) {
            searchLayout.visibility = View.GONE
        } else {
            searchLayout.visibility = View.VISIBLE
            searchLayout.setOnClickListener { view: View -> this.onSortClick(view) }
        }

        binding.progressLayout.setOnClickListener { view: View -> this.onImportClick(view) }
        binding.imageView.setOnClickListener { view: View -> this.onHelpClick(view) }
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onScanClick(view: View) {
        this@ImportAudioActivity.onClickTitleBarAllFile()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSortClick(view: View) {
        this@ImportAudioActivity.showSortDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Stops preview, registers an AllAudioImportUseCase with the current tab's selected items and
     * dataPath, then opens ImportMultipleActivity. The use case is registered before the activity
     * starts, so it is already in the repository when that screen opens.
     */
    private fun onImportClick(view: View?) {
        stopPlayback()
        trackHdEventButtonClick(
            this@ImportAudioActivity,
            R.string.event_0120_shortcut_import,
            R.string.event_0614_import_sure
        )
        repository.registerUseCase(
            AllAudioImportUseCase(
                fragments.get(currentTabIndex).getSelectedItems(), dataPath
            )
        )
        this@ImportAudioActivity.startActivity(
            Intent(
                this@ImportAudioActivity,
                ImportMultipleActivity::class.java
            )
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onHelpClick(view: View?) {
        trackHdEventButtonClick(
            this@ImportAudioActivity,
            R.string.event_0120_shortcut_import,
            R.string.event_0613_import_tip
        )
        GotoActivityUtil.gotoImportPromptActivity(this@ImportAudioActivity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * dataPath may be null when the extra is missing and is passed on as is; key.arg defaults to
     * the event_0120_shortcut_import resource id.
     */
    private fun loadIntentData() {
        Logger.e(logTag, "loadIntentData")
        dataPath = intent.getStringExtra("key.data")
        val extraId = intent.getIntExtra("key.arg", R.string.event_0120_shortcut_import)
        importAudioModel.moduleId = extraId
    }

    /**
     * Enables the import button and switches to the active icon and text color only when tab i has
     * at least one selected item; i must be a valid fragment index.
     */
    private fun updateTabState(i: Int) {
        if (fragments.get(i).getSelectedItems().size > 0) {
            binding.progressLayout.isEnabled = true
            binding.imageView2.setImageResource(R.drawable.add_blue)
            binding.textView9.setTextColor(resourceProvider.getColor(R.color.default_text))
        } else {
            binding.imageView2.setImageResource(R.drawable.add)
            binding.textView9.setTextColor(resourceProvider.getColor(R.color.default_line))
            binding.progressLayout.isEnabled = false
        }
    }

    /**
     * Syncs the pager to the tab, highlights it, hides its badge, saves the position, sets
     * importAudioModel.sceneId from it and refreshes the import button for the new tab's
     * selection.
     */
    override fun onTabSelected(tab: Tab) {
        currentTabIndex = tab.position
        binding.viewPager.setCurrentItem(currentTabIndex)
        if (tabTextViews.size > currentTabIndex) {
            tabTextViews.get(currentTabIndex)
                .setTextColor(ContextCompat.getColor(this, R.color.purple_200))
            tabTextViews.get(currentTabIndex).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        if (tabIndicators.size > currentTabIndex) {
            tabIndicators.get(currentTabIndex).visibility = View.VISIBLE
        }
        // 去掉tab标识
        tabBadges.get(tab.position).visibility = View.GONE

        AudioTrackUtils.saveTabPosition(this, currentTabIndex)
        importAudioModel.sceneId = AudioTrackUtils.sceneIdOf(currentTabIndex)
        updateTabState(currentTabIndex)
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    /**
     * Reverses the highlight; if a preview is running it is reset and the leaving tab's fragment
     * redraws its items so no row still shows as playing.
     */
    override fun onTabUnselected(tab: Tab) {
        val index = tab.position
        if (tabTextViews.size > index) {
            tabTextViews.get(index)
                .setTextColor(ContextCompat.getColor(this, R.color.default_text))
            tabTextViews.get(currentTabIndex).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (tabIndicators.size > index) {
            tabIndicators.get(index).visibility = View.INVISIBLE
        }
        if (player.isPlaying() && fragments.size > tab.position) {
            player.reset()
            stopCurrentPlayback()
            val fragment = fragments.get(tab.position)
            fragment.refreshItems()
        }
    }

    override fun onTabReselected(tab: Tab) {
    }

    /**
     * Runs on the UI thread via saveScanGroups. Tabs whose type key is absent keep their old list
     * and title; for each present key the list is deduplicated, counted into the title, given to
     * the fragment and checked for badges and for being the first non-empty tab. Each list and
     * then the map are cleared, so the caller's map is empty on return.
     */
    private fun dispatchQueryResult(
        typeListMaps: ConcurrentHashMap<String, ArrayList<ScanFileBean>>,
        keyword: String
    ) {
        var i = 0
        val count = fragments.size
        var firstNonEmptyIndex = -1
        while (i < count) {
            if (!typeListMaps.containsKey(tabTypes[i])) {
                i++
                continue
            }
            var dataList: ArrayList<ScanFileBean>? = typeListMaps[tabTypes[i]]
            if (dataList == null) {
                dataList = ArrayList()
            }
            try {
                // LinkedHashSet drops duplicates by ScanFileBean equality while keeping first-seen
                // order, e.g. [a, b, a] becomes [a, b]; if it throws, the original list is kept.
                val set = LinkedHashSet<ScanFileBean>(dataList)
                dataList = ArrayList<ScanFileBean>(set)
            } catch (e: Exception) {
                LogUtils.logError(e.message)
            }

            // The count comes from formatBadgeCount, so 7 items give the title followed by "(7)"
            // and 150 give "(99+)".
            val text = getString(tabTitleIds[i]) + "(%s)"
            tabTextViews.get(i)
                .text = String.format(text, formatBadgeCount(CollectionUtils.sizeOf(dataList)))
            Logger.e(
                logTag,
                "fragment " + getString(tabTitleIds[i]) + "  " + dataList.size
            )
            fragments.get(i)
                .updateList(dataList, keyword)
            // When not forced, a badge shows only for a non-empty keyword with results, so plain
            // listing and sorting never show badges.
            if (!forceRefresh) {
                if (!TextUtils.isEmpty(keyword) && !CollectionUtils.isEmpty(dataList)) {
                    tabBadges.get(i)
                        .visibility = View.VISIBLE
                } else {
                    tabBadges.get(i)
                        .visibility = View.GONE
                }
            }
            if (firstNonEmptyIndex < 0) {
                if (dataList.size > 0) {
                    firstNonEmptyIndex = i
                }
            }
            typeListMaps[tabTypes[i]]?.clear()
            i++
        }
        typeListMaps.clear()

        // The tab to select is the later of the first non-empty tab and the current page: results
        // first in tab 2 with page 4 shown keeps page 4, with page 0 shown selects tab 2. With no
        // results and page 0 shown the index becomes 0, so the check below passes.
        if (binding.viewPager.getCurrentItem() > firstNonEmptyIndex) {
            firstNonEmptyIndex = binding.viewPager.getCurrentItem()
        }
        if (firstNonEmptyIndex >= 0 && tabs.size > firstNonEmptyIndex
            && tabBadges.size > firstNonEmptyIndex
        ) {
            tabBadges.get(firstNonEmptyIndex)
                .visibility = View.GONE
            binding.tabLayout.selectTab(tabs.get(firstNonEmptyIndex))
        }

        // Lists were replaced, so any running preview is reset and its row marked stopped.
        if (player.isPlaying()) {
            player.reset()
            stopCurrentPlayback()
        }
        updateTabState(currentTabIndex)

    }

    override fun saveScanFiles(type: String, keyword: String, list: List<ScanFileBean>) {
    }

    private fun showToast(current: Int) {
        try {
            ToastManager.showTextResourceAlt(current)
        } catch (e: Exception) {
            LogUtils.logError(e.message)
        }
    }

    /**
     * Called from the scanner; the toast is posted to the UI thread only while the activity is
     * alive, and showToast logs any exception instead of throwing.
     */
    override fun saveProgress(type: String, keyWord: String, current: Int) {
        if (ActivityUtils.isAlive(this)) {
            runOnUiThread(Runnable { showToast(current) })
        }
    }

    override fun saveScanGroups(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {
        LogUtils.logTagged(logTag, "onAudioScannerQueryAllResult: type=$type, keyWord=$keyWord")
        // Results that arrive while finishing are dropped before touching views.
        if (isFinishing) {
            return
        }
        runOnUiThread { dispatchQueryResult(hashMap, keyWord) }
    }

    /**
     * Starts as NEED_INIT; only readonlyState is read, in onEventMessage, to refuse preview while
     * scanning.
     */
    private val mutableState = MutableStateFlow<ScanStatus>(ScanStatus.NEED_INIT)
    private val readonlyState: StateFlow<ScanStatus> = mutableState.asStateFlow()

    /**
     * Both scan types set SCANNING, but only the full scan's SCANNED resets it, so after a DB scan
     * alone the state stays SCANNING. A DB scan's end re-runs the query; a full scan drives the
     * progress bar and then queries its own results; any other type stops the progress updates.
     */
    override fun saveScanSummary(type: String, enScanStatus: ScanStatus) {
        Logger.e(logTag, "onAudioScannerStatusChange " + enScanStatus)

        lifecycleScope.launch {
            when (type) {
                "DB_SCAN" -> when (enScanStatus) {
                    ScanStatus.SCANNING -> this@ImportAudioActivity.mutableState.value = ScanStatus.SCANNING
                    // A DB scan ending after the full scan keeps the full scan's list.
                    ScanStatus.SCANNED -> queryListByType(binding.searchView.searchCondition, false)
                    else -> {}
                }

                "FULL_SCAN" -> when (enScanStatus) {
                    ScanStatus.SCANNING -> {
                        // Guards against restarting the progress from 0 when SCANNING is reported
                        // more than once.
                        if (!isScanning2) {
                            isScanning2 = true
                            progressValue = 0
                            handler.post(progressRunnable)
                        }
                        binding.linearLayout6.visibility = View.VISIBLE
                        this@ImportAudioActivity.mutableState.value = ScanStatus.SCANNING
                    }

                    ScanStatus.SCANNED -> {
                        isScanning2 = false
                        handler.removeCallbacks(progressRunnable)
                        // Set explicitly because progressRunnable stops at 99.
                        progressValue = 100
                        binding.textView3.text = getString(R.string.music_import_tab_scan_progress, progressValue)
                        binding.linearLayout6.visibility = View.GONE
                        scanViewModel.queryListByType(binding.searchView.searchCondition)
                        this@ImportAudioActivity.mutableState.value = ScanStatus.SCANNED
                    }

                    else -> {}
                }

                else -> {
                    // 停止扫描
                    isScanning2 = false
                    handler.removeCallbacks(progressRunnable)
                }
            }
        }
    }

    /**
     * To start, any current preview is reset and the old item reported stopped before scanFileBean
     * and lastItemPosition are overwritten, since stopCurrentPlayback reads them; the new item is
     * then announced with 1101 at its position. To stop, the player is reset and 1101 goes out
     * with lastItemPosition.
     */
    private fun handleScanResult(itemPosition: Int, bean: ScanFileBean) {
        this.trackTask(R.string.task_v1_play)
        if (bean.isPlaying) {
            if (player.isPlaying()) {
                player.reset()
                stopCurrentPlayback()
            }
            player.setAudioSource(bean.path)
            player.start()
            lastItemPosition = itemPosition
            scanFileBean = bean
            val event = BusEvent(
                1101,
                bean,
                itemPosition,
                ScanFileBean::class.java
            )
            postStickyEvent(event)
        } else {
            player.reset()
            val event = BusEvent(
                1101,
                bean,
                lastItemPosition,
                ScanFileBean::class.java
            )
            postStickyEvent(event)
        }
    }

    /**
     * After the permission is granted, API 30 and above opens the system picker for audio with
     * request code 1, and lower versions open the file manager at dataPath; both scans are then
     * restarted.
     */
    private fun onClickTitleBarAllFile() {
        permissionHelper.requestPermissionsGrantedOnly(this@ImportAudioActivity, {
            lifecycleScope.launch {
                trackHdEventButtonClick(
                    this@ImportAudioActivity,
                    R.string.event_0120_shortcut_import,
                    R.string.event_0120_shortcut_import,
                    R.string.event_0202_import_manual
                )

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    val it = Intent(Intent.ACTION_GET_CONTENT)
                    it.setType("audio/*")
                    it.addCategory(Intent.CATEGORY_OPENABLE)
                    this@ImportAudioActivity.startActivityForResult(it, 1)
                } else {
                    GotoActivityUtil.gotoFileManagerActivity(this@ImportAudioActivity, dataPath)
                }
                audioPresenter.startScanAsync()
                scanViewModel.scanAsync()

            }
        }, PermissionCheckModel.cameraPermissions)
    }

    /**
     * A parsed file is posted as a 1104 event, which onEventMessage routes to importAudioToMp3.
     * Null data, as on cancel, is silent; data that cannot be parsed shows a failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lifecycleScope.launch {
            val file = parseUriFile(this@ImportAudioActivity, data)
            if (file == null) {
                if (data != null) showLongToastRes(R.string.task_fail)
            } else {
                val event = BusEvent(
                    1104,
                    ScanFileBean(file.getAbsolutePath()),
                    ScanFileBean::class.java
                )
                postStickyEvent(event)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showSortDialog() {
        trackHdEventButtonClick(
            this,
            R.string.event_0120_shortcut_import,
            R.string.event_0120_shortcut_import,
            R.string.event_0114_sort_by
        )

        // The dialog receives whether preview is running and the saved sort style before each
        // show.
        runOnUiThread {
            if (sortStyleDialog == null) {
                sortStyleDialog = SortStyleSelectDialog(this@ImportAudioActivity)
            }
            sortStyleDialog?.let {
                it.setCallback(this@ImportAudioActivity)
                it.setmSortStyle(
                    this@ImportAudioActivity.player.isPlaying(),
                    AppSettings.getInstance().importFileSortStyle
                )
                it.show()
            }
        }
    }

    /**
     * The new style is saved before the query runs; forceRefresh true leaves the badges unchanged.
     */
    override fun onSortSelected(sortStyle: SortStyle) {
        AppSettings.getInstance().importFileSortStyle = sortStyle
        queryListByType(binding.searchView.editText.text.toString(), true)
        AudioTrackUtils.saveSortStyle(this@ImportAudioActivity, sortStyle)
    }

    override fun onSelected(query: String) {
        queryListByType(query, false)
    }

    override fun onDeleted(query: String) {
        queryListByType(query, false)
    }

    /**
     * forceRefresh is set inside the coroutine just before the query, and dispatchQueryResult
     * reads it when results return. Once the full scan reports SCANNED its results are queried;
     * until then audioPresenter answers the keyword.
     */
    private fun queryListByType(keyword: String, forceRefresh1: Boolean) {
        lifecycleScope.launch {
            forceRefresh = forceRefresh1
            if (scanViewModel.status == ScanStatus.SCANNED) {
                scanViewModel.queryListByType(keyword)
            } else {
                audioPresenter.queryByKeyword(keyword)
            }
        }
    }

    /**
     * 100 gives "99+", 99 gives "99", 0 gives "0".
     */
    private fun formatBadgeCount(count: Int): String {
        return if (count > 99) {
            (99.toString() + "+")
        } else {
            "" + count
        }
    }

    override fun onCancel2() {
    }

    /**
     * Only records the cancel event.
     */
    override fun onCancel3() {
        trackHdEventButtonClick(
            this@ImportAudioActivity,
            R.string.event_0120_shortcut_import,
            R.string.event_0120_shortcut_import,
            R.string.event_0203_import_cancel
        )
    }

    /**
     * Only records the confirm event and the task.
     */
    override fun onConfirm() {
        trackHdEventButtonClick(
            this@ImportAudioActivity,
            R.string.event_0120_shortcut_import,
            R.string.event_0202_import_confirm
        )
        this@ImportAudioActivity.trackTask(R.string.task_retrieve_cancel)
    }

    /**
     * Leaves the player alone and only marks the item stopped and posts 1101 with
     * lastItemPosition; callers stop the player themselves. Nothing happens before the first
     * preview.
     */
    private fun stopCurrentPlayback() {
        if (null != scanFileBean) {
            scanFileBean!!.isPlaying = false
            val event = BusEvent(
                1101,
                scanFileBean,
                lastItemPosition,
                ScanFileBean::class.java
            )
            postStickyEvent(event)
        }
    }


    /**
     * progress is in milliseconds and converted to seconds for seekTo; ignored when nothing is
     * playing.
     */
    fun updateProgress(progress: Long) {
        if (player.isPlaying()) {
            player.seekTo(TimeConverter.millisToSecondsFloat(progress))
        }
    }

}
