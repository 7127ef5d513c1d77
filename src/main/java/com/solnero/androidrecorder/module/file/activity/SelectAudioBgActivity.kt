/*
 * A screen for choosing background music, shown as a tab bar linked to a ViewPager. One tab and
 * one SelectAudioFragment is built per category that BackGroundVoiceViewModel returns, after a
 * fixed leading category. The toolbar has three actions: go back, open the local music picker
 * after a storage permission request, or turn background music off in the shared CalnoTroConfig
 * settings. Tab selection and page swipes drive each other through the listener callbacks. Preview
 * playback goes through PlayVoiceViewModel and is paused on back, on destroy, and on app-local
 * background or screen-off broadcasts when settings disallow it.
 */
package com.solnero.androidrecorder.module.file.activity

import app.adapter4.BackgroundVoiceAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import app.files.ActivityCollector
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.fragment.SelectAudioFragment
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.BackGroundVoiceData
import com.solnero.androidrecorder.network.repository.PlayVoiceViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CounterItemBinding
import app.databinding.TabPagerBinding
import javax.inject.Inject
import app.pager.ListPagerAdapter
import permission.PermissionUtil
import app.prefs3.SettingsPrefs
import app.prefs3.CalnoTroConfig
import app.recognize.toAudioNameRes
import app.calnotro.rules.MusicCloseStore
import ui.toast.ToastManager

/**
 * Hilt-injected activity that listens to its own tab bar and pager, and to voice clicks from its
 * SelectAudioFragment pages.
 */
@AndroidEntryPoint
class SelectAudioBgActivity : Hilt_SelectAudioBgActivity(), TabLayout.OnTabSelectedListener,
      ViewPager.OnPageChangeListener, SelectAudioFragment.OnVoiceClickListener {

    /**
     * Only written by the no-background button, which sets closeMusicClicked to true.
     */
    @Inject
    lateinit var calnoTroSPManager: MusicCloseStore

    private lateinit var mBinding: TabPagerBinding

    /**
     * Gets the lifecycle callback in onCreate, and its selectTitle is observed in
     * observeViewModelData.
     */
    @Inject
    lateinit var viewModel: AudioFileSelectViewModel

    private val externalTabKey = "external"
    private val fileManagerTabKey = "file_manager"

    /**
     * fragments, selectIndicators, tabs and tabTextViews are parallel lists indexed by tab
     * position, cleared and refilled together in setupTabs; voices follows the same index.
     */
    private val fragments = ArrayList<BaseFragment>(2)
    private val tabKeys = arrayOf(externalTabKey, fileManagerTabKey)
    private val selectIndicators = ArrayList<View>()
    private val tabs = ArrayList<TabLayout.Tab>()
    private val tabTextViews = ArrayList<TextView>()
    /**
     * Updated in onTabSelected; onTabUnselected also reads it to reset text size and color.
     */
    private var selectedTabPosition = 0

    /**
     * Activity-scoped view models: one supplies the category list, the other plays and pauses
     * previews.
     */
    private val backGroundVoiceViewModel: BackGroundVoiceViewModel by viewModels()
    private val playVoiceViewModel: PlayVoiceViewModel by viewModels()

    /**
     * Replaced with a new adapter each time setupTabs rebuilds the pages.
     */
    private var pagerAdapter: ListPagerAdapter<*>? = null
    private val voices = ArrayList<BackGroundVoiceData>()

    /**
     * 页面来源，用于埋点上报
     */
    private val sourcePage: Int by lazy {
        // Falls back to 0 when the intent or the extra is missing; openLocalBgmPage passes it
        // through toAudioNameRes for tracking.
        intent?.getIntExtra("sourcePage", 0) ?: 0
    }

    /**
     * The binding must be inflated before setContentView and initViews use it; initViews also
     * starts the category request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = TabPagerBinding.inflate(layoutInflater)
        viewModel.setViewCallback(bindLifecycle())
        setContentView(mBinding.root)
        initViews()
        ActivityCollector.addActivity(this)
        observeViewModelData()
        registerScreenReceiver()
    }

    /**
     * Unregisters the local receiver and stops any preview so playback does not outlive the
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterScreenReceiver()
        pauseVoicePlayback()
    }

    /**
     * Runs on every voicesLiveData emission. Both listeners are detached before tabs are removed
     * and re-added, so callbacks never index the half-rebuilt lists.
     */
    private fun setupTabs(list: List<BackGroundVoiceData>) {

        voices.clear()
        mBinding.tabLayout.removeOnTabSelectedListener(this)
        mBinding.viewPager.removeOnPageChangeListener(this)
        mBinding.tabLayout.removeAllTabs()
        fragments.clear()
        tabs.clear()
        tabTextViews.clear()
        selectIndicators.clear()
        // A synthetic first category with an empty list and id "-1000" always precedes the server
        // list; for example, 3 server categories give 4 tabs and 4 pages.
        val effects = BackGroundVoiceData(getString(R.string.select_bg_audio_1), ArrayList())
        effects.id = "-1000"
        voices.add(effects)
        voices.addAll(list)

        val size = voices.size
        for (i in 0 until size) {
            val bgDetailFragment = SelectAudioFragment()
            // The fragment returned by newInstance, not the temporary instance, is the one stored,
            // keyed by the category id at the same index.
            fragments.add(bgDetailFragment.newInstance(voices[i].id))
        }

        pagerAdapter = ListPagerAdapter(supportFragmentManager, fragments)
        mBinding.viewPager.adapter = pagerAdapter

        // tab
        val tabsSize = fragments.size
        for (i in 0 until tabsSize) {
            // 1 添加tab
            val tab = mBinding.tabLayout.newTab()
            // 2、设置Tab的标题
            val itemBinding = CounterItemBinding.inflate(layoutInflater)
            val textView = itemBinding.tabTextView
            textView.text = voices[i].name

            // Tab 1 gets the selected look up front to match the default selection below; every
            // other tab gets the unselected look.
            if (i == 1) {
                itemBinding.selectIndicator.visibility = View.VISIBLE
                textView.textSize = 15f
                textView.setTextColor(resources.getColor(com.mobile.auth.R.color.colorAccent))
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                itemBinding.selectIndicator.visibility = View.INVISIBLE
                textView.textSize = 14f
                textView.setTextColor(resources.getColor(R.color.tab))
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            tabTextViews.add(textView)

            // 3、将Tab添加到TabLayout中
            tab.customView = itemBinding.root
            mBinding.tabLayout.addTab(tab)

            tabs.add(tab)
            selectIndicators.add(itemBinding.selectIndicator)
        }
        // The tab listener is reattached before the default selection, so onTabSelected moves the
        // pager and records the position.
        mBinding.tabLayout.addOnTabSelectedListener(this)

        // 默认选中索引为1的tab
        val selectedTab = mBinding.tabLayout.getTabAt(1)

        // If the server list is empty, only one tab exists, getTabAt(1) returns null and nothing
        // is selected. Otherwise tab 0, auto-selected by TabLayout while the listener was off, is
        // unselected and tab 1 selected.
        selectedTab?.select()

        // The page listener comes back last, so the currentItem change made during the default
        // selection does not call back into the tab bar.
        mBinding.viewPager.addOnPageChangeListener(this)

    }

    private fun initViews() {
        mBinding.includeToolbar.titleText.text = getString(R.string.background_music)
        mBinding.includeToolbar.backIcon.setImageResource(R.drawable.ic_top_back)
        mBinding.includeToolbar.localIcon.setImageResource(R.drawable.ic_local)
        mBinding.includeToolbar.localButtonText.text = getString(R.string.choose_local_bgm)
        mBinding.includeToolbar.noBackgroundText.text = getString(R.string.no_background_music)
        // finish() alone; the preview is then paused in onDestroy.
        mBinding.includeToolbar.backButton.setOnClickListener {
            finish()
        }
        mBinding.includeToolbar.localButton.setOnClickListener {
            // The current permission state only picks the isNew flag; both the granted and denied
            // callbacks open the local picker, so it opens either way.
            val hasPermission = PermissionUtil.hasAppPermissions(PermissionCheckModel.storagePermissions)
            run {
                if (hasPermission) {
                    StoragePermissionManager.requestStoragePermission(
                        activity = this,
                        isNew = true,
                        onGranted = { openLocalBgmPage() },
                        onDenied = { openLocalBgmPage() }
                    )
                } else {
                    StoragePermissionManager.requestStoragePermission(
                        activity = this,
                        isNew = false,
                        onGranted = { openLocalBgmPage() },
                        onDenied = { openLocalBgmPage() }
                    )
                }
            }
        }
        mBinding.includeToolbar.noBackgroundButton.setOnClickListener {
            // Copies the stored background settings, clears the music path and name, resets the
            // flags, and writes the copy back; result code 11002 tells the caller music was turned
            // off.
            val dataItem = BackgroundSetItem(CalnoTroConfig.getInstance().backgroundSetItem)
            calnoTroSPManager.closeMusicClicked = true
            dataItem.backgroundMusicExtPath = ""
            dataItem.backgroundMusicName = ""
            dataItem.enableBackgroundMusic = false
            dataItem.enableAddExtBackgroundMusic = false
            dataItem.isNewBackgroundMusic = true
            dataItem.isLocalBackgroundMusic = false
            CalnoTroConfig.getInstance().backgroundSetItem = dataItem
            setResult(11002)
            ToastManager.showNonEmptyMessageAlt(getString(R.string.no_background_music_set))
            finish()
        }
        // Subscription comes before doRequest so the first loaded list reaches setupTabs.
        subscribeViewModel(backGroundVoiceViewModel)
        subscribeViewModel(playVoiceViewModel)

        subscribeObservable(backGroundVoiceViewModel.voicesLiveData) {
            setupTabs(it)
        }
        backGroundVoiceViewModel.doRequest()
    }

    private fun observeViewModelData() {

        // The observer body is empty, so emissions of selectTitle change nothing here.
        viewModel.selectTitle.observe(this) {
        }

    }

    override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
    ) {
    }

    /**
     * A swipe selects the matching tab, whose onTabSelected restyles it; the !! holds because tabs
     * and pages are both built from the fragments list.
     */
    override fun onPageSelected(position: Int) {
        // 手指滑动，选中tab
        val tab = mBinding.tabLayout.getTabAt(position)!!
        tab.select()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Records the position, moves the pager, and applies the selected style; the size checks guard
     * the indicator and text size and color before the lists are filled.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedTabPosition = tab!!.position
        mBinding.viewPager.currentItem = selectedTabPosition
        if (selectIndicators.size > selectedTabPosition) {
            selectIndicators[selectedTabPosition].visibility = View.VISIBLE
        }
        if (tabTextViews.size > selectedTabPosition) {
            tabTextViews[selectedTabPosition].textSize = 15f
            tabTextViews[selectedTabPosition].setTextColor(resources.getColor(com.mobile.auth.R.color.colorAccent))
        }
        tabTextViews[selectedTabPosition].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        //传神策自动埋点参数
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    /**
     * Hides the indicator of the tab being left and restores its normal typeface.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.position
        if (selectIndicators.size > position) {
            selectIndicators[position].visibility = View.INVISIBLE
        }
        if (tabTextViews.size > selectedTabPosition) {
            tabTextViews[selectedTabPosition].textSize = 14f
            tabTextViews[selectedTabPosition].setTextColor(resources.getColor(R.color.tab))
        }
        tabTextViews[position].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /** 播放/暂停 试听音乐 */
    override fun onVoiceClick(data: BackGroundVoice, adapter: BackgroundVoiceAdapter, position: Int) {
        playVoiceViewModel.playOrPause(data, adapter, position)
    }

    /**
     * The preview is paused before super so it stops before the activity finishes.
     */
    override fun onBackPressed() {
        // 返回键先暂停试听播放
        pauseVoicePlayback()
        super.onBackPressed()
    }

    /**
     * Handles two app-local actions and pauses the preview only when the matching setting
     * disallows background or screen-off playback.
     */
    private val screenReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context, intent: android.content.Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@SelectAudioBgActivity)) {
                        pauseVoicePlayback()
                    }
                }
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@SelectAudioBgActivity)) {
                        pauseVoicePlayback()
                    }
                }
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager on the application context, so only in-process
     * broadcasts arrive; unregisterScreenReceiver in onDestroy removes it.
     */
    private fun registerScreenReceiver() {
        val filter = android.content.IntentFilter().apply {
            addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
            addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        }
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(screenReceiver, filter)
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(screenReceiver)
    }

    /** 暂停试听播放 */
    private fun pauseVoicePlayback() {
        playVoiceViewModel.pauseAndClearBlock()
    }

    /**
     * Logs the choose-local-music tracking event with the source page's name resource, then starts
     * SelectLocalBgAudioActivity without waiting for a result.
     */
    private fun openLocalBgmPage() {
        trackHdEventButtonClick(
            this,
            R.string.event_background_music,
            toAudioNameRes(sourcePage),
            R.string.event_choose_local_bgm
        )
        val intent = Intent(this, SelectLocalBgAudioActivity::class.java)
        startActivity(intent)
    }

}
