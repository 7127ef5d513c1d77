/*
 * Shows sound-effect categories as tabs over a ViewPager, with one SoundEffectFragment per
 * category and a leading "recently used" tab. The category list comes from SoundEffectViewModel;
 * the tabs, fragments and per-tab views are built only when that data arrives. Tab and page
 * listeners keep the TabLayout and ViewPager pointing at the same index, and selectedPosition
 * records it. Playback in the fragment at that index is paused on back, on destroy, and on the
 * local background or screen-off broadcasts unless settings allow playback then.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager

import app.databinding.CounterItemBinding
import databinding.TabPagerBinding

import app.pager.ListPagerAdapter
import app.prefs3.SettingsPrefs

import com.welbevel.utilslib.utils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.fragment.SoundEffectFragment
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel
import com.solnero.androidrecorder.network.repository.SoundEffectClassify

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SoundEffectActivity : Hilt_SoundEffectActivity(), TabLayout.OnTabSelectedListener,
    ViewPager.OnPageChangeListener {

    @Inject
    lateinit var viewModel: AudioFileSelectViewModel
    private lateinit var mBinding: TabPagerBinding

    private val soundEffectViewModel: SoundEffectViewModel by viewModels()

    private val tabExternal = "external"
    private val tabFileManager = "file_manager"
    private var categoryKeys = arrayOf("external", "file_manager")
    /**
     * Filled in setupTabs in the same order as classifies, so a tab index is also a fragment
     * index; it stays empty until category data arrives.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList(2)
    private var pagerAdapter: ListPagerAdapter<*>? = null
    //指示器view
    private val indicatorViews = mutableListOf<View>()
    private var tabs = arrayListOf<TabLayout.Tab>()
    //字体变化
    private val tabTextViews = mutableListOf<TextView>()
    /**
     * Index 0 is always the synthetic "-1000" recently-used entry, so server categories start at
     * index 1.
     */
    private val classifies = mutableListOf<SoundEffectClassify>()
    /**
     * Starts at 0 but becomes 1 once setupTabs selects the default tab; stopCurrentFragment reads
     * it to find the playing fragment.
     */
    private var selectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view-model callback is set up before setContentView, and initViews runs before
        // observeViewModel, so the category request starts only after the binding exists.
        mBinding = TabPagerBinding.inflate(layoutInflater)
        viewModel.setViewCallback(bindLifecycle())
        setContentView(mBinding.root)
        initViews()
        observeViewModel()

        //注册后台广播
        registerBackgroundReceiver()
    }


    private fun observeViewModel() {
        viewModel.selectTitle.observe(this) {}
    }


    /**
     * Builds the adapter and tabs from the given categories. For example, two server categories
     * give three classifies, three fragments and three custom tab views.
     */
    private fun setupTabs(soundEffectClassifyArrayList: List<SoundEffectClassify>) {
        classifies.clear()
        // 首个标签为最近使用
        val soundEffectClassify = SoundEffectClassify(
            "-1000",
            "最近使用"
        )
        classifies.add(soundEffectClassify)
        classifies.addAll(soundEffectClassifyArrayList)
        val fragmentCount = classifies.size
        for (i in 0 until fragmentCount) {
            fragments.add(SoundEffectFragment().newInstance(classifies[i]))
        }
        pagerAdapter = ListPagerAdapter<BaseFragment>(supportFragmentManager, fragments)
        mBinding.viewPager.adapter = pagerAdapter

        // Each tab's text view and indicator go into lists at the same index as the tab, which the
        // selection listeners rely on.
        for (i in fragments.indices) {
            val tab = mBinding.tabLayout.newTab()
            val tabInflate = CounterItemBinding.inflate(layoutInflater)
            val titleTextView = tabInflate.tabTextView
            titleTextView.text = classifies[i].classifyname
            // Index 1 is drawn as selected up front to match the default selection made after the
            // loop.
            if (i == 1) {
                tabInflate.selectIndicator.visibility = View.VISIBLE
                titleTextView.textSize = 14f
                titleTextView.setTextColor(resources.getColor(R.color.colorAccent))
            } else {
                tabInflate.selectIndicator.visibility = View.INVISIBLE
                titleTextView.textSize = 14f
                titleTextView.setTextColor(resources.getColor(R.color.gray_999c9e))
            }
            tabTextViews.add(titleTextView)
            tab.customView = tabInflate.root
            mBinding.tabLayout.addTab(tab)
            tabs.add(tab)
            indicatorViews.add(tabInflate.selectIndicator)
        }
        // The listener is attached only after all tabs are added, so adding tabs does not fire
        // onTabSelected.
        mBinding.tabLayout.addOnTabSelectedListener(this)
        //默认选中最近使用之后的第一个分类
        mBinding.tabLayout.getTabAt(1)?.select()
        mBinding.viewPager.addOnPageChangeListener(this)
    }

    /**
     * Subscribing before requesting the categories means the classify result cannot arrive before
     * an observer is in place.
     */
    private fun initViews() {
        mBinding.toolbar.tvTitle.text = "插入音效"
        mBinding.toolbar.ivBack.setOnClickListener { finish() }

        // 1. 开启观察者，准备接收 ViewModel 的状态通知
        subscribeViewModel(soundEffectViewModel)

        // 2. 监听标签列表数据
        subscribeObservable(soundEffectViewModel.classifyLiveData) { tabs ->
            setupTabs(tabs)
        }

        // 3. 加载分类列表
        soundEffectViewModel.requestSoundEffectClassify()
    }

    /**
     * Pauses the fragment at selectedPosition before the default back handling finishes the
     * activity.
     */
    override fun onBackPressed() {
        //返回时取消正在播放的音效
        stopCurrentFragment()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        //注销后台广播
        unregisterBackgroundReceiver()
        //销毁时停止音效播放
        stopCurrentFragment()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Selecting a tab that is already selected goes to the empty onTabReselected, so this does not
     * loop back through onTabSelected.
     */
    override fun onPageSelected(position: Int) {
        mBinding.tabLayout.getTabAt(position)!!.select()

    }

    override fun onPageScrollStateChanged(state: Int) {
    }


    /**
     * The size checks skip styling when the index has no stored view, for example before setupTabs
     * has run.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedPosition = tab!!.position
        mBinding.viewPager.setCurrentItem(selectedPosition)
        if (indicatorViews.size > selectedPosition) {
            indicatorViews[selectedPosition].visibility = View.VISIBLE
        }
        if (tabTextViews.size > selectedPosition) {
            tabTextViews[selectedPosition].textSize = 14f
            tabTextViews[selectedPosition].setTextColor(resources.getColor(R.color.colorAccent))
        }
    }

    /**
     * Restores the unselected look: hidden indicator and gray text.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.position
        if (indicatorViews.size > position) {
            indicatorViews[position].visibility = View.INVISIBLE
        }
        if (tabTextViews.size > position) {
            tabTextViews[position].textSize = 14f
            tabTextViews[position].setTextColor(resources.getColor(R.color.gray_999c9e))
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * 广播接收者
     * 处理应用进入后台和屏幕关闭时的音效停止逻辑
     */
    private val backgroundReceiver = object : BroadcastReceiver() {
        // Only the two actions registered in registerBackgroundReceiver reach here. Each one
        // pauses playback only when its own setting forbids playing in that state.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    // 应用进入后台
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@SoundEffectActivity)) {
                        stopCurrentFragment()
                    }
                }
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    // 屏幕关闭广播
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@SoundEffectActivity)) {
                        stopCurrentFragment()
                    }
                }
            }
        }
    }

    /**
     * 停止当前Fragment的播放
     */
    private fun stopCurrentFragment() {
        // Any exception is logged, not thrown. Before the tabs exist, the fragments list is empty,
        // so the index lookup fails and is only logged.
        try {//这里使用Fragment实现停止播放
            (fragments[selectedPosition] as SoundEffectFragment).pauseVoice()
        } catch (e: Exception) {
            LogUtils.log(e.message)
        }
    }

    /**
     * 注册后台广播接收器
     */
    private fun registerBackgroundReceiver() {
        // These two action strings must match the ones handled in onReceive.
        val filter = android.content.IntentFilter().apply {
            addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
            addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        }
        // Registered with the application context via LocalBroadcastManager, so only in-app
        // broadcasts arrive. The matching unregister happens in onDestroy.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(backgroundReceiver, filter)
    }

    /**
     * 注销后台广播接收器
     */
    private fun unregisterBackgroundReceiver() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(backgroundReceiver)
    }

}
