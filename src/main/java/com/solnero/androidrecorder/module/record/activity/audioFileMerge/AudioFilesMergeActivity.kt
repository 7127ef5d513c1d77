/*
 * Lets the user pick audio files from two tabs into one shared selection, then merges them or
 * passes them on to the mixing or stereo synthesis screen. The mode comes from the "key.data"
 * extra and decides the titles, whether rows can be dragged, and what the confirm button does. One
 * `LinkedList` of `FileExtItem` is handed to both view-model adapters and both tab fragments, so
 * every part reads and edits the same selection. `onCreate` must build the binding and call
 * `onInitListener`, which creates the fragments, before `observeLiveData`, whose subscriber reads
 * those fragments. Merge results return through `MergeCallback`, and sort choices return through
 * `SortStyleCallback`.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.track.trackFunctionClick
import app.broadcast.BroadcastSender
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioMergeFileSelectUseCase
import com.solnero.androidrecorder.data.usecase.ListFileExtItemCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.util.AudiosMergeModel
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.databinding.FragmentMainBinding
import app.sdk.HarmonyChecker
import app.events.ViewEventBus
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.util.toLowerCaseName
import app.navigation.GotoActivityUtil
import app.pager.ListPagerAdapter
import app.prefs3.SettingsPrefs
import app.core.ResourceProvider
import storage.AudioFileUtils
import app.audio2.TimeConverter
import ui.toast.ToastManager
import app.tracking.trackFilePathEvent
import app.util.ClickThrottle
import dialogs.DialogUtils
import app.util4.ViewUtil
import java.io.File
import java.util.LinkedList
import javax.inject.Inject

class AudioFilesMergeActivity : Hilt_AudioFilesMergeActivity(), AudiosMergeModel.MergeCallback,
    SortStyleSelectDialog.SortStyleCallback {

    @Inject
    lateinit var viewModel: AudioFileMergeViewModel

    @Inject
    lateinit var mAudiosMergeModel: AudiosMergeModel

    @Inject
    lateinit var eventBusProvider: ViewEventBus

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var mSortStyleSelectDialog: SortStyleSelectDialog

    private lateinit var binding: FragmentMainBinding
    /**
     * Starts as AUDIO_MERGE and is replaced by the "key.data" extra in `onInitListener`. It must
     * be set before `setupViewPager`, because both fragments are built with it.
     */
    private var selectType = AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE
    /**
     * Null until `setupViewPager` runs. The sort click handler dereferences both fragments with
     * `!!`, which is only sound because `onInitListener` creates them before any click can arrive.
     */
    private var externalAudioFragment: ExternalAudioMergeFragment? = null
    private var fileLibraryFragment: FileLibraryMergeFragment? = null
    /**
     * Mixing options read from the launching intent, or from a later one in `onNewIntent`. They
     * are forwarded unchanged to the mixing screen in `onConfirmClick`.
     */
    private var repeatChecked = false
    private var longModeChecked = true
    /**
     * A non-empty value makes `onBackPressed` confirm instead of leaving. It is reset to "" once
     * the mixing or stereo screen has been opened.
     */
    private var fileName = ""
    /**
     * The same list instance is given to both adapters and both fragments, so they all see each
     * other's changes. `onDestroy` resets the playback fields of every item in it.
     */
    private var selectedItems = LinkedList<FileExtItem>()

    // Stops playback when the app leaves the foreground or the screen turns off,
    // unless the settings allow playback in that state.
    private val mergeBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reports the broadcast to the analytics helper first, whatever its action.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    // The setting is read again on each broadcast, so a change to it applies
                    // without re-registering the receiver.
                    val allowed =
                        SettingsPrefs.isAllowPlaybackOnScreenOff(this@AudioFilesMergeActivity)
                    if (!allowed) {
                        // Reloads both tabs and calls `viewModel.stopPlayback`, which halts any
                        // preview that is playing.
                        refreshAllFragments()
                    }
                }

                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    val allow =
                        SettingsPrefs.isAllowPlaybackInBackground(this@AudioFilesMergeActivity)
                    if (!allow) {
                        refreshAllFragments()
                    }
                }
            }
        }
    }

    /**
     * Tab 0 is drawn in the selected style (16sp, blue, indicator shown) and any other tab in the
     * unselected style (14sp, black, indicator hidden). This matches what `updateTabView` applies
     * later, so the first frame agrees with later selection changes.
     */
    private fun createTabView(position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_filter_tab_style, null)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        val indicator = view.findViewById<View>(android.R.id.text2)
        if (position == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            textView.setTextColor(Color.parseColor("#1675FE"))
            indicator.visibility = View.VISIBLE
            textView.text = getString(R.string.common_extractAudioFiles)
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.setTextColor(Color.parseColor("#000000"))
            indicator.visibility = View.INVISIBLE
            textView.text = getString(R.string.common_myFiles)
        }
        return view
    }

    /**
     * Inflates the same layout if the tab has no custom view yet, then restyles it. It also copies
     * the tab's own text into the label, replacing what `createTabView` set.
     */
    private fun updateTabView(tab: TabLayout.Tab, selected: Boolean) {
        if (tab.customView == null) {
            tab.customView = LayoutInflater.from(this).inflate(R.layout.item_filter_tab_style, null)
        }
        tab.customView?.let { customView ->
            val textView = customView.findViewById<TextView>(android.R.id.text1)
            val indicator = customView.findViewById<View>(android.R.id.text2)
            if (selected) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView.setTextColor(Color.parseColor("#1675FE"))
                indicator.visibility = View.VISIBLE
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView.setTextColor(Color.parseColor("#000000"))
                indicator.visibility = View.INVISIBLE
            }
            textView.text = tab.text
            tab.customView = customView
        }
    }

    /**
     * Builds new fragment instances on each call. Page 0 is the file library and page 1 is
     * external audio, and `onTabSelected` relies on this order because it sets `currentItem`
     * straight from the tab position.
     */
    private fun setupViewPager() {
        val fragments = ArrayList<Fragment>(2)

        externalAudioFragment = ExternalAudioMergeFragment.newInstance(selectType)
        fileLibraryFragment = FileLibraryMergeFragment.newInstance(selectType)
        fragments.add(fileLibraryFragment!!)
        fragments.add(externalAudioFragment!!)

        val adapter = ListPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = adapter
    }

    /**
     * Only the mixing options are re-read. `selectType` stays as it was read in `onInitListener`.
     * A missing extra falls back to long mode on, repeat off and an empty name.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            longModeChecked = intent.getBooleanExtra("isLongModeChecked", true)
            repeatChecked = intent.getBooleanExtra("isRepeatChecked", false)
            fileName = intent.getStringExtra("fileName").orEmpty()
        }
    }

    /**
     * The caller must put an `AudioFileSelectType` under "key.data". Casting a missing extra to
     * this non-null type throws.
     */
    override fun onInitListener() {
        selectType =
            intent.getSerializableExtra("key.data") as AudioFileSelectActivity.AudioFileSelectType

        // Only AUDIO_MIXING also reads the mixing options here. AUDIO_MERGE and
        // AUDIO_STEREO_SYNTHESIS just set their titles, and other modes keep the layout defaults.
        when (selectType) {
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE -> {
                binding.includedHeader.titleText.text = getString(R.string.dialog_audioMergeFail_title2)
                binding.tabTitle.text = getString(R.string.audiomerge_operate_merge2)
            }

            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING -> {
                binding.includedHeader.titleText.text = getString(R.string.dialog_audioMixingFail_title2)
                binding.tabTitle.text = getString(R.string.audiomerge_operate_finish)
                longModeChecked = intent.getBooleanExtra("isLongModeChecked", true)
                repeatChecked = intent.getBooleanExtra("isRepeatChecked", false)
                fileName = intent.getStringExtra("fileName").orEmpty()
            }

            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                binding.includedHeader.titleText.text =
                    getString(R.string.dialog_audioStereoSynthesisFail_title2)
                binding.tabTitle.text = getString(R.string.audiomerge_operate_finish)
            }

            else -> {}
        }

        // Turns the header's secondary text into a small, centred "sort" button with its icon
        // drawn above the text (the top drawable slot).
        binding.includedHeader.secondaryText.textSize = 10f
        binding.includedHeader.secondaryText.gravity = Gravity.CENTER
        binding.includedHeader.rightLayout.gravity = Gravity.RIGHT
        binding.includedHeader.secondaryText.text = getString(R.string.sort_style)
        binding.includedHeader.secondaryText.setTextColor(Color.parseColor("#333333"))
        binding.includedHeader.secondaryText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            R.mipmap.gengduo4,
            0,
            0
        )

        // A `when` used as an expression over the enum has no `else`, so a new
        // `AudioFileSelectType` value will not compile until it gets an analytics name here.
        val trackNameRes = when (selectType) {
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE -> R.string.function_audiomerge
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> R.string.function_audioconvert
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> R.string.function_aaudiClipping
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING -> R.string.function_mix
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> R.string.function_audioSplit
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND -> R.string.function_addBackgroundmusic
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.function_getSound
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.function_getHuman2
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.function_changevoice
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_PLAYBACK -> R.string.function_summary
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.function_audiosoundsurrounding
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.function_audiomergeInLeftright
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.function_separationInLeftright
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_COMPRESSION -> R.string.function_audiocompress
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_FADEINOUT -> R.string.function_fadeinout
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> R.string.function_volumeadjust
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> R.string.function_speedadjust
            AudioFileSelectActivity.AudioFileSelectType.DUBBING -> R.string.function_dubbing
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MULT_SPEAKERS -> R.string.main_text_batchProcess
            AudioFileSelectActivity.AudioFileSelectType.AI_AUDIO_SUMMARY -> R.string.aiaudiosummary
        }

        // Clicks pass through both `clickWithTrigger` and a 1000 ms `ClickThrottle`. The dialog is
        // told whether either tab is playing and receives the saved sort style as its starting
        // choice.
        ViewUtil.clickWithTrigger(binding.includedHeader.secondaryText) {
            if (ClickThrottle.tryAcquire(1000)) {
                trackHdEventButtonClick(this, trackNameRes, R.string.common_sortBy)
                mSortStyleSelectDialog.setCallback(this)
                val isPlaying =
                    fileLibraryFragment!!.hasPlayingItem() || externalAudioFragment!!.hasPlayingItem()
                mSortStyleSelectDialog.setmSortStyle(isPlaying, settingsManager.audioToolsSortStyle)
                DialogUtils.show(mSortStyleSelectDialog)
            }
        }

        // The custom tab views are installed before the listener is added, so `onTabSelected`
        // never meets a tab without one.
        binding.tabLayout.getTabAt(0)?.customView = createTabView(0)
        binding.tabLayout.getTabAt(1)?.customView = createTabView(1)
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // Must run before any click handler or use-case event, since those read
        // `fileLibraryFragment` and `externalAudioFragment`.
        setupViewPager()

        binding.includedHeader.backButton.setOnClickListener { onBackButtonClick(it) }
        binding.footerView.setOnClickListener(viewModel.dismissClickListener)
        // Orientation 1 is vertical; the list is not reversed.
        binding.recyclerView.layoutManager = LinearLayoutManager(this, 1, false)
        binding.recyclerView.adapter = viewModel.dialogSelectedAdapter
        viewModel.dialogSelectedAdapter.setSelectedList(selectedItems)

        // Only merge lets rows be dragged. The adapter's order is the order handed to
        // `onMergeFileExtList`, so dragging changes the merged result. Mixing and stereo synthesis
        // hide the subtitle and divider instead.
        when (selectType) {
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE -> {
                ItemTouchHelper(viewModel.itemTouchCallback).attachToRecyclerView(binding.recyclerView)
            }

            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING,
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                ViewUtil.setVisibleOrGone(binding.subtitleText, false)
                ViewUtil.setVisibleOrGone(binding.dividerView, false)
            }

            else -> {}
        }

        binding.tabTitle.setOnClickListener { onConfirmClick(it) }
        // The view model's motion listener follows the panel open/close transition that
        // `showMaskDialog` starts.
        binding.root.setTransitionListener(viewModel.createMotionListener())

        // Hands the shared list to every consumer and recomputes the derived LiveData, so the
        // count, button state and panel toggle are correct before anything is picked.
        viewModel.adapter.setSelectedList(selectedItems)
        viewModel.dialogSelectedAdapter.setSelectedList(selectedItems)
        viewModel.refreshSelectionState()
        fileLibraryFragment?.setSelectedItems(selectedItems)
        externalAudioFragment?.updateSelectedItems(selectedItems)
    }

    /**
     * Each observer uses the activity as its lifecycle owner, so view updates only arrive while
     * the activity is started.
     */
    private fun observeLiveData() {
        viewModel.selectedCount.observe(this) { resId ->
            binding.logoImage.setImageResource(resId)
        }
        viewModel.countText.observe(this) { text ->
            binding.titleText.text = text
        }
        viewModel.mergeEnabled.observe(this) { enabled ->
            binding.tabTitle.isEnabled = enabled
        }
        viewModel.hasSelection.observe(this) { hasSelection ->
            setShowDialogTextState(hasSelection)
        }
        viewModel.dialogVisible.observe(this) { visible ->
            showMaskDialog(visible)
        }

        // Each event carries one item and a delete flag. Analytics records the source as "record"
        // when the item is in the library tab's `fileItems`; for example, an item picked on the
        // external tab is logged as external. The item is then removed from both adapters if
        // flagged, and every view is refreshed.
        val observable = repository.observeExisting(AudioMergeFileSelectUseCase::class.java)
        val disposable = observable.subscribe { resp: AudioMergeFileSelectUseCase ->
            val isFromFileLibrary = fileLibraryFragment?.fileItems?.contains(resp.item) == true
            val source = if (isFromFileLibrary) {
                R.string.audiotools_recordSource
            } else {
                R.string.audiotools_externalSource
            }
            val function = when (selectType) {
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE -> R.string.statistic_audio_merge
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING -> R.string.function_mix
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.function_audiomergeInLeftright
                else -> R.string.audiotools_unknown
            }
            trackFilePathEvent(
                function,
                source,
                HdIO.Input,
                resp.item.filePath.orEmpty(),
                resp.item.audioLength.toInt(),
                HdTaskResult.Success
            )
            viewModel.adapter.setSelectedList(selectedItems)
            viewModel.dialogSelectedAdapter.setSelectedList(selectedItems)
            if (resp.delete) {
                viewModel.adapter.removeSelected(resp.item)
                viewModel.dialogSelectedAdapter.removeItem(resp.item)
            }
            viewModel.refreshSelectionState()
            fileLibraryFragment?.refreshAdapter()
            externalAudioFragment?.refreshAdapter()
        }
        addDisposable(disposable)

        binding.titleText.setOnClickListener { onDialogToggleClick(it) }
    }

    /**
     * Subscribes to the finish-activity and start-activity events posted for
     * `AudioFileMergeViewModel`, and routes them to `onFinishActivityEvent` and `onJumpEvent`.
     */
    override fun createDisposables(): CompositeDisposable {
        val disposable = CompositeDisposable()
        val finishActivityEvents =
            eventBusProvider.finishActivity(AudioFileMergeViewModel::class.java)
        disposable.add(finishActivityEvents.subscribe { onFinishActivityEvent(it) })
        val startActivityEvents =
            eventBusProvider.startActivity(AudioFileMergeViewModel::class.java)
        disposable.add(startActivityEvents.subscribe { onJumpEvent(it) })
        return disposable
    }

    /**
     * Registered with `LocalBroadcastManager`, so only broadcasts sent inside this process reach
     * the receiver. It is registered in `onCreate` and paired with `unregisterMergeReceiver` in
     * `onDestroy`.
     */
    private fun registerMergeReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(mergeBroadcastReceiver, intentFilter)
    }

    private fun unregisterMergeReceiver() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(mergeBroadcastReceiver)
    }

    /**
     * The binding must be set before the view model gets its callback and before `onInitListener`
     * touches any views. `observeLiveData` follows `onInitListener` because its subscriber reads
     * the fragments that call creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.setViewCallback(bindLifecycle())
        // The tabs list their files through view models of their own; this one holds the shared
        // selection and its panel, whose rows remove a file through these listeners.
        viewModel.setupListeners()
        onInitListener()
        observeLiveData()
        registerMergeReceiver()
    }

    /**
     * Unregistering first stops broadcasts from reloading tabs during teardown. The merge is then
     * cancelled, and each selected item's mixing fields are restored to left 0, right 1, volume
     * 100, progress 0, not playing.
     */
    override fun onDestroy() {
        unregisterMergeReceiver()
        refreshAllFragments()
        mAudiosMergeModel.cancelMerge()
        for (items in selectedItems) {
            items.leftProgress = 0.0f
            items.rightProgress = 1.0f
            items.volume = 100
            items.playProgress = 0.0f
            items.isMixingPlaying = false
        }
        super.onDestroy()
    }

    /**
     * The first back press only closes the selection panel when the footer is showing.
     */
    override fun onBackPressed() {
        if (binding.footerView.visibility == View.VISIBLE) {
            viewModel.dialogVisible.value = false
            return
        }
        // With a pending target file name, leaving confirms the current selection.
        if (fileName.isNotEmpty() && viewModel.adapter.copySelectedItems().isNotEmpty()) {
            // Clicking the confirm button runs `onConfirmClick`, which for mixing or stereo
            // synthesis opens the next screen and clears `fileName`.
            binding.tabTitle.performClick()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Choosing a tab moves the pager, restyles the tab, reloads both tabs and stops playback
     * before logging the click. Unselecting only restyles, and reselecting does nothing.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        @SensorsDataInstrumented
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.viewPager.currentItem = tab.position
            updateTabView(tab, true)
            refreshAllFragments()
            this@AudioFilesMergeActivity.trackFunctionClick(tab.position, selectType)
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabView(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Enables the selection-count text and colours it with the accent colour, or greys it out
     * while it is disabled.
     */
    private fun setShowDialogTextState(enabled: Boolean) {
        binding.titleText.isEnabled = enabled
        if (enabled) {
            binding.titleText.setTextColor(resourceProvider.getColor(com.mobile.auth.R.color.colorAccent))
        } else {
            binding.titleText.setTextColor(resourceProvider.getColor(R.color.btn_dis_color))
        }
    }

    /**
     * Lets the view model handle back first, then runs this activity's back logic, which may close
     * the panel, confirm or finish.
     */
    @SensorsDataInstrumented
    private fun onBackButtonClick(view: View) {
        viewModel.onBackPressed()
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Called on tab changes, on screen-off and background broadcasts, before confirming and on
     * destroy. Each call reloads both tab lists and stops any preview.
     */
    private fun refreshAllFragments() {
        fileLibraryFragment?.reloadData()
        externalAudioFragment?.reload()
        viewModel.stopPlayback()
    }

    /**
     * Joins the file names with "+" in selection order. For example, names "x" and "y" give "x+y",
     * and an empty selection gives "".
     */
    private fun trackMergeStatistics(selectedItems: List<FileExtItem>) {
        var fileNames = ""
        for (item in selectedItems) {
            fileNames += if (fileNames.isEmpty()) {
                File(item.filePath).toLowerCaseName()
            } else {
                "+" + File(item.filePath).toLowerCaseName()
            }
        }
        val operation = getString(R.string.statistic_audio_merge)
        val startMerge = getString(R.string.statistic_start_merge)
        trackHdEventButtonClick(this, operation, fileNames, startMerge)
    }

    /**
     * Closes the panel and takes a copy of the selection. The source label is mixed when files
     * come from both tabs or when no item matches either tab, "record" when they come only from
     * the library, and external when they come only from the external tab.
     */
    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        showMaskDialog(false)
        val selectedItems: List<FileExtItem> = viewModel.adapter.copySelectedItems()
        val hasLibrarySelection = selectedItems.any { fileLibraryFragment?.fileItems?.contains(it) == true }
        val hasExternalSelection = selectedItems.any { externalAudioFragment?.audioItems?.contains(it) == true }
        val selectTypeName = when {
            hasLibrarySelection && hasExternalSelection -> R.string.audio_tools_file_hunhe
            hasLibrarySelection -> R.string.audiotools_recordSource
            hasExternalSelection -> R.string.audiotools_externalSource
            else -> R.string.audio_tools_file_hunhe
        }
        var totalDuration = 0L
        val filePaths = ArrayList<String>()
        for (item in selectedItems) {
            totalDuration += item.audioLength
            filePaths.add(item.filePath.orEmpty())
        }
        TimeConverter.millisToSecondsFloat(totalDuration)
        // Stops playback and reloads both tabs before the selection is merged or handed on.
        refreshAllFragments()
        when (selectType) {
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE -> {
                trackTask(R.string.common_mergeAudio)
                trackMergeStatistics(selectedItems)
                // Merges in the adapter's current order. The result arrives through
                // `onMergeSuccess` or `onMergeError`.
                mAudiosMergeModel.onMergeFileExtList(this, selectedItems, selectTypeName)
            }

            AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING -> {
                trackHdEventButtonClick(
                    this,
                    R.string.mainActivity_Alert_audioMixing,
                    R.string.audio_mixing_table_txt
                )
                // Registers the copied selection and its source label in the repository, then
                // opens the mixing screen with the pending name and options.
                repository.registerUseCase(ListFileExtItemCase(selectedItems, selectTypeName))
                GotoActivityUtil.gotoAudioMixingActivity(
                    this,
                    fileName,
                    longModeChecked,
                    repeatChecked
                )
                // Clearing the name keeps a later back press from confirming the same selection
                // again.
                fileName = ""
            }

            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                trackHdEventButtonClick(
                    this,
                    R.string.function_audiomergeInLeftright,
                    R.string.audio_mixing_table_txt
                )
                repository.registerUseCase(ListFileExtItemCase(selectedItems, selectTypeName))
                GotoActivityUtil.gotoAudioStereoSynthesisActivity(this, fileName)
                fileName = ""
            }

            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Shows a toast and, on HarmonyOS, copies the merged file to the exclusive folder on the IO
     * dispatcher. It then stops playback, clears the selection, broadcasts that a new item exists
     * and opens the main screen with the result.
     */
    override fun onMergeSuccess(item: AudioReviewArgItem) {
        val message = getString(R.string.toast_saved_to_file_lib)
        ToastManager.showFilteredMessage(message)
        lifecycleScope.launch(Dispatchers.IO) {
            lifecycleScope.launch(Dispatchers.IO) {
                if (HarmonyChecker.isHarmonyOs()) {
                    val file = File(item.filePath)
                    AudioFileUtils.copyToExclusiveFolder(file)
                }
            }
        }
        if (viewModel.audioPlayer.isPlaying) {
            viewModel.audioPlayer.stopPlayback()
        }
        viewModel.adapter.clearSelection()
        BroadcastSender.sendCreateNewItem()
        GotoActivityUtil.gotoMainActivityWithItem(this, item)
    }

    /**
     * Shows the error message from the merge model as a toast.
     */
    override fun onMergeError(msg: String) {
        ToastManager.showNonEmptyMessageAlt(msg)
    }

    /**
     * Saves the style first, because both tabs re-sort from the stored setting and the sort dialog
     * reads it the next time it opens.
     */
    override fun onSortSelected(style: SortStyleSelectDialog.SortStyle?) {
        settingsManager.setAudioToolsSortStyle(style)
        externalAudioFragment?.sortItems(true)
        fileLibraryFragment?.sortAndRefresh(true)
    }

    override fun onCancel3() {
    }

    /**
     * Flips the panel's visibility, treating a null value as hidden. `postValue` delivers the
     * change to the observer, which runs `showMaskDialog`, on the main thread.
     */
    @SensorsDataInstrumented
    private fun onDialogToggleClick(view: View) {
        val visible = viewModel.dialogVisible.value == true
        if (visible) {
            viewModel.dialogVisible.postValue(false)
        } else {
            viewModel.dialogVisible.postValue(true)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Moving the motion layout to its end state opens the selection panel. The top panel is white
     * while the panel is open and grey once it is closed again.
     */
    private fun showMaskDialog(show: Boolean) {
        binding.topPanel.setBackgroundColor(Color.parseColor("#FFFFFF"))
        if (show) {
            binding.root.transitionToEnd()
        } else {
            binding.topPanel.setBackgroundColor(Color.parseColor("#F4F5F7"))
            binding.root.transitionToStart()
        }
    }
}
