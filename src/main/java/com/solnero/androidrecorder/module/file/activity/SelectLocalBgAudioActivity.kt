/*
 * Hosts two background-audio pickers, an external-audio list and a file-library list, as ViewPager
 * pages driven by a TabLayout with custom tab views. onCreate inflates the layout, gives viewModel
 * a lifecycle binding, then initViews builds both fragments, binds each to mLocalBgmViewModel and
 * viewModel, and creates one tab per fragment before the view model is observed. The tab callbacks
 * keep the pager page and the tab styling (indicator, text size, colour, weight) in step, looking
 * views up by tab position. Choosing a sort style in the dialog saves it to settings and asks both
 * fragments to re-sort.
 */
package com.solnero.androidrecorder.module.file.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.fragment.BgmExternalAudioFragment
import com.solnero.androidrecorder.module.file.fragment.BgmFileLibraryFragment
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CounterItemBinding
import app.databinding.TabsLayoutBinding
import app.pager.ListPagerAdapter
import ui.ActivityUtils.isActivityAlive
import app.ui.setSingleClickListener
import ui.DialogUtils.showSafely
import app.share3.LocalBgmUploadPresenter

/**
 * 选择本地背景音频页面：包含外部音频和文件管理器两个Tab
 */
@AndroidEntryPoint
class SelectLocalBgAudioActivity : Hilt_SelectLocalBgAudioActivity(), OnTabSelectedListener, SortStyleSelectDialog.SortStyleCallback {
    private lateinit var mBinding: TabsLayoutBinding
    lateinit var viewModel: AudioFileSelectViewModel
    lateinit var mLocalBgmViewModel: LocalBgmUploadPresenter

    private var externalAudioFragment: BgmExternalAudioFragment? = null
    private var fileLibraryFragment: BgmFileLibraryFragment? = null
    /** 当前选中的 Tab 索引 */
    private var selectedTabPosition = 0
    private val externalTabKey = "external"
    private val fileManagerTabKey = "file_manager"
    private val fragments = ArrayList<BaseFragment>(2)
    private var pagerAdapter: ListPagerAdapter<BaseFragment>? = null
    private var tabTitleIds = intArrayOf(R.string.str_drop_ext_title, R.string.local_uploaded_file_title)
    private var tabKeys = arrayOf(externalTabKey, fileManagerTabKey)
    /**
     * selectIndicators and tabTextViews are filled in the initViews loop in the same order as
     * fragments and tabTitleIds, so index i in the tab callbacks addresses the views of the tab at
     * position i.
     */
    private val selectIndicators = ArrayList<View>()
    private var tabs = ArrayList<Tab>()
    private val tabTextViews = ArrayList<TextView>()

    lateinit var mSortStyleSelectDialog : SortStyleSelectDialog

    private fun observeViewModelData() {
        // 仅保持订阅，收到的值不做处理
        viewModel.selectTitle.observe(this) { }
    }

    private fun initViews() {
        // 初始化标题
        mBinding.includedPage.titleText.text = "本地音乐"
        mBinding.includedPage.backView.setOnClickListener(View.OnClickListener { v: View -> this.handleBackClick(v) })
        mBinding.includedPage.rightLayout.visibility = View.VISIBLE
        mBinding.includedPage.rightText.visibility = View.GONE

        // Before each show, the dialog gets this activity as its callback, the external fragment's
        // playing state and the saved sort style. The external fragment is assigned later in this
        // method, but a click can only run after initViews has returned.
        mBinding.includedPage.sortLayout.setSingleClickListener {
            if(isActivityAlive(this@SelectLocalBgAudioActivity)){
                mSortStyleSelectDialog.setCallback(this@SelectLocalBgAudioActivity)
                mSortStyleSelectDialog.setmSortStyle(externalAudioFragment!!.isPlaying(),settingsManager.getAudioToolsSortStyle())
                showSafely(mSortStyleSelectDialog)
            }
        }

        // 初始化 Tab1 Fragment：外部音频
        externalAudioFragment =
            BgmExternalAudioFragment().newInstance(AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND)
        externalAudioFragment!!.bindViewModel(mLocalBgmViewModel)
        // 初始化 Tab2 Fragment：文件管理器
        fileLibraryFragment =
            BgmFileLibraryFragment.newInstance(AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND)
        fileLibraryFragment!!.bindViewModel(mLocalBgmViewModel)

        // 添加 Fragments
        fragments.add(externalAudioFragment!!)
        fragments.add(fileLibraryFragment!!)

        // The adapter receives the same list, so page i shows fragments[i], and the tab loop below
        // relies on this order to pair titles with pages.
        pagerAdapter = ListPagerAdapter(getSupportFragmentManager(), fragments)
        mBinding.viewPager.adapter = pagerAdapter
        // 设置 ViewModel 的交互监听器
        fileLibraryFragment?.setInterListener(this.viewModel)
        externalAudioFragment?.setInter(this.viewModel)

        val size = fragments.size
        for (i in 0 until size) {
            val tab = mBinding.tabLayout.newTab()
            val binding = CounterItemBinding.inflate(
                getLayoutInflater()
            )
            val tabTextView = binding.tabTextView
            tabTextView.text = getString(tabTitleIds[i])
            // Tab 0 is given the selected look here (visible indicator, 15sp bold accent), and
            // every other tab the unselected look (hidden indicator, 14sp normal), so the tabs
            // start out styled the way the listener styles them.
            if (i == 0) {
                binding.selectIndicator.visibility = View.VISIBLE
                tabTextView.textSize = 15.0f
                tabTextView.setTextColor(getResources().getColor(com.mobile.auth.R.color.colorAccent))
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                binding.selectIndicator.visibility = View.INVISIBLE
                tabTextView.textSize = 14.0f
                tabTextView.setTextColor(
                    getResources().getColor(R.color.tab_layout_un_selected_color)
                )
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
            this.tabTextViews.add(tabTextView)
            tab.setCustomView(binding.getRoot())
            this.mBinding.tabLayout.addTab(tab)
            this.tabs.add(tab)
            this.selectIndicators.add(binding.selectIndicator)
        }
        // The listener is added only after all tabs exist, so the starting style of tab 0 comes
        // from the loop above and not from onTabSelected.
        this.mBinding.tabLayout.addOnTabSelectedListener(this)
        this.mBinding.tabLayout.getTabAt(0)!!.select()

        this.subscribeViewModel(this.mLocalBgmViewModel)
    }

    private fun handleBackClick(view: View?) {
        finish()
    }

    /**
     * The safe call makes this a no-op if the external fragment has not been created.
     */
    fun reloadExternalAudio() {
        externalAudioFragment?.stopPlayingIfActive()
    }

    /**
     * As with reloadExternalAudio, this does nothing before the library fragment exists.
     */
    fun reloadFileLibrary() {
        fileLibraryFragment?.stopPlayback()
    }

    /**
     * The style is saved before either fragment re-sorts, and a fragment that has not been created
     * is skipped by the safe call.
     */
    override fun onSortSelected(value: SortStyleSelectDialog.SortStyle) {
        settingsManager.setAudioToolsSortStyle(value)
        externalAudioFragment?.sortFileList(true)
        fileLibraryFragment?.sortFileList(true)
    }

    override fun onCancel3() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // mBinding must be inflated before setContentView and initViews, which both read it;
        // observeViewModelData runs last, after the fragments are bound.
        super.onCreate(savedInstanceState)
        this.mBinding = TabsLayoutBinding.inflate(layoutInflater)
        this.viewModel.setViewCallback(this.bindLifecycle())
        setContentView(this.mBinding.getRoot())
        this.initViews()
        this.observeViewModelData()
    }

    /**
     * Example: tapping the second tab gives position 1. The pager moves to page 1,
     * selectIndicators[1] is shown, and tabTextViews[1] becomes 15sp bold accent. The size check
     * covers only the indicator list.
     */
    override fun onTabSelected(tab: Tab?) {
        this.selectedTabPosition = tab!!.position
        this.mBinding.viewPager.setCurrentItem(this.selectedTabPosition)
        if (this.selectIndicators.size > this.selectedTabPosition) {
            this.selectIndicators.get(this.selectedTabPosition).visibility = View.VISIBLE
        }
        this.tabTextViews.get(this.selectedTabPosition).textSize = 15.0f
        this.tabTextViews.get(this.selectedTabPosition)
            .setTextColor(getResources().getColor(com.mobile.auth.R.color.colorAccent))
        this.tabTextViews.get(this.selectedTabPosition)
            .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    /**
     * Mirrors onTabSelected for the tab that loses selection. Moving from position 0 to 1 hides
     * indicator 0 and returns text 0 to 14sp normal in the unselected colour.
     */
    override fun onTabUnselected(tab: Tab?) {
        val position = tab!!.position
        if (selectIndicators.size > position) {
            selectIndicators.get(position).visibility = View.INVISIBLE
        }
        tabTextViews.get(position).setTextSize(14.0f)
        tabTextViews.get(position)
            .setTextColor(getResources().getColor(R.color.tab_layout_un_selected_color))
        tabTextViews.get(position).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    /**
     * Reselecting the current tab changes neither the page nor the styling.
     */
    override fun onTabReselected(tab: Tab?) {}
}
