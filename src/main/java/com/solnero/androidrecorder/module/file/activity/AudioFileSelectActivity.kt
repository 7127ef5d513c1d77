/*
 * Hosts an audio picker for one audio tool, with a file library list and an external audio list
 * shown as two tabs over a view pager, each list in its own fragment. The tool type comes from the
 * launching intent and is passed to both fragments, the statistics calls and the login check. When
 * a fragment reports a selection, the activity sends the open request back to the fragment for
 * that source. For the voice change and speed types on a Huawei channel without login, it first
 * stores the selection, asks for a one-key login and sends the request once a successful login
 * result arrives. The view model's flows raise the import limit dialog, which can lead to auto
 * split, and the format limit dialog, which can lead to MP3 conversion; a refusal is recorded as a
 * cancelled file event. Playback in both fragments is stopped on back, on destroy, on a tab switch
 * for a fragment that is not resumed, and on the local background or screen-off broadcasts unless
 * settings allow playback then.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioFragment
import com.solnero.androidrecorder.module.file.fragment.FileLibraryFragment
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.audio.track.trackFunctionClick
import app.auth.LoginType
import databinding.AudioFileSelectBinding
import app.navigation.GotoActivityUtil
import app.pager.ListPagerAdapter
import app.prefs3.SettingsPrefs
import app.tracking.trackFileEvent
import app.ui.injector.AudioActionListener
import app.ui.injector.ListSource
import channel.ChannelResolver
import media.AudioFileUtil
import app.subtitle4.showFormatLimitDialog
import app.subtitle4.showImportLimitDialog
import app.launcher.ActivityUtils
import dialogs.DialogUtils
import app.ui.setSingleClickListener
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class AudioFileSelectActivity: Hilt_AudioFileSelectActivity(), AudioActionListener,
    SortStyleSelectDialog.SortStyleCallback {

    companion object {

    }

    /**
     * Injected view model that receives the open callbacks of both fragments, supplies the title
     * and the two file event flows, and carries hdNameResId, which the tab listener changes and
     * the sort click reports.
     */
    @Inject
    lateinit var viewModel: AudioFileSelectViewModel
    private lateinit var binding: AudioFileSelectBinding
    @Inject
    lateinit var mSortStyleSelectDialog: SortStyleSelectDialog
    @Inject
    lateinit var mAutoSplitModel: AutoSplitModel

    /**
     * List position of the last selection, kept together with sourceType so a later login result
     * can replay the same selection.
     */
    private var position: Int = 0

    //登录后是否需要打开已选择的文件
    private var pendingLoginOpen = false

    /**
     * 外部音频fragment
     */
    private var externalAudioFragment: ExternalAudioFragment? = null

    /**
     * 文件库fragment
     */
    private var fileLibraryFragment: FileLibraryFragment? = null

    //文件选择类型
    private var selectType = AudioFileSelectType.AUDIO_CONVERSION

    //选择的文件的来源
    private var sourceType = ListSource.LIBRARY_AUDIO

    /**
     * Must run before onInitListener, because initFragments hands selectType to both fragments;
     * until then selectType holds the AUDIO_CONVERSION default.
     */
    fun onInitView() {
        selectType = intent.getSerializableExtra("key.data") as AudioFileSelectType
    }

    /**
     * Tab 0 gets the library label and tab 1 the external label, which matches the order in which
     * initFragments adds the fragments to the pager.
     */
    override fun onInitListener() {
        binding.titleBar.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.tabLayout.getTabAt(0)?.customView = createTabView(0)
        binding.tabLayout.getTabAt(1)?.customView = createTabView(1)
        binding.tabLayout.addOnTabSelectedListener(tabSelectListener)
        initFragments()
    }

    /**
     * Called when a fragment reports a chosen item; stores the position and source first so that
     * the deferred path can reuse them after login.
     */
    override fun onAudioSourceChanged(position: Int, source: ListSource) {
        this.position = position
        this.sourceType = source
        when (selectType) {
            AudioFileSelectType.AUDIO_CHANGE_VOICE,
            AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> {
                //华为渠道但是没有登录则去登陆
                if (ChannelResolver.isHuawei(this@AudioFileSelectActivity)
                    && !accountManager.isLoggedIn()) {
                    // Set before the login use case is registered, so that a login result arriving
                    // right after the request is not ignored by subscribeLoginResult.
                    pendingLoginOpen = true
                    repository.registerUseCase(
                        OneKeyOperateUseCase(LoginType.OneKeyLogin, MainActivity::class.java.simpleName)
                    )
                } else {
                    dispatchToFragment(source, position)
                }
            }

            else -> {
                dispatchToFragment(source, position)
            }
        }

    }

    /**
     * Routes the open request to the fragment that owns the source; any other ListSource value, or
     * a fragment that is still null, does nothing.
     */
    private fun dispatchToFragment(source: ListSource, position: Int) {
        when (source) {
            ListSource.LIBRARY_AUDIO -> {
                fileLibraryFragment?.openFile(position)
            }

            ListSource.EXTERNAL_AUDIO -> {
                externalAudioFragment?.openFile(position)
            }

            else -> {}
        }
    }

    /**
     * The chosen style is written to settings first because both lists are re-sorted straight
     * after it, and each is passed true.
     */
    override fun onSortSelected(style: SortStyleSelectDialog.SortStyle) {
        //保存更新排序后，刷新列表
        settingsManager.audioToolsSortStyle = style
        externalAudioFragment?.sortList(true)
        fileLibraryFragment?.sortFileList(true)
    }

    /**
     * Lets callers stop the external list's player without holding a reference to that fragment.
     */
    fun stopExternalAudioPlaying() {
        externalAudioFragment?.stopPlaying()
    }

    fun stopFileLibraryPlaying() {
        fileLibraryFragment?.stopAudioPlayer()
    }

    /**
     * 设置屏幕标题
     */
    private fun setupHeader() {
        viewModel.selectTitle.observe(this) {
            binding.titleBar.tvTitle.text = it
        }
        binding.titleBar.tvSort.gravity = Gravity.CENTER
        binding.titleBar.tvRight.gravity = Gravity.END
        binding.titleBar.tvSort.text = getString(R.string.app_sort_title)
        // A when used as a value on this enum must cover every constant, so each new
        // AudioFileSelectType constant needs a branch here before the code compiles.
        val statisticName = when (selectType) {
            AudioFileSelectType.AUDIO_SPLIT -> R.string.statistics_audio_tools_split_entrance_button_name
            AudioFileSelectType.AUDIO_FADEINOUT -> R.string.statistics_audio_tools_fade_entrance_button_name
            AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> R.string.statistics_audio_tools_volume_entrance_button_name
            AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.statistics_audio_tools_voice_change_entrance_button_name
            AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> R.string.statistics_audio_tools_speed_entrance_button_name
            AudioFileSelectType.AUDIO_COMPRESSION -> R.string.statistics_audio_tools_compression_entrance_button_name
            AudioFileSelectType.AUDIO_MERGE -> R.string.statistics_audio_tools_merge_entrance_button_name
            AudioFileSelectType.AUDIO_MIXING -> R.string.statistics_audio_tools_mix_entrance_button_name
            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.statistics_audio_tools_extract_voice_entrance_button_name
            AudioFileSelectType.AUDIO_PLAYBACK -> R.string.statistics_audio_tools_playback_entrance_button_name
            AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.statistics_audio_tools_extract_apm_entrance_button_name
            AudioFileSelectType.AUDIO_CONVERSION -> R.string.statistics_audio_tools_conversion_entrance_button_name
            AudioFileSelectType.AUDIO_EDIT -> R.string.statistics_audio_tools_edit_entrance_button_name
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.statistics_audio_tools_stereo_synthesis_entrance_button_name
            AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.statistics_audio_tools_stereo_separation_entrance_button_name
            AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.statistics_audio_tools_stereo_surround_entrance_button_name
            AudioFileSelectType.AUDIO_BACKGROUND -> R.string.statistics_audio_tools_add_bg_entrance_button_name
            AudioFileSelectType.DUBBING -> R.string.statistics_audio_tools_dubbing_entrance_button_name
            AudioFileSelectType.AUDIO_MULT_SPEAKERS -> R.string.audio_tools_long_tip9
            AudioFileSelectType.AI_AUDIO_SUMMARY -> R.string.ai_summary

        }
        // The click is ignored once the activity is no longer alive, so no event is tracked and no
        // dialog is shown on a finishing screen.
        binding.titleBar.clSort.setSingleClickListener(
            {
                if (ActivityUtils.isActivityAlive(this)) {
                    // viewModel.hdNameResId reflects the tab last selected, so the event names the
                    // list that the sort button was pressed on.
                    trackHdEventButtonClick(this, statisticName, viewModel.hdNameResId, R.string.statistics_page_type_audio_tools_select)

                    mSortStyleSelectDialog.setCallback(this@AudioFileSelectActivity)
                    // The first argument is true when either fragment is currently playing; the
                    // second is the sort style saved in settings.
                    mSortStyleSelectDialog.setmSortStyle(
                        fileLibraryFragment!!.isAudioPlaying() || externalAudioFragment!!.isPlaying(),
                        settingsManager.audioToolsSortStyle
                    )
                    DialogUtils.show(mSortStyleSelectDialog)
                }
            }
        )
    }

    /**
     * Builds the first look of a tab: position 0 gets 16sp text and a visible indicator view, and
     * position 1 gets 14sp text and an invisible indicator, so tab 0 starts out styled as
     * selected.
     */
    private fun createTabView(position: Int): View {
        val customView = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null)
        if (customView != null) {
            val text1 = customView.findViewById<TextView>(android.R.id.text1)
            val text2 = customView.findViewById<View>(android.R.id.text2)
            if (position == 0) {
                text1.textSize = 16f
                text1.setTextColor(Color.parseColor("#1675FE"))
                text2.visibility = View.VISIBLE
                text1.text = getString(R.string.app_file_library)
            } else {
                text1.textSize = 14f
                text1.setTextColor(Color.parseColor("#000000"))
                text2.visibility = View.INVISIBLE
                text1.text = getString(R.string.app_external_audio)
            }
        }
        return customView
    }

    /**
     * Keeps the pager page in step with the tab, updates the statistics name, runs the search
     * again with the fragment's saved condition, and stops playback in a fragment that is not
     * resumed.
     */
    private val tabSelectListener = object : TabLayout.OnTabSelectedListener {
        override
        fun onTabSelected(tab: TabLayout.Tab) {
            binding.viewPager.currentItem = tab.position
            styleTab(tab, true)
            if (tab.position == 1) {
                viewModel.hdNameResId = R.string.all_external_audios
                externalAudioFragment?.let { it.setSearchText(it.searchCondition) }
            } else {
                viewModel.hdNameResId = R.string.all_local_recordings
                fileLibraryFragment?.let { it.callSearch(it.getSearchCondition()) }
            }
            // The comparison with false only matches a fragment that exists and is not resumed; a
            // null fragment gives null and is skipped.
            if (externalAudioFragment?.isResumed == false) {
                externalAudioFragment?.stopPlaying()
            }
            if (fileLibraryFragment?.isResumed == false) {
                fileLibraryFragment?.stopAudioPlayer()
            }

            // Records which tab index was picked together with the current tool type.
            this@AudioFileSelectActivity.trackFunctionClick(
                tab.position,
                selectType
            )
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            styleTab(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * Inflates a custom view if the tab has none, then applies the same sizes, colors and
     * indicator visibility that createTabView uses for the selected and unselected cases.
     */
    private fun styleTab(tab: TabLayout.Tab, selected: Boolean) {
        if (tab.customView == null) tab.customView = LayoutInflater.from(this)
            .inflate(R.layout.layout_tab_item, null)
        val tabView = tab.customView
        if (tabView != null) {
            val text1 = tabView.findViewById<TextView>(android.R.id.text1)
            val text2 = tabView.findViewById<View>(android.R.id.text2)
            if (selected) {
                text1.textSize = 16f
                text1.setTextColor(Color.parseColor("#1675FE"))
                text2.visibility = View.VISIBLE
            } else {
                text1.textSize = 14f
                text1.setTextColor(Color.parseColor("#000000"))
                text2.visibility = View.INVISIBLE
            }
            // The label is taken from tab.text here, while createTabView sets it from string
            // resources.
            text1.text = tab.text
            tab.customView = tabView
        }
    }

    /**
     * The adding order sets the pager indexes: library at 0 and external at 1, which is the
     * mapping that onTabSelected relies on when it checks for position 1.
     */
    private fun initFragments() {
        val fragments = ArrayList<Fragment>(2).apply {
            externalAudioFragment = ExternalAudioFragment().newInstance(selectType)
            fileLibraryFragment = FileLibraryFragment().newInstance(selectType)
            this.add(fileLibraryFragment!!)
            this.add(externalAudioFragment!!)
        }
        val pagerAdapter = ListPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = pagerAdapter
        // Each fragment reports its selection to the view model, whose flows are collected in
        // initAutoHandler.
        fileLibraryFragment?.setOpenFileCallback(viewModel)
        externalAudioFragment?.setCallback(viewModel)
    }

    /**
     * A successful login result replays the last stored source and position for the voice change
     * and speed types, only when a selection on this screen asked for the login.
     */
    private fun subscribeLoginResult() {
        //登陆结果回调
        addDisposable(
            repository.observeExisting(LoginResultUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result.success && pendingLoginOpen) {
                        // Cleared before the replay so that a second successful login result does
                        // not open the file again.
                        pendingLoginOpen = false
                        when (selectType) {
                            AudioFileSelectType.AUDIO_CHANGE_VOICE,
                            AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> {
                                dispatchToFragment(sourceType, position)
                            }

                            else -> {}
                        }
                    }
                }
        )
    }

    /**
     * Stops both players on the background action only when background playback is disallowed, and
     * on the screen-off action only when screen-off playback is disallowed; other actions are
     * ignored.
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@AudioFileSelectActivity)) {
                        externalAudioFragment?.stopPlaying()
                        fileLibraryFragment?.stopAudioPlayer()
                    }
                }

                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@AudioFileSelectActivity)) {
                        externalAudioFragment?.stopPlaying()
                        fileLibraryFragment?.stopAudioPlayer()
                    }
                }
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent in this process with these
     * two actions arrive; the matching unregister happens in onDestroy.
     */
    private fun registerScreenReceiver() {
        val mFilter = IntentFilter()
        mFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        mFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(screenReceiver, mFilter)
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(screenReceiver)
    }

    override fun onCancel3() {
    }

    /**
     * Both players are stopped before super runs, so audio does not keep playing while the screen
     * closes.
     */
    override fun onBackPressed() {
        externalAudioFragment?.stopPlaying()
        fileLibraryFragment?.stopAudioPlayer()
        super.onBackPressed()
    }

    /**
     * The select-event collector is tied to STARTED by repeatOnLifecycle, so it stops when the
     * activity stops and starts again when it returns. The open-event collector runs for the whole
     * lifecycleScope, up to destroy.
     */
    private fun initAutoHandler() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.fileSelectEventsFlow.collect {
                    showFileOptions(File(it.first.filePath), it.first.folderName, it)
                }
            }
        }

        //文件选择后的回调
        lifecycleScope.launch {
            viewModel.fileOpenEventsFlow.collect {
                //获取标题拼接
                val nameResId =
                    when (it.second) {
                        AudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> R.string.statistics_audio_tools_split_entrance_button_name
                        AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING -> R.string.statistics_audio_tools_mix_entrance_button_name
                        AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.statistics_audio_tools_extract_apm_entrance_button_name
                        AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.statistics_audio_tools_extract_voice_entrance_button_name
                        AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.statistics_audio_tools_stereo_separation_entrance_button_name
                        AudioFileSelectActivity.AudioFileSelectType.AUDIO_COMPRESSION -> R.string.statistics_audio_tools_compression_entrance_button_name
                        else -> R.string.statistics_audio_tools_conversion_entrance_button_name
                    }
                // Built from the path here so that the refusal branch can report the file and its
                // duration.
                val file = File(it.first.filePath)
                showFormatLimitDialog(
                    {
                        // Accepting converts the file to MP3; a null path is passed on as an empty
                        // string by orEmpty.
                        viewModel.convertAudio(it.first.filePath.orEmpty(), AudioFormat.MP3)
                    },
                    {
                        //拒绝则统计
                        trackFileEvent(
                            this@AudioFileSelectActivity,
                            nameResId,
                            it.third,
                            HdIO.Input,
                            file,
                            AudioFileUtil.getDuration(file),
                            HdTaskResult.Cancelled
                        )
                    }
                )
            }
        }

        // The split result is only observed when the injected model is initialized; each result
        // opens the review screen on its destPath.
        if (this::mAutoSplitModel.isInitialized) {
            mAutoSplitModel.splitLiveData.observe(this) {
                GotoActivityUtil.gotoAudioReviewFromPath(this, it.destPath)
            }
        }
    }

    /**
     * itemTriple carries the chosen item, the tool type used for the statistics name, and an Int
     * that is passed to trackFileEvent as recorded.
     */
    private fun showFileOptions(
        file: File,
        folderName: String,
        itemTriple: Triple<FileExtItem, AudioFileSelectType, Int>
    ) {
        //获取标题拼接
        val nameResId =
            when (itemTriple.second) {
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> R.string.statistics_audio_tools_split_entrance_button_name
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING -> R.string.statistics_audio_tools_mix_entrance_button_name
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.statistics_audio_tools_extract_apm_entrance_button_name
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.statistics_audio_tools_extract_voice_entrance_button_name
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.statistics_audio_tools_stereo_separation_entrance_button_name
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_COMPRESSION -> R.string.statistics_audio_tools_compression_entrance_button_name
                else -> R.string.statistics_audio_tools_conversion_entrance_button_name
            }
        // The first block runs auto split on the file into folderName; the second records the
        // refusal as a cancelled input event together with the file's duration.
        showImportLimitDialog(
            {
                if (this::mAutoSplitModel.isInitialized) {
                    mAutoSplitModel.autoSplitAudio(file, folderName)
                }
            },
            {
                //拒绝则统计
                trackFileEvent(
                    this,
                    nameResId,
                    itemTriple.third,
                    HdIO.Input,
                    file,
                    AudioFileUtil.getDuration(file),
                    HdTaskResult.Cancelled
                )
            }
        )
    }

    /**
     * Unregistering here pairs with registerScreenReceiver in onCreate; both players are stopped
     * as the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()

        unregisterScreenReceiver()

        externalAudioFragment?.stopPlaying()
        fileLibraryFragment?.stopAudioPlayer()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The order matters: the binding must exist before any view access, selectType must be read
     * before the fragments are built, and observers must be attached before loadSelectType runs at
     * the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AudioFileSelectBinding.inflate(layoutInflater)
        // Passes this activity's lifecycle binding to the view model before any of the view
        // model's data is observed.
        viewModel.setViewCallback(bindLifecycle())
        setContentView(binding.root)
        //初始化界面控件
        onInitView()
        //初始化界面监听
        onInitListener()

        setupHeader()
        initAutoHandler()
        subscribeLoginResult()
        // Registered last, after the fragments exist, because the receiver stops playback through
        // those fragment references.
        registerScreenReceiver()

        // Runs after setupHeader has started observing selectTitle, so the title set by this call
        // reaches the title bar.
        viewModel.loadSelectType()
    }

    /**
     * Sent through the intent extra "key.data" as a Serializable value; each constant also needs a
     * branch in setupHeader's statistics mapping.
     */
    enum class AudioFileSelectType {
        AUDIO_CONVERSION,//格式转换
        AUDIO_MERGE,//音频合并
        AUDIO_EDIT,//音频编辑
        AUDIO_SPLIT,//音频分割
        AUDIO_MIXING,//同步混合
        AUDIO_EXTRACT_APM,//抽出APM
        AUDIO_EXTRACT_HUMAN_VOICE,//提取人声
        AUDIO_CHANGE_VOICE,//变声
        AUDIO_PLAYBACK,//倒放
        AUDIO_STEREO_SURROUND,//音效氛围化
        AUDIO_STEREO_SEPARATION,//立体脉冲分离
        AUDIO_STEREO_SYNTHESIS,//立体脉冲合成
        AUDIO_BACKGROUND,//添加背景音
        AUDIO_COMPRESSION,//音频压缩
        AUDIO_FADEINOUT,//淡入淡出
        AUDIO_VOLUME_ADJUSTMENT,//音量变化
        AUDIO_VARIABLE_SPEED_MOUDLATION,//变速变调
        DUBBING,//配音
        AUDIO_MULT_SPEAKERS,//多人通话分离
        AI_AUDIO_SUMMARY,//AI总结
    }
}
