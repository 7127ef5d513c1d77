/*
 * Shows speaker categories as tabs over a pager and previews a speaker's sample audio in one
 * shared player. onCreate reads the launch extras, builds the toolbar and subscribes to the
 * classification list, then requests that list. When the list arrives, initViewPager may add a
 * history tab, moves the multi-emotion category forward, and builds one fragment and one custom
 * tab header per category. Preview requests arrive as bus events with code 1003; onEventMessage
 * sets the audio URL, starts the player and records selectBean, and each state change is announced
 * with code 1002. Playback stops on a repeating timeout check, tab switches, pause, back, destroy,
 * and the local background or screen-off broadcasts.
 */
package com.solnero.androidrecorder.module.file.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import audioplayer.HdExoPlayerWrapper
import com.welbevel.utilslib.utils.AppStatusHelper
import com.welbevel.utilslib.utils.AppStatusTracker
import com.welbevel.utilslib.utils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AllAnchorData
import com.solnero.androidrecorder.data.AnchorRepo
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.fragment.SpeakerSetNewFragment
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.SpeakerClassify
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TabPagerBinding3
import app.databinding.TitleItemBinding
import bus.BusEvent
import ext.setVisible
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.GotoActivityUtil
import app.pager.ListPagerAdapter
import playback.AudioPlaybackCallback
import app.prefs3.SettingsPrefs
import app.recognize.trackSpeakerDetail

/**
 * Activity for selecting a speaker voice (TTS anchors).
 * Manages a ViewPager with multiple tabs (classifications), handles audio playback for voice preview,
 * and integrates with the SpeakerNewViewModel for data loading and management.
 * Supports history and emotion-based playback.
 *
 * 选择说话人（TTS 音色）的 Activity。
 * 管理带有多个标签（类别）的 ViewPager，处理音色预览的音频播放，
 * 并与 SpeakerNewViewModel 集成以加载和管理数据。
 * 支持历史记录和基于情感的播放。
 */
@AndroidEntryPoint
class SpeakerSetNewActivity : Hilt_SpeakerSetNewActivity(), TabLayout.OnTabSelectedListener,
    ViewPager.OnPageChangeListener, AudioPlaybackCallback, AppStatusTracker.Callback {

    /**
     * createIntent stores the text, source page and text-changed flag under the same keys that
     * onCreate reads back, so renaming a key here means changing it there too.
     */
    companion object {
        /**
         * Creates an Intent to start this activity.
         * 创建启动该 Activity 的 Intent。
         */
        fun createIntent(
            context: Context,
            editSrt: String,
            sourcePage: Int,
            isTextChanged: Boolean
        ) = Intent(context, SpeakerSetNewActivity::class.java).also {
            val bundle = Bundle()
            bundle.putString("key.edit.text", editSrt)
            bundle.putInt("key.source.page", sourcePage)
            bundle.putBoolean("extra_is_text_changed", isTextChanged)
            it.putExtras(bundle)
        }
    }

    /**
     * In the shown code, this injected view model is only given the lifecycle callback and has its
     * selectTitle observed; all speaker data comes from speakerViewModel.
     */
    @Inject
    lateinit var viewModel: AudioFileSelectViewModel
    /**
     * ListPagerAdapter for managing the fragments displayed in the ViewPager.
     * ListPagerAdapter，用于管理 ViewPager 中显示的 fragments。
     */
    private var pagerAdapter: ListPagerAdapter<*>? = null
    /**
     * Source page from the launch intent, defaulting to 0; it is used only as the first argument
     * of the try-listen tracking call.
     */
    private var sourcePage = 0

    /**
     * Currently selected tab index.
     * 当前选中的标签索引。
     */
    private var selectedIndex = 0

    /**
     * Currently selected speaker bean.
     * 当前选中的说话人 Bean。
     */
    private var selectBean: SpeakerNewBean? = null
    /**
     * View Binding for the activity layout.
     * Activity 布局的 View Binding。
     */
    private lateinit var mBinding: TabPagerBinding3
    /**
     * Supplies the classification LiveData and history anchors, and carries the isTextChanged flag
     * that each category fragment receives at creation.
     */
    private val speakerViewModel: SpeakerNewViewModel by viewModels()
    /**
     * Every preview uses this one player, created at field initialisation with the activity and
     * released in onDestroy.
     */
    private val player = HdExoPlayerWrapper(this)

    /**
     * List of fragments displayed in ViewPager.
     * ViewPager 中显示的 fragments 列表。
     */
    private val fragments = ArrayList<BaseFragment>(2)
    /**
     * List of speaker classifications (categories).
     * 说话人分类（类别）列表。
     */
    private var classifies = ArrayList<SpeakerClassify>()
    /**
     * List of view indicators for tabs.
     * 标签指示器视图列表。
     */
    private val vIndicators = ArrayList<View>()
    /**
     * Edit text passed from previous screen.
     * 从上一屏幕传递的编辑文本。
     */
    private var editText = ""
    /**
     * The tabs, tabTextViews and vIndicators lists are filled in the same loop, so index i in each
     * refers to the same category and fragment.
     */
    private val tabs = ArrayList<TabLayout.Tab>()
    /**
     * List of TextViews in tab headers.
     * 标签头部中的 TextViews 列表。
     */
    private val tabTextViews = ArrayList<TextView>()
    /**
     * Index of the emotion item currently being previewed.
     * 当前试听的情感项索引。
     */
    private var playPosition = -1

    // 广播接收器：监听前后台切换和熄屏事件
    /**
     * BroadcastReceiver to listen for screen background and screen off events.
     * BroadcastReceiver，用于监听前后台切换和熄屏事件。
     */
    private val screenStateReceiver = object : BroadcastReceiver() {
        // Each action is checked against its own setting, so background and screen-off can be
        // allowed or blocked independently; other actions are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@SpeakerSetNewActivity)) {
                        stopPlaybackIfPlaying()
                    }
                }
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@SpeakerSetNewActivity)) {
                        stopPlaybackIfPlaying()
                    }
                }
            }
        }
    }

    // 播放超时定时任务
    private val timeoutRunnable = PlaybackTimeoutChecker()

    /**
     * The check reschedules itself every 300 ms until the player position passes 40000, then stops
     * the player and posts 1002. It expects selectBean to be set, which onEventMessage does before
     * it starts the check.
     */
    private inner class PlaybackTimeoutChecker : Runnable {
        override fun run() {
            if (player.currentPosition3 > 40000L) {
                // 播放时间超过40秒，停止播放
                player.stop2(true)
                selectBean!!.isPlaying = false
                postEvent(BusEvent<SpeakerNewBean>(1002))
                handler.removeCallbacks(timeoutRunnable)
            } else {
                // 还未超过40秒，继续检查
                handler.postDelayed(this, 300)
            }
        }
    }

    /**
     * Bound to the main looper, so the timeout check runs on the UI thread, the same thread as the
     * player calls made from events and lifecycle methods.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Observes the selected title; no action is taken on changes.
     * 观察选中的标题，变化时不做处理。
     */
    private fun observeAudioData() {
        // The observer is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        viewModel.selectTitle.observe(
            this
        ) {

        }
    }

    /**
     * Appends the emotion name to the voice name for emotional anchors.
     * 多情感主播在音色名后拼接情感名称。
     */
    private fun getAnchorName(voiceName: String, emotion: String, isEmotional: Boolean): String {
        // Example: ("VoiceA", "happy", true) gives "VoiceA-happy", while ("VoiceA", "", true) or
        // ("VoiceA", "happy", false) gives "VoiceA".
        return if (isEmotional && emotion.isNotEmpty()) "$voiceName-$emotion" else voiceName
    }

    override fun onInitData() {
        super.onInitData()
        // This runs last in onCreate, after initViews has subscribed to classifyLiveData, so the
        // list is requested only once its observer exists.
        speakerViewModel.requestSpeakeList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and initViews, because both use
        // mBinding.
        mBinding = TabPagerBinding3.inflate(layoutInflater)
        viewModel.setViewCallback(bindLifecycle())
        setContentView(mBinding.root)
        // If the extra is absent, calling toString() on the null result gives the text "null", not
        // an empty string.
        editText = intent.getStringExtra("key.edit.text").toString()
        sourcePage = intent.getIntExtra("key.source.page", 0)
        speakerViewModel.isTextChanged = intent.getBooleanExtra("extra_is_text_changed", false)
        LogUtils.i("SpeakerSetNewActivity: isTextChanged=${speakerViewModel.isTextChanged}")
        initViews()
        registerEventBus()
        registerScreenReceiver()
        AppStatusHelper.addCallback(this)
        observeAudioData()
        // The order matters: the views and observers are set up first, then receivers and
        // callbacks are registered, and only then is data requested.
        onInitData()
    }

    /**
     * 载入分类
     */
    /**
     * Loads and configures speaker categories into the ViewPager and TabLayout.
     * 加载并配置说话人分类到 ViewPager 和 TabLayout 中。
     */
    private fun initViewPager(newClassifies: List<SpeakerClassify>) {
        // This runs on lifecycleScope, so it is cancelled if the activity is destroyed while the
        // history load is still pending.
        lifecycleScope.launch {
            classifies.clear()

            // 在 IO 线程加载历史音色
            val historyAnchorList = withContext(Dispatchers.IO) {
                // History anchors are read on the IO dispatcher; the code after this line resumes
                // on the main thread to touch the views.
                speakerViewModel.loadHistoryAnchors()
            }

            // The history tab uses the id "-1000" and goes first, but only when at least one
            // history anchor exists.
            if (historyAnchorList.isNotEmpty()) {
                classifies.add(
                    SpeakerClassify(
                        "-1000",
                        getString(R.string.history),
                        10
                    )
                )
            }

            classifies.addAll(newClassifies)

            // 查找并调整分类位置
            var pIndex = classifies.indexOfFirst {
                "多情感主播" == it.classifyname
            }

            // The multi-emotion category moves directly after the history tab, or to the front if
            // there is none. Example: [History, A, B, Multi] gives pIndex 3 and target 1, so the
            // result is [History, Multi, A, B]. If it is already in place, nothing moves.
            if (pIndex != -1 && pIndex != (if (historyAnchorList.isNotEmpty()) 1 else 0)) {
                val process = classifies.removeAt(pIndex)
                classifies.add(if (historyAnchorList.isNotEmpty()) 1 else 0, process)
            }

            for (i in classifies.indices) {
                // Each fragment gets its category, the edit text and the text-changed flag, in the
                // same order as classifies, so pager page i matches category i.
                val fragment = SpeakerSetNewFragment.newInstance(classifies[i], editText, speakerViewModel.isTextChanged)
                fragments.add(fragment)
            }

            // 使用 ListPagerAdapter 管理 fragments
            pagerAdapter = ListPagerAdapter(supportFragmentManager, fragments)
            // This adapter wraps the fragments list built above.
            mBinding.viewPager.adapter = pagerAdapter
            for (i in fragments.indices) {
                val tab = mBinding.tabLayout.newTab()
                val tabInflate = TitleItemBinding.inflate(layoutInflater)
                var menuItemName = tabInflate.titleText
                val tabName = classifies[i].classifyname

                // Two category names are swapped for localized titles; any other name is shown as
                // it comes from the data.
                val resultStr = when (tabName) {
                    "英语" -> {
                        getString(R.string.classify_en)
                    }

                    "多情感主播" -> {
                        getString(R.string.anchor_multi_emotion_title)
                    }

                    else -> {
                        tabName
                    }
                }
                menuItemName.setText(resultStr)

                // The first tab starts with the selected look (visible divider, accent color) and
                // the others start unselected, matching the select of tab 0 below.
                if (i == 0) {
                    tabInflate.divider.visibility = View.VISIBLE
                    menuItemName.textSize = 14f
                    menuItemName.setTextColor(
                        ContextCompat.getColor(
                            this@SpeakerSetNewActivity,
                            com.mobile.auth.R.color.colorAccent
                        )
                    )
                } else {
                    tabInflate.divider.visibility = View.INVISIBLE
                    menuItemName.textSize = 14f
                    menuItemName.setTextColor(
                        ContextCompat.getColor(
                            this@SpeakerSetNewActivity,
                            R.color.color333
                        )
                    )
                }
                // These three adds, together with tabs.add, keep the parallel lists aligned by
                // index; onTabSelected and onTabUnselected check their sizes before indexing.
                tabTextViews.add(menuItemName)
                tab.customView = tabInflate.rootView
                mBinding.tabLayout.addTab(tab)
                tabs.add(tab)
                vIndicators.add(tabInflate.divider)
            }

            // The listeners are attached only after every tab and indicator exists, so the
            // callbacks always find complete lists.
            mBinding.tabLayout.addOnTabSelectedListener(this@SpeakerSetNewActivity)
            mBinding.tabLayout.getTabAt(0)?.select()
            // Together with onPageSelected, this keeps the selected tab in step when the user
            // swipes the pager.
            mBinding.viewPager.addOnPageChangeListener(this@SpeakerSetNewActivity)
        }
    }

    private fun initViews() {
        // The back button only finishes the activity; it does not reset the playing flags that
        // onBackPressed clears.
        mBinding.toolbarInclude.tvTitle.text = "选择配音主播"
        mBinding.toolbarInclude.ivBack.setOnClickListener {
            finish()
        }
        val ivOptions = mBinding.toolbarInclude.btnEntrance
        ivOptions.setVisible(true)
        mBinding.toolbarInclude.btnEntrance.setOnClickListener {
            GotoActivityUtil.gotoAnchorSearchActivity(this)
        }
        subscribeViewModel(speakerViewModel)
        subscribeObservable(speakerViewModel.classifyLiveData) {
            // This runs each time classifyLiveData emits a new list.
            initViewPager(it)
        }
    }

    /**
     * 判断是否是试听播放相关事件
     */
    private fun isTryListenEvent(busEvent: BusEvent<*>): Boolean {
        // onEventMessage ignores every bus event whose code is not 1003.
        return busEvent.code == 1003
    }

    /**
     * 注册屏幕状态广播接收器
     */
    private fun registerScreenReceiver() {
        // The receiver is registered with LocalBroadcastManager, so it only receives broadcasts
        // sent inside this app process, and only these two actions.
        val filter = IntentFilter().apply {
            addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
            addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        }
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(screenStateReceiver, filter)
    }

    /**
     * 如果正在播放，停止播放
     */
    private fun stopPlaybackIfPlaying() {
        // This only stops the player; it neither changes selectBean nor posts an event.
        if (player.isPlaying) {
            player.stop2(true)
        }
    }

    /**
     * 注销屏幕状态广播接收器
     */
    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(screenStateReceiver)
    }

    /**
     * This is an AppStatusTracker callback. It does not check which activity was passed, so any
     * paused activity triggers the settings check.
     */
    override fun onActivityPaused(activity: Activity?) {
        if (!SettingsPrefs.isAllowPlaybackInBackground(this)) {
            stopPlaybackIfPlaying()
        }
    }

    /**
     * super runs first, so the base class sees every event before this method filters them.
     */
    override fun onEventMessage(busEvent: BusEvent<*>) {
        super.onEventMessage(busEvent)
        if (!isTryListenEvent(busEvent)) {
            return
        }
        // The event data is cast to SpeakerNewBean, and position indexes that anchor's emolistens
        // list.
        val anchor = busEvent.data as SpeakerNewBean
        val position = busEvent.position
        when (busEvent.code) {
            1003 -> {
                // When the event's anchor has isPlaying set, the event is a play request;
                // otherwise it is a stop request.
                if (anchor.isPlaying) {
                    // Any current preview is stopped first, so only one preview plays at a time.
                    // An anchor with no sample still stops playback and clears the flag.
                    player.stop2(true)
                    // 检查是否需要播放：普通主播检查 listen，多情感检查 emolistens
                    if (!anchor.isEmotional() && anchor.listen.isEmpty()) {
                        selectBean?.isPlaying = false
                        postEvent(BusEvent<SpeakerNewBean>(1002))
                        return
                    }
                    // 多情感主播需要检查 emolistens 是否为空
                    if (anchor.isEmotional()) {
                        val emoList = anchor.emolistens
                        if (emoList.isNullOrEmpty()) {
                            selectBean?.isPlaying = false
                            postEvent(BusEvent<SpeakerNewBean>(1002))
                            return
                        }
                        // For an emotional anchor, the list must be non-empty and the entry at
                        // position must have a URL; otherwise the flag is cleared and 1002 is
                        // posted.
                        if (emoList.get(position).listen.isEmpty()) {
                            selectBean?.isPlaying = false
                            postEvent(BusEvent<SpeakerNewBean>(1002))
                            return
                        }
                    }

                    // 设置音频源：多情感主播根据 position 获取对应的音频 URL
                    if (anchor.isEmotional()) {
                        anchor.emolistens?.let {
                            player.setAudioUrl(it[position].listen)
                        }
                        // playPosition is only updated for emotional anchors; a plain anchor
                        // leaves the previous value.
                        playPosition = position
                    } else {
                        player.setAudioUrl(anchor.listen)
                    }

                    selectBean?.let {
                        // If another anchor was playing before, its flag is cleared and 1002 is
                        // posted so that its row can update.
                        if (anchor.id != it.id) {
                            it.isPlaying = false
                            postEvent(BusEvent<SpeakerNewBean>(1002))
                        }
                    }

                    // 通过 anchorId 获取对应的情感位置并取得情感名称
                    val emotionChinese = anchor.emolistens?.let {
                        // The emotion name for tracking comes from the position AnchorRepo stores
                        // for this anchor id, not from the event's position. Anchors without
                        // emolistens, or with no name found, use "".
                        val emotionPosition = AnchorRepo.getEmotionPositionByAnchorId(anchor.id)
                        AnchorRepo.getEmotionChinese(it[emotionPosition].emotion) ?: ""
                    } ?: ""
                    // 试听数据埋点
                    trackSpeakerDetail(
                        sourcePage,
                        getString(R.string.statistic_anchor_try_listen),
                        getAnchorName(anchor.voicename, emotionChinese, anchor.isEmotional())
                    )

                    player.start()
                    // selectBean is set after start, so the timeout check and the playback
                    // callbacks act on this anchor.
                    selectBean = anchor

                    // 启动播放超时检查
                    handler.postDelayed(timeoutRunnable, 100)

                } else {
                    // This is the stop-request branch. It and a completed play request both end
                    // with the 1002 post below, while the early returns post it themselves.
                    selectBean?.isPlaying = false
                    player.stop2(true)
                }
                postEvent(BusEvent<SpeakerNewBean>(1002))
            }
        }
    }

    /**
     * Passes a returned result back to the caller and closes this screen.
     * 将返回的结果传回调用方并关闭当前页面。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with request code 11005 and non-null data is passed straight on to this
        // screen's caller, and this screen finishes. Any other result only reaches super.
        if (requestCode == 11005 && data != null) {
            setResult(RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The flags are reset before playback stops, so anchors no longer show as playing once
        // this screen is gone.
        AllAnchorData.resetAllIsPlaying()
        stopPlaybackIfPlaying()
        super.onBackPressed()
    }

    override fun onDestroy() {
        AllAnchorData.resetAllIsPlaying()
        stopPlaybackIfPlaying()
        // The timeout check is removed before release, so it cannot query the player after
        // release.
        handler.removeCallbacks(timeoutRunnable)
        player.release()
        unregisterEventBus()
        // Unregistering the receiver and removing the AppStatusHelper callback undo the
        // registrations made in onCreate.
        unregisterScreenReceiver()
        AppStatusHelper.removeCallback(this)
        stopPlaybackIfPlaying()
        super.onDestroy()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    /**
     * Handles page selection and syncs with TabLayout.
     * 处理页面选择并与 TabLayout 同步。
     */
    override fun onPageSelected(position: Int) {
        // The non-null assertion relies on there being one tab per page, since both are built in
        // the same loop.
        mBinding.tabLayout.getTabAt(position)!!.select()
    }

    /**
     * This only stops the player; selectBean's flag and the UI are left as they are.
     */
    override fun onPause() {
        super.onPause()
        if (player.isPlaying) {
            player.stop2(true)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Handles tab selection changes.
     * Updates UI styles, stops playback, and syncs ViewPager.
     * 处理标签选择变化。
     * 更新 UI 样式，停止播放，并同步 ViewPager。
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The pager is moved to the tab's index, and the index is saved for onTabUnselected.
        selectedIndex = tab!!.position
        mBinding.viewPager.currentItem = selectedIndex
        if (vIndicators.size > selectedIndex) {
            vIndicators[selectedIndex].visibility = View.VISIBLE
        }
        if (tabTextViews.size > selectedIndex) {
            val tabTextView = tabTextViews[selectedIndex]
            tabTextView.textSize = 14f
            tabTextView.setTextColor(ContextCompat.getColor(this, com.mobile.auth.R.color.colorAccent))
            tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // Switching tabs ends any preview and posts 1002 as a sticky event.
        if (player.isPlaying) {
            selectBean?.isPlaying = false
            player.stop2(true)
            postStickyEvent(BusEvent<SpeakerNewBean>(1002))
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    /**
     * This hides the indicator of the tab passed in, then restyles and hides the indicator of the
     * tab at selectedIndex, with the usual size checks.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.position
        if (vIndicators.size > position) {
            vIndicators[position].visibility = View.INVISIBLE
        }

        if (tabTextViews.size > selectedIndex) {
            val tabTextView = tabTextViews[selectedIndex]
            tabTextView.textSize = 14f
            tabTextView.setTextColor(ContextCompat.getColor(this, R.color.color999))
            tabTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        if (vIndicators.size > selectedIndex) {
            vIndicators[selectedIndex].visibility = View.INVISIBLE
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {

    }

    // AudioPlaybackCallback implementation
    /**
     * Starts the playback timeout check.
     * 启动播放超时检查。
     */
    override fun onPlaybackStart() {
        // This posts the timeout check with no delay; onEventMessage also posts it 100 ms after
        // start.
        handler.postDelayed(timeoutRunnable, 0L)
    }

    /**
     * Stops the timeout check and resets the selected speaker to not playing.
     * 停止超时检查，并将选中的说话人重置为未播放状态。
     */
    override fun onPlaybackCompleted() {
        // The timeout check is cancelled, and the selected anchor is marked not playing with its
        // state set to STATE_PLAYING.
        handler.removeCallbacks(timeoutRunnable)
        selectBean?.let {
            it.isPlaying = false
            it.setState(PlayState.STATE_PLAYING)
            postStickyEvent(BusEvent<SpeakerNewBean>(1002))
        }
    }

    /**
     * On error, the check is cancelled and only the playing flag is cleared; the error text is not
     * used.
     */
    override fun onPlaybackError(error: String) {
        handler.removeCallbacks(timeoutRunnable)
        selectBean?.let {
            it.isPlaying = false
            postStickyEvent(BusEvent<SpeakerNewBean>(1002))
        }
    }

    override fun onPlaybackPaused() {
    }

    /**
     * Called when buffering state changes.
     * When loading, shows a loading indicator; otherwise ensures UI reflects playing state.
     * 缓冲状态变化时调用。加载时显示加载指示器；否则确保 UI 反映播放状态。
     */
    override fun onPlaybackProgress(playing: Boolean) {
        // A false playing value is treated as loading. Example: false sets STATE_LOADING, true
        // sets STATE_PLAYING, and each change posts a sticky 1002.
        val isLoading = !playing
        selectBean?.let {
            if (isLoading) {
                it.setState(PlayState.STATE_LOADING)
            } else {
                it.setState(PlayState.STATE_PLAYING)
            }
            postStickyEvent(BusEvent<SpeakerNewBean>(1002))
        }
    }
}
