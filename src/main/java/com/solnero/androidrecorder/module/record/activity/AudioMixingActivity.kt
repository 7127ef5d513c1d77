/*
 * Edits and previews a mix of several audio tracks, then hands them to AudioMixingModel to render
 * one output file. Tracks arrive in initFromIntent from a use case taken out of repository.
 * rebuildMix then turns each adapter item into a Music on audioPlayer's virtual audio, and long or
 * short mode plus the repeat switch decide each track's timeline span. Two players share the
 * screen: audioPlayer plays the whole mix and mixPlayer previews one track, with playingItem,
 * ignoreStop and mixPending keeping them apart. Waveforms load one item at a time through
 * WaveViewModel, and the title bar edits the output name held in mDestFile.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioMergeFileSelectUseCase
import com.solnero.androidrecorder.data.usecase.ListFileExtItemCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonTabNameClick
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.main.util.AudioMixingModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.alvaza.BaseVirtual
import com.alvaza.Music
import dagger.hilt.android.AndroidEntryPoint
import app.audio3.AudioUtils
import databinding.ActivityAudioMixingBinding
import com.blankj.utilcode.util.TimeUtils
import app.sdk.HarmonyChecker
import app.util.FileNameUtils
import media.util.toLowerCaseName
import app.files.FileNameBuilder
import app.edit.EditTextHelper as FocusUtils
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import app.adapter4.AudioTrackAdapter
import app.navigation.GotoActivityUtil
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.window.ScreenWakeUtils
import app.prefs3.SettingsPrefs
import storage.AppFolders
import storage.AudioFileUtils
import app.audio2.TimeConverter
import util.time.TimeFormatUtils
import ui.toast.ToastManager
import dialogs.DialogUtils
import app.util4.ViewUtil
import app.util.FileNameUtils as NameValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Collections
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * 音频混合 Activity。
 */
@AndroidEntryPoint
class AudioMixingActivity : Hilt_AudioMixingActivity(),
    AudioMixingModel.MixingFailListener,
    AudioTrackAdapter.TrackActionListener {

    /**
     * Renders the mix: the mix button passes it the track list, mDestFile, the virtual audio and
     * hdn.
     */
    @Inject
    lateinit var viewModel: AudioMixingModel

    /**
     * Supplies the unique mp3 file that initTitleBar uses as the first value of mDestFile.
     */
    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    /**
     * Item whose waveform is being loaded. The waveData observer clears it before asking for the
     * next one, so this chain runs one load at a time.
     */
    private var pendingWaveItem: FileExtItem? = null
    /**
     * Set by onRangeChanged when trackHd and completionResult are both true; while it is set,
     * trackProgressListener ignores position updates.
     */
    private var mixPending = false
    /**
     * Track last started in mixPlayer by onItemSelect. It is not cleared when the preview stops,
     * so callers also check its isMixingPlaying flag.
     */
    private var playingItem: FileExtItem? = null
    private lateinit var mBinding: ActivityAudioMixingBinding
    /**
     * True between touch start and touch release on progressBar, so playback positions do not move
     * the thumb while the user drags it.
     */
    private var seeking: Boolean = false
    /**
     * Whole-mix player; its virtual audio holds the Music objects that rebuildMix creates and is
     * what gets rendered.
     */
    private var audioPlayer = AudioPlayer()
    /**
     * Output file. It is an empty placeholder until the initTitleBar coroutine assigns it, and
     * requestRename later swaps its base name while keeping its folder and extension.
     */
    private var mDestFile: File = File("")
    /**
     * Last title text that passed the watcher's character check; requestRename receives it when
     * the title loses focus.
     */
    private var editedName: String = ""
    /**
     * Mirrors the Music objects added in rebuildMix, so onVolumeChanged can change mix factors
     * without rebuilding.
     */
    private var musicList: ArrayList<Music> = ArrayList()
    /**
     * Currently accepted base name of the output; requestRename restores the title to it when a
     * new name is rejected.
     */
    private var defaultName: String = ""
    /**
     * Passed through to startMixing and replaced by the use case's value in initFromIntent.
     */
    private var hdn: Int = R.string.speed_tone_change
    var adapter: AudioTrackAdapter = AudioTrackAdapter()
        private set
    private val waveViewModel: WaveViewModel by viewModels()
    /**
     * Long mode lets each track keep its own trimmed length, or span the longest one when repeat
     * is on; short mode cuts every track to the shortest.
     */
    private var longMode: Boolean = true
    /**
     * Built on first use. Button1 runs the mix button's click, so exiting can save first; Button2
     * leaves through handleBackPress without the unsaved-edits check; Button3 only dismisses.
     */
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(this, ThreeButtonDialogConfig(R.string.exit_dialog_audiomixing_not_save, R.array.tts_exit_choices)) {
            when (it) {
                ThreeButtonChoice.Button1 -> mBinding.mixButton.performClick()
                ThreeButtonChoice.Button2 -> handleBackPress()
                ThreeButtonChoice.Button3 -> dismissDialog()
                else -> {}
            }
        }
    }
    /**
     * Listens to local broadcasts. Going to the background stops both players unless background
     * playback is allowed, and screen off stops them unless floating subtitles are enabled.
     */
    private val screenReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                when (intent.action) {
                    "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                        if (!SettingsPrefs.isAllowPlaybackInBackground(this@AudioMixingActivity)) {
                            stopMixPlayback()
                        }
                    }

                    "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                        if (SettingsPrefs.isFloatingSubtitles(
                                this@AudioMixingActivity,
                            ).not()
                        ) {
                            stopMixPlayback()
                        }
                    }
                }
            }
        }

    // 为 false 时，单轨试听不会暂停整体混音播放
    private var ignoreStop: Boolean = true
    /**
     * Single-track preview player, separate from the mix player; onCreate connects it to
     * trackProgressListener.
     */
    private val mixPlayer = AudioPlayer()

    private fun dismissDialog() {
        DialogUtils.dismiss(threeButtonDialog)
    }

    /**
     * The guard skips a rebuild when long mode is already active. The repeat switch is enabled
     * again here, and its state is read by the next rebuildMix.
     */
    private fun switchToLongMode() {
        if (longMode) return
        longMode = true
        mBinding.repeatText.setTextColor(Color.parseColor("#333333"))
        mBinding.longModeIcon.setImageResource(R.drawable.mixing_mode_checked)
        mBinding.shortModeIcon.setImageResource(R.drawable.mixing_mode_unchecked)
        mBinding.repeatSwitch.isEnabled = true
        mBinding.repeatSwitch.setBackgroundResource(R.drawable.mixing_repeat_switch_on)
        rebuildMix()
        updateControls()
    }

    /**
     * The repeat switch is cleared before it is disabled; if it was checked, that change fires its
     * listener, which rebuilds once more with longMode already false.
     */
    private fun switchToShortMode() {
        if (!longMode) return
        longMode = false
        mBinding.repeatText.setTextColor(Color.parseColor("#30333333"))
        mBinding.shortModeIcon.setImageResource(R.drawable.mixing_mode_checked)
        mBinding.longModeIcon.setImageResource(R.drawable.mixing_mode_unchecked)
        mBinding.repeatSwitch.isChecked = false
        mBinding.repeatSwitch.isEnabled = false
        mBinding.repeatSwitch.setBackgroundResource(R.drawable.mixing_repeat_switch_off)
        rebuildMix()
        updateControls()
    }

    /**
     * An empty adapter shows the placeholder instead of the list; the add button hides once three
     * or more tracks are present.
     */
    private fun updateEmptyState() {
        if (adapter.itemCount <= 0) {
            mBinding.emptyContainer.visibility = View.VISIBLE
            mBinding.trackList.visibility = View.GONE
            mBinding.emptyIcon.setImageResource(R.drawable.mixing_empty_icon)
            mBinding.emptyText.setText(R.string.mixing_no_tracks)
        } else {
            mBinding.emptyContainer.visibility = View.GONE
            mBinding.trackList.visibility = View.VISIBLE
        }
        if (adapter.itemCount >= 3) {
            mBinding.addButton.visibility = View.GONE
        } else {
            mBinding.addButton.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the mix from scratch: both players pause, the virtual audio is reset and musicList
     * is cleared, so no stale Music survives an edit. Then two passes run over the tracks, and the
     * total time and progress are reset before build.
     */
    private fun rebuildMix() {
        pausePlayback()
        musicList.clear()
        audioPlayer.pause()
        audioPlayer.getVirtualAudio()?.reset()
        // The first pass finds each track's trimmed length, audioLength times the kept fraction.
        // For example, a 60 s track kept from 0.0 to 0.5 gives 30 s, and a 20 s track kept from
        // 0.25 to 1.0 gives 15 s, so longest is 30 and shortest is 15. A zero value counts as
        // unset.
        var shortestLength = 0f
        var longestLength = 0f
        for (item in adapter.data) {
            val progress = item.rightProgress - item.leftProgress
            if (shortestLength == 0f) {
                shortestLength = item.audioLength * TimeConverter.floatMillisToSeconds(progress)
            }
            if (longestLength == 0f) {
                longestLength = item.audioLength * TimeConverter.floatMillisToSeconds(progress)
            }
            if (longestLength < (item.audioLength * TimeConverter.floatMillisToSeconds(progress))) {
                longestLength = item.audioLength * TimeConverter.floatMillisToSeconds(progress)
            }
            if (shortestLength > item.audioLength * TimeConverter.floatMillisToSeconds(progress)) {
                shortestLength = item.audioLength * TimeConverter.floatMillisToSeconds(progress)
            }
        }
        for (item in adapter.data) {
            // Tracks with no known length are skipped. A Music is only created while a virtual
            // audio exists.
            if (item.audioLength > 0L) {
                val music = audioPlayer.getVirtualAudio()?.let { BaseVirtual.createMusic(item.filePath) }
                music?.run {
                    setMixFactor(item.volume)
                    // The source range is the kept fraction of the file, with the left and right
                    // fractions scaled by the track length in seconds.
                    setTimeRange(
                        item.leftProgress * TimeConverter.millisToSecondsFloat(item.audioLength),
                        item.rightProgress * TimeConverter.millisToSecondsFloat(item.audioLength)
                    )
                    // Timeline span per track: long mode with repeat uses 0 to longest; long mode
                    // without repeat uses the track's own trimmed length; short mode uses 0 to
                    // shortest for every track. The repeat statistic is sent once per track.
                    if (longMode) {
                        if (mBinding.repeatSwitch.isChecked) {
                            trackHdEventButtonClick(
                                this@AudioMixingActivity, R.string.statistic_audio_mixing, R.string.statistic_mixing_repeat
                            )
                            setTimelineRange(
                                0f,
                                longestLength
                            )
                        } else {
                            setTimelineRange(0f, (item.rightProgress - item.leftProgress) * TimeConverter.millisToSecondsFloat(
                                item.audioLength
                            ))
                        }
                    } else {
                        setTimelineRange(
                            0f, shortestLength
                        )
                    }
                    // If addMusic throws, the track is left out of both the mix and musicList, and
                    // the rebuild goes on with the rest.
                    try {
                        audioPlayer.getVirtualAudio()?.addMusic(this)
                        musicList.add(this)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Total time follows the mode: the longest trimmed length in long mode, the shortest in
        // short mode.
        if (longMode) {
            mBinding.totalTime.text =
                TimeFormatUtils.formatRoundedTime(
                    TimeConverter.floatSecondsToMillis(longestLength),
                )
        } else {
            mBinding.totalTime.text =
                TimeFormatUtils.formatRoundedTime(TimeConverter.floatSecondsToMillis(shortestLength))
        }
        mBinding.progressBar.progress = 0
        mBinding.currentTime.text = TimeFormatUtils.formatRoundedTime(0L)
        mBinding.playText.setText(R.string.mixing_play)
        audioPlayer.getVirtualAudio()?.build()
    }

    /**
     * Sends mix positions to the progress UI unless the user is dragging; at the end, playback
     * rewinds to the start.
     */
    private val progressListener = object : AudioPlayerListener {
        override fun onPrepared() {}

        override fun onPosition(progress: Float) {
            if (!seeking) {
                updateProgressUi(progress)
            }
        }

        override fun onCompletion() {
            stopPlayback()
        }
    }

    /**
     * Tracks the single-track preview against the item's trim range and redraws that row on each
     * update.
     */
    private val trackProgressListener = object : AudioPlayerListener {
        override fun onPrepared() {}

        override fun onPosition(progress: Float) {
            if (mixPending) return
            playingItem?.isMixingPlaying = true
            // Turns the position into a fraction of the track. Position 15 on a track with
            // audioLength 60000 gives 15 × 1000 / 60000 = 0.25, the same scale as leftProgress and
            // rightProgress.
            playingItem?.playProgress = progress * 1000f / playingItem?.audioLength!!
            val currentPlayProgress = playingItem?.playProgress!!
            val currentRightProgress = playingItem?.rightProgress!!
            // Reaching the right trim edge stops the preview by hand, because the source file
            // itself plays past the trimmed end.
            if (currentPlayProgress >= currentRightProgress) {
                mixPlayer.pause()
                onCompletion()
            }
            adapter.notifyItemChanged(adapter.data.indexOf(playingItem))
        }

        // On completion, the next preview of this item starts again from its left trim edge.
        override fun onCompletion() {
            playingItem?.isMixingPlaying = false
            playingItem?.playProgress = playingItem?.leftProgress ?: 0f
            adapter.notifyItemChanged(adapter.data.indexOf(playingItem))
        }
    }

    /**
     * Any running track preview is stopped first: isMixingPlaying is forced true so onItemSelect
     * takes its pause branch, and ignoreStop is false during that call so it does not also pause
     * the mix. Then the mix toggles between pause and start.
     */
    private fun togglePlayback() {
        ignoreStop = false
        playingItem?.run {
            isMixingPlaying = true
            onItemSelect(this)
        }
        ignoreStop = true
        if (audioPlayer.isPlaying()) {
            pausePlayback()
        } else {
            audioPlayer.getVirtualAudio()?.start()
            mBinding.playText.setText(R.string.mixing_pause)
            mBinding.playIcon.setBackgroundResource(R.drawable.mixing_pause_icon)
            trackHdEventButtonClick(
                this, R.string.statistic_audio_mixing,
                R.string.statistic_mixing_play,
            )
        }
    }

    /**
     * Only changes the labels when the virtual audio is actually playing; a paused mix reads
     * "continue" rather than "play".
     */
    private fun pausePlayback() {
        if (audioPlayer.getVirtualAudio()?.isPlaying == true) {
            audioPlayer.getVirtualAudio()?.pause()
            mBinding.playIcon.setBackgroundResource(R.drawable.mixing_play_icon)
            mBinding.playText.setText(R.string.mixing_continue)
        }
    }

    /**
     * Runs at mix completion: it rewinds to 0 and resets the bar and labels, so the next play
     * starts from the beginning.
     */
    private fun stopPlayback() {
        audioPlayer.seekTo(0f)
        updateProgressUi(0f)
        audioPlayer.getVirtualAudio()?.pause()
        mBinding.playText.setText(R.string.mixing_play)
        mBinding.playIcon.setBackgroundResource(R.drawable.mixing_play_icon)
    }

    /**
     * Pauses the mix, and the preview if one is running; the screen receiver uses it.
     */
    private fun stopMixPlayback() {
        pausePlayback()
        if (playingItem?.isMixingPlaying == true) {
            mixPlayer.pause()
            playingItem?.isMixingPlaying = false
            adapter.notifyItemChanged(adapter.data.indexOf(playingItem))
        }
    }

    /**
     * Position is shown as a percentage of the mix duration: 15 of 60 gives bar progress 25. A
     * virtual audio must exist here.
     */
    private fun updateProgressUi(progress: Float) {
        mBinding.currentTime.text =
            TimeFormatUtils.formatRoundedTime(TimeConverter.floatSecondsToMillis(progress))
        mBinding.progressBar.progress =
            ((progress * 100) / audioPlayer.getVirtualAudio()?.duration!!).toInt()
    }

    /**
     * Joins each track's toLowerCaseName value with "+", so two tracks give "first+second", and
     * reports it with the mode label.
     */
    private fun trackMixingStart(list: List<FileExtItem>) {
        var musicTrack = ""
        list.forEach { item ->
            musicTrack = musicTrack + if (musicTrack.isEmpty()) File(item.filePath).toLowerCaseName() else "+${File(item.filePath).toLowerCaseName()}"
        }
        if (longMode) {
            trackHdEventButtonTabNameClick(
                this, getString(R.string.statistic_audio_mixing),
                musicTrack,
                getString(R.string.statistic_start_mixing),
                getString(R.string.statistic_mixing_modelong),
            )
        } else {
            trackHdEventButtonTabNameClick(
                this, getString(R.string.statistic_audio_mixing),
                musicTrack,
                getString(R.string.statistic_start_mixing),
                getString(R.string.statistic_mixing_modeshort),
            )
        }
    }

    /**
     * The use case is removed as it is read, so the track list is consumed once. The list must be
     * an ArrayList because of the cast. Since longMode starts true, the short-mode branch always
     * passes switchToShortMode's guard.
     */
    private fun initFromIntent() {
        if (repository.isRegistered(ListFileExtItemCase::class.java)) {
            repository.removeUseCase(ListFileExtItemCase::class.java)?.also { data ->
                hdn = data.hdn
                adapter.setOnItemClickListener(this)
                adapter.updateItems(data.list as ArrayList<FileExtItem>)
                sheduleWave()
                // In long mode the repeat state from the extras is applied before rebuildMix reads
                // it.
                if (intent.getBooleanExtra("isLongModeChecked", true)) {
                    if (intent.getBooleanExtra("isRepeatChecked", false)) {
                        mBinding.repeatSwitch.isChecked = true
                    }
                    rebuildMix()
                    updateControls()
                } else {
                    switchToShortMode()
                }
            }
        }
    }

    /**
     * 为第一个还没有波形数据的条目加载波形
     */
    private fun sheduleWave() {
        // Picks the first item that has no waveform. The waveData observer clears pendingWaveItem
        // and calls this again, so items load one after another until none lacks a waveList.
        adapter.data.firstOrNull { it.waveList == null }?.let { pendingWaveItem = it }
        if (pendingWaveItem == null) return
        val filePath = pendingWaveItem?.filePath
        // A stored record for the path supplies its audio info; without one, a fresh AudioInfoItem
        // and an item holding only the path are used.
        lifecycleScope.launch {
            val fileExtItem = if (filePath != null) FileExtItemDbUtil.queryItemDataByFilePath(filePath) else null
            if (fileExtItem != null) {
                if (filePath != null) {
                    waveViewModel.loadWaveViewData(
                        filePath,
                        fileExtItem.audioInfoItem,
                        fileExtItem,
                    )
                }
            } else if (filePath != null) {
                waveViewModel.loadWaveViewData(
                    filePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(filePath),
                )
            }
        }
    }

    /**
     * Keeps the screen on while mixing. Change animations are turned off because progress updates
     * call notifyItemChanged many times a second.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        mBinding = ActivityAudioMixingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.trackList.adapter = adapter
        (mBinding.trackList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        mixPlayer.setListener(trackProgressListener)
        // Waveform results land on pendingWaveItem, the item this chain asked for.
        waveViewModel.waveData.observe(this) { data ->
            pendingWaveItem?.let { waveDataItem ->
                val trackIndex = adapter.data.indexOf(waveDataItem)
                // The item may have been deleted while its waveform loaded; it is then skipped,
                // but the chain still moves on.
                if (trackIndex != -1) {
                    // Without a usable scale, the largest sample becomes the scale, which the row
                    // stores as maxV.
                    if (data.scale <= 0f) {
                        data.scale = Collections.max(data.waveList).toFloat()
                    }
                    waveDataItem.waveList = data.waveList
                    waveDataItem.maxV = data.scale
                    adapter.notifyItemChanged(trackIndex)
                }

                // Cleared before rescheduling so sheduleWave picks a new item, or stops when none
                // is left.
                pendingWaveItem = null
                sheduleWave()
            }
        }
        initFromIntent()
        registerScreenReceiver()
        // The player callback, title bar, keyboard and clicks run at ON_CREATE through
        // AudioMixingActivity_LifecycleAdapter, in that order.
    }

    /**
     * Connects progressListener so mix positions and completion reach the progress bar.
     */
    fun initHdPlayerCallBack() {
        audioPlayer.setListener(progressListener)
    }

    /**
     * The output file is set in a coroutine and the title is filled from it. Both the edit button
     * and a tap on the title open the editor.
     */
    fun initTitleBar() {
        lifecycleScope.launch {
            mDestFile = fileNameBuilder.getUniqueMp3File("\u6df7\u97f3" + TimeUtils.millis2String(System.currentTimeMillis(), "yyMMdd"))
            (intent.getStringExtra("fileName")).let {
                if (!it.isNullOrEmpty()) {
                    // A fileName extra replaces the base name and keeps the extension: with a
                    // unique file ".../A.mp3" and extra "Song", the result is ".../Song.mp3".
                    mDestFile = File(mDestFile.parentFile, it + mDestFile.name.removePrefix(mDestFile.nameWithoutExtension))
                }
            }

            defaultName = mDestFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(defaultName)
            mBinding.titleBar.titleBarText.hint = defaultName
            FocusUtils.setKeyInputEnabled(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.ic_video_sub_recognize)
            mBinding.titleBar.titleBarText.isFocusable = true
            FocusUtils.setTouchFocusState(mBinding.titleBar.titleBarText, false)
            // The watcher is added after the initial setText, so editedName stays empty until the
            // user types. Leaving the field unedited then calls requestRename(""), which restores
            // defaultName.
            mBinding.titleBar.titleBarText.addTextChangedListener(FileNameTextWatcher(this@AudioMixingActivity))
            mBinding.titleBar.titleBarText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // 重新设置编辑文件名时光标定位
                    mBinding.titleBar.titleBarText.setSelection(mBinding.titleBar.titleBarText.text.toString().length)
                } else {
                    mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                    // Renaming happens only when focus leaves the title, with the last valid text.
                    requestRename(editedName)
                    FocusUtils.setKeyInputEnabled(mBinding.titleBar.titleBarText, true)
                }
            }
        }
        ViewUtil.clickWithTrigger(mBinding.titleBar.btnEdit) {
            showTitleEditor()
        }
        ViewUtil.clickWithTrigger(mBinding.titleBar.titleBarText) {
            showTitleEditor()
        }
    }

    /**
     * A shown keyboard changes the title's touch focus state.
     */
    fun initKeyboardListener() {
        KeyboardHeightWatcher.attach(
            this,
            object : KeyboardHeightWatcher.KeyboardHeightListener {
                override fun onKeyboardShown(keyboardHeight: Int) {
                    FocusUtils.setTouchFocusState(mBinding.titleBar.titleBarText, false)
                }

                override fun onKeyboardHidden(keyboardHeight: Int) {}
            },
        )
    }

    /**
     * The receiver is unregistered and both players paused before the activity goes.
     */
    override fun onDestroy() {
        unregisterScreenReceiver()
        audioPlayer.pause()
        mixPlayer.pause()
        super.onDestroy()
    }

    /**
     * Playback stops first. The exit dialog appears only with at least two tracks and some change:
     * a volume other than 100 or a trimmed range. Two tracks with one at volume 80 show it; a
     * single trimmed track exits directly.
     */
    override fun onBackPressed() {
        pausePlayback()
        playingItem?.let {
            it.isMixingPlaying = true
            onItemSelect(it)
        }
        var isShowDialog = false
        for (item in adapter.data) {
            if ((!isShowDialog && item.volume != 100) || (item.leftProgress != 0f || item.rightProgress != 1f)) {
                isShowDialog = true
            }
        }
        if (isShowDialog && adapter.data.size >= 2) {
            showThreeButtonDialog()
        } else {
            handleBackPress()
        }
    }

    /**
     * Every exit path ends here, so the audio mode is reset after leaving.
     */
    override fun handleBackPress() {
        super.handleBackPress()
        with(AudioUtils) { resetAudioMode() }
    }

    /**
     * 进入标题编辑状态
     */
    private fun showTitleEditor() {
        // Hides the edit button, focuses the title and opens the keyboard after a delay.
        FocusUtils.setTouchFocusState(mBinding.titleBar.titleBarText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        FocusUtils.setKeyInputEnabled(mBinding.titleBar.titleBarText, false)
        mBinding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardDelayed(this, mBinding.titleBar.titleBarText)
    }

    private fun showThreeButtonDialog() {
        DialogUtils.showDialog(threeButtonDialog)
    }

    /**
     * Handles row taps and also serves as the stop routine for other paths, which force
     * isMixingPlaying true first. Unless ignoreStop is false, any tap pauses the mix.
     */
    override fun onItemSelect(item: FileExtItem) {
        if (ignoreStop) {
            pausePlayback()
        }
        if (item.isMixingPlaying) {
            mixPlayer.pause()
            item.isMixingPlaying = false
            adapter.notifyItemChanged(adapter.data.indexOf(item))
        } else {
            // Only one preview plays at a time, so a different running track is stopped and its
            // row redrawn.
            if (mixPlayer.isPlaying()) {
                mixPlayer.pause()
                playingItem?.isMixingPlaying = false
                adapter.notifyItemChanged(adapter.data.indexOf(playingItem))
            }
            mixPlayer.setAudioSource(item.filePath)
            mixPlayer.getVirtualAudio()?.setMusicMixFactor(item.volume)
            val playProgress = item.playProgress
            val leftProgress = item.leftProgress
            // Resumes inside the trim range, otherwise starts at the left edge. On a 60 s track
            // trimmed to 0.2–0.8 with playProgress 0.9, it seeks to 0.2 × 60 = 12 s.
            val seekTime: Float = if (playProgress >= leftProgress && playProgress < item.rightProgress) {
                playProgress * TimeConverter.millisToSecondsFloat(item.audioLength)
            } else {
                TimeConverter.millisToSecondsFloat(item.audioLength) * leftProgress
            }
            mixPlayer.seekTo(seekTime)
            mixPlayer.start()
            // Assigned after start, so trackProgressListener and later stops refer to this item.
            playingItem = item
        }
    }

    /**
     * Stops whatever is playing, removes the row, registers an AudioMergeFileSelectUseCase for the
     * removed item in repository, then rebuilds the mix and controls.
     */
    override fun onItemDelete(item: FileExtItem) {
        if (item.isMixingPlaying) {
            mixPlayer.pause()
        }
        if (audioPlayer.isPlaying()) {
            pausePlayback()
        }
        adapter.removeItem(item)
        repository.registerUseCase(AudioMergeFileSelectUseCase(item, true))
        rebuildMix()
        updateControls()
    }

    /**
     * mixPending is true only while trackHd and completionResult are both true. Otherwise, a
     * finished change to the previewed item restarts the preview at the new left edge, and the mix
     * is rebuilt.
     */
    override fun onRangeChanged(item: FileExtItem, trackHd: Boolean, completionResult: Boolean) {
        mixPending = trackHd && completionResult
        if (!trackHd) {
            if (mixPlayer.isPlaying() && completionResult && item == playingItem) {
                mixPlayer.seekTo(item.leftProgress * mixPlayer.getDuration())
                mixPlayer.start()
            }
            rebuildMix()
            trackHdEventButtonClick(
                this, R.string.statistic_audio_mixing,
                R.string.statistic_mixing_trim,
            )
        }
    }

    /**
     * Updates volume without a rebuild by matching Music objects on file path; tracks sharing a
     * path all change together. A running preview of the item changes at once.
     */
    override fun onVolumeChanged(item: FileExtItem) {
        for (music in musicList) {
            if (music.musicPath == item.filePath) {
                music.setMixFactor(item.volume)
            }
        }
        if (item == playingItem) {
            mixPlayer.getVirtualAudio()?.setMusicMixFactor(item.volume)
        }
        trackHdEventButtonClick(
            this, R.string.statistic_audio_mixing,
            R.string.statistic_mixing_volume,
        )
    }

    /**
     * Mixing failures reported through this listener cause no change on this screen.
     */
    override fun onFail() {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusedView = currentFocus
            // A touch-down outside the title container, while the title has focus, hides the soft
            // keyboard and ends editing.
            if (mBinding.titleBar.titleBarText.isFocused && focusedView != null) {
                if (FocusUtils.isTouchOutside(mBinding.titleBar.titleContainer, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                    mBinding.titleBar.titleBarText.clearFocus()
                }
            }
        }
        // The event is always passed on, so the touch still reaches its target after editing ends.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Keeps the title text usable as a file name; editedName only receives text that passed the
     * checks. Each setText here re-enters afterTextChanged, and the second pass finds the text
     * already clean.
     */
    private class FileNameTextWatcher(private val activity: AudioMixingActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            var editResult = s.toString()
            val editableLength = s.length
            // Leading characters up to the space code are dropped: "  abc" has length 5 against 3
            // trimmed, so "abc" is set.
            val trimmedText = activity.mBinding.titleBar.titleBarText.text.toString().trimStart { it <= ' ' }
            if (editableLength > trimmedText.length) {
                editResult =
                    activity.mBinding.titleBar.titleBarText.text.toString().trimStart { it <= ' ' }
                activity.mBinding.titleBar.titleBarText.setText(
                    editResult,
                )
            }
            if (editResult.isNotEmpty() && NameValidator.hasInvalidFileChars(
                    editResult
                )
            ) {
                ToastManager.showTextResource(R.string.file_name_cannot_contains_special_char)
                val selectionIndex = activity.mBinding.titleBar.titleBarText.selectionStart
                // Removes a whole-string reserved device name, or runs of control characters,
                // zero-width characters and the listed path symbols.
                val pattern =
                    Pattern.compile(
                        "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|" +
                            "(([\\x00-\\x1f\\\\?*:\\;\u200C\u200B\\|\\/\\<\\>])+)",
                    )
                val matcher = pattern.matcher(editResult)
                val cleanedResult = matcher.replaceAll("")
                activity.mBinding.titleBar.titleBarText.setText(cleanedResult)
                val newLength = cleanedResult.length
                // Moves the caret back one place, the position of the removed character when one
                // was typed; it is skipped if out of range.
                val newSelectionIndex = selectionIndex - 1
                if (newSelectionIndex in 0..newLength) {
                    activity.mBinding.titleBar.titleBarText.setSelection(newSelectionIndex)
                }
            } else {
                // Only text with no invalid characters becomes editedName.
                activity.editedName =
                    activity.mBinding.titleBar.titleBarText.text.toString()
            }
        }
    }

    /**
     * 请求重命名文件
     *
     * @param fileName 文件名
     */
    private fun requestRename(fileName: String) {
        // A name is rejected if empty or if a record already exists for it in the music folder or
        // in filesDir. The toast is skipped when that record is the current output file. For
        // example, mDestFile /x/A.mp3 and name "B" give /x/B.mp3.
        var isFileExist = TextUtils.isEmpty(fileName)
        var fileAddress: String = AppFolders.getMusicFolder() + File.separator + fileName + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(fileAddress)) {
            if (fileAddress != mDestFile.absolutePath) ToastManager.showNonEmptyMessageAlt(getString(R.string.file_name_exist))
            isFileExist = true
        }
        if (FileExtItemDbUtil.isFileDbExist(filesDir.toString() + File.separator + fileName + ".mp3")) {
            if (filesDir.toString() + File.separator + fileName + ".mp3" != mDestFile.absolutePath) ToastManager.showNonEmptyMessageAlt(getString(R.string.file_name_exist))
            isFileExist = true
        }
        if (isFileExist) {
            mBinding.titleBar.titleBarText.setText(defaultName)
        } else {
            defaultName = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = defaultName
            val destPath = mDestFile.absolutePath
            mDestFile =
                File(File(destPath).parent, defaultName + mDestFile.name.substring(mDestFile.nameWithoutExtension.length))
        }
    }

    /** 绑定所有按钮点击监听。 */
    fun bindClickListeners() {
        // Connects every control to the routines above. The back button goes through
        // onBackPressed, so the unsaved-edits check also applies there.
        with(mBinding) {
            titleBar.backButton.setOnClickListener {
                onBackPressed()
            }
            // Before leaving to pick files, the mix pauses and any preview stops; the current
            // name, mode and repeat state are passed along.
            selectFileButton.setOnClickListener {
                audioPlayer.getVirtualAudio()?.pause()
                playingItem?.run {
                    isMixingPlaying = true
                    onItemSelect(this)
                }
                GotoActivityUtil.gotoAudioFilesMergeActivity(
                    this@AudioMixingActivity, AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING,
                    defaultName, longMode, repeatSwitch.isChecked,
                )
                trackHdEventButtonClick(
                    this@AudioMixingActivity, R.string.statistic_audio_mixing,
                    R.string.statistic_mixing_add_file,
                )
            }
            longModeIcon.setOnClickListener {
                switchToLongMode()
            }
            longModeButton.setOnClickListener {
                switchToLongMode()
            }
            shortModeIcon.setOnClickListener {
                switchToShortMode()
            }
            shortModeButton.setOnClickListener {
                switchToShortMode()
            }
            // Any repeat change rebuilds the mix, because repeat alters each track's timeline span
            // in long mode.
            repeatSwitch.setOnCheckedChangeListener { _, _ ->
                rebuildMix()
                updateControls()
            }
            progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // During a drag only the time label follows the thumb; the seek happens on
                    // release.
                    if (fromUser) {
                        val percent = (progress.toFloat() / 100)
                        val duration: Float =
                            audioPlayer.getVirtualAudio()?.duration!!
                        mBinding.currentTime.text =
                            TimeFormatUtils.formatRoundedTime(
                                TimeConverter.floatSecondsToMillis(percent * duration),
                            )
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    seeking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seeking = false
                    // Seeks to the bar's percentage of the duration: progress 40 with duration 50
                    // seeks to 20. A playing mix is started again.
                    audioPlayer.getVirtualAudio()?.seekTo(
                        seekBar?.progress!!.toFloat() *
                            audioPlayer.getVirtualAudio()?.duration!! /
                            100,
                    )
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.getVirtualAudio()?.start()
                    }
                }
            })
            playButton.setOnClickListener {
                togglePlayback()
            }
            // Any preview stops and the mix pauses before rendering. Mixing starts only when a
            // virtual audio exists, but the start statistic is sent either way.
            mixButton.setOnClickListener {
                audioPlayer.getVirtualAudio()?.pause()
                playingItem?.run {
                    isMixingPlaying = true
                    onItemSelect(this)
                }
                pausePlayback()
                audioPlayer.getVirtualAudio()?.let { audio ->
                    viewModel.startMixing(
                        this@AudioMixingActivity,
                        adapter.data,
                        mDestFile,
                        audio,
                        hdn,
                    )
                }
                trackMixingStart(adapter.data as MutableList<FileExtItem>)
            }
        }
    }

    /** 注册前后台广播。 */
    private fun registerScreenReceiver() {
        // Both actions go to the same receiver via LocalBroadcastManager; onDestroy unregisters
        // it.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(screenReceiver, intentFilter)
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(screenReceiver)
    }

    /** 混音成功。 */
    fun onAudioMixingComplete(item: AudioReviewArgItem) {
        // On success the audio mode is reset. On HarmonyOS the result is copied on an IO
        // coroutine, and the main screen opens with the result without waiting for that copy.
        with(AudioUtils) { resetAudioMode() }
        lifecycleScope.launch(Dispatchers.IO) {
            if (HarmonyChecker.isHarmonyOs()) {
                val sourceFile = File(item.filePath)
                AudioFileUtils.copyToExclusiveFolder(sourceFile)
            }
        }

        GotoActivityUtil.gotoMainActivityWithItem(this, item)
    }

    private fun updateControls() {
        // Mixing needs at least two tracks, while play and seek need only one. The play label is
        // reset because rebuildMix leaves the mix stopped.
        mBinding.mixButton.isEnabled = adapter.itemCount > 1
        mBinding.playText.setText(R.string.mixing_play)
        if (adapter.data.isEmpty()) {
            mBinding.playButton.isEnabled = false
            mBinding.progressBar.isEnabled = false
            mBinding.progressBar.alpha = 0.3f
            mBinding.playIcon.setBackgroundResource(R.drawable.mixing_play_icon_disabled)
            mBinding.playText.setTextColor(Color.parseColor("#301675FE"))
        } else {
            mBinding.playButton.isEnabled = true
            mBinding.progressBar.isEnabled = true
            mBinding.progressBar.alpha = 1f
            mBinding.playIcon.setBackgroundResource(R.drawable.mixing_play_icon)
            mBinding.playText.setTextColor(Color.parseColor("#1675FE"))
        }
        updateEmptyState()
    }

}
