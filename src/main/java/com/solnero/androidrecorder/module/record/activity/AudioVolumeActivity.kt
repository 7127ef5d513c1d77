/*
 * Lets the user change the volume of one recording, preview it against its waveform, pick an
 * output name and export the result. readIntentExtras must run before initTitleBar and loadAudio,
 * which read the source path it sets. loadAudio then prepares volumePlayer and the waveform, and
 * the volume slider applies its value live as the player's mix factor. An export rebuilds the
 * player's virtual audio at that factor and hands it to AudioVolumeModel.doCrop, whose onSuccess
 * callback opens the review screen. The enabled state of btnSave serves as the shared "volume
 * changed" flag that the back handling, the export and the reset all read.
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
import app.audio3.AudioUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.util.AudioVolumeModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecorderWaveBinding
import app.edit.EditTextHelper
import app.util.FileNameUtils
import app.sdk.HarmonyChecker
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.files.FileNameBuilder
import app.navigation.GotoActivityUtil
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.window.ScreenWakeUtils
import app.prefs3.SettingsPrefs
import storage.AppFolders
import storage.AudioFileUtils
import timeconvert.toMS
import timeconvert.toMilliSecond
import timeconvert.toMilliSecondLong
import timeformat.toStrTimeWithoutHour
import ui.toast.ToastManager
import ui.DialogUtils
import ext.onClick
import listener.AudioSelectListener
import java.io.File
import java.util.Collections
import javax.inject.Inject

/**
 * 音量调节activity
 */
@AndroidEntryPoint
class AudioVolumeActivity : BaseAudioWaveActivity(),
    AudioVolumeModel.AudioExportCallback {
    /**
     * Inflated in onCreate; every view access below assumes onCreate has already run.
     */
    private lateinit var binding: RecorderWaveBinding
    @Inject
    lateinit var viewModel: AudioVolumeModel
    /**
     * Scoped to this activity by viewModels(); its wave data is observed in loadAudio and released
     * in onDestroy.
     */
    private val waveViewModel: WaveViewModel by viewModels()
    @Inject
    lateinit var fileNameBuilder: FileNameBuilder
    /**
     * Length of the loaded audio, set by loadAudio and again by resetVam; it scales every progress
     * fraction into a seek target and back.
     */
    private var durationMs = 0L

    /**
     * The single preview player; mix factor, seeks and the virtual audio for export all go through
     * this instance, and onDestroy resets it.
     */
    private var volumePlayer: AudioPlayer = AudioPlayer()

    private var audioFilePath: String = ""

    /**
     * Replaced from the intent extra in readIntentExtras; initTitleBar derives the default output
     * name from its base name.
     */
    private var audioFile: File = File("")
    /**
     * Set in initTitleBar to a unique .mp3 file; the export keeps its folder and extension but
     * uses destFileName as the base name.
     */
    private var destFile: File = File("")

    /**
     * Last text the TitleTextWatcher accepted; it is checked and applied only when the title field
     * loses focus.
     */
    private var editedName = ""//编辑的名称
    /**
     * Starts as destFile's base name and changes only when applyFileNameText accepts an edit; the
     * export uses it as the file name.
     */
    private var destFileName = ""// 目标文件名

    // 监控界面跳转的文件来源
    private var hdNameResId: Int = R.string.track_page_name_unknown

    //按键重置声音任务
    private var resetVamJob: Job? = null


    /**
     * Runs after a successful export: it restores the audio mode, starts a background copy on
     * HarmonyOS and opens the review screen at once, without waiting for that copy to finish.
     */
    override fun onSuccess(item: AudioReviewArgItem) {
        with(AudioUtils) { resetAudioMode() }
        lifecycleScope.launch(Dispatchers.IO) {
            if (HarmonyChecker.isHarmonyOs()) {
                AudioFileUtils.copyToExclusiveFolder(File(item.filePath))
            }
        }
        GotoActivityUtil.gotoAudioReview(this@AudioVolumeActivity, item)
    }

    override fun onFail() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        binding = RecorderWaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.audioVolumeModel = viewModel
        registerScreenReceiver()
        // readIntentExtras (before initTitleBar and loadAudio, which read audioFile and audioFilePath),
        // initTitleBar, the keyboard, setupViews, loadAudio and the player listener run at ON_CREATE
        // through AudioVolumeActivity_LifecycleAdapter, in that order.
    }

    /**
     * Restores the audio mode after the base class has handled the back press.
     */
    override fun handleBackPress() {
        super.handleBackPress()
        with(AudioUtils) { resetAudioMode() }
    }

    /**
     * Playback always stops first. btnSave is enabled only while the volume differs from 100, so
     * unsaved changes bring up the three-button dialog and an unchanged volume exits directly.
     */
    override fun onBackPressed() {
        volumePlayer.pause()
        binding.confirmPlayBtn.setPlaying(false)
        if (binding.btnSave.isEnabled) {
            showDialog()
        } else {
            handleBackPress()
        }
    }

    /**
     * On completion the player is rewound to the start and paused, so the next play begins from
     * zero.
     */
    fun setupVolumeListener() {
        volumePlayer.setListener(object : AudioPlayerListener {
            override fun onPosition(progress: Float) {
                updateProgress(progress.toMilliSecond())
            }

            override fun onCompletion() {
                resetPlayback()
            }

            override fun onPrepared() {}
        })
    }

    /**
     * The three local vars are captured by both the waveform and seek bar listeners, so they keep
     * a shared selection position for the activity's lifetime.
     */
    fun setupViews() {
        // 拖动波形与进度条时共享的播放进度
        var selectProgress = 0f
        var resumeAfterSelect = false
        var isSelectStart = true
        binding.waveVolView.bindTouchListener()
        binding.waveVolView.setAudioSelectListener(object : AudioSelectListener {
            // Seeks to the selected fraction; for example 0.25 of 80000 ms gives 20000 ms,
            // converted with toMS. Playback restarts only if it was running when the selection
            // began.
            override fun onDragProgress(progress: Float) {
                isSelectStart = true
                selectProgress = progress
                volumePlayer.seekTo((durationMs * selectProgress).toMS())
                if (resumeAfterSelect) {
                    resumeAfterSelect = false
                    togglePlaybackState()
                }
            }

            override fun onProgressUpdated(progress: Float) {
                // Only the first update after a finished drag records whether the player was
                // playing; the updates after it see isSelectStart as false and keep that flag.
                if (volumePlayer.isPlaying() && isSelectStart) {
                    resumeAfterSelect = true
                    isSelectStart = false
                }
                pausePlaybackState()
                // The seek bar uses a 0 to 100 range, so a fraction of 0.25 shows as 25.
                binding.pitchSeekBar.progress = (100 * progress).toInt()
                selectProgress = progress
                binding.confirmCurduration.text =
                    (durationMs * selectProgress).toLong().toStrTimeWithoutHour()
                binding.confirmMCurduration.text = binding.confirmCurduration.text
                binding.waveVolView.setPlayingProgress(selectProgress)
            }

            override fun onPlayProgress(progress: Float) {}
        })
        binding.titleBar.tvCancel.setOnClickListener { onBackPressed() }
        // Acts as the reset: moving the slider back to 100 also fires its change listener, which
        // sets the mix factor and refreshes the button, while resetVam rebuilds the virtual audio
        // at 100.
        binding.btnSave.setOnClickListener {
            pausePlaybackState()
            binding.volSeekBar.progress = 100
            binding.btnSave.isEnabled = false
            resetVam()
            updateSaveButton()
            ToastManager.showTextResource(R.string.tip_reset_success)
        }
        binding.confirmReductionBtn.setOnClickListener { seekBackward() }
        binding.confirmForwardBtn.setOnClickListener {
            seekForward()
        }
        binding.confirmPlayBtn.setOnClickListener { togglePlaybackState() }
        // Performs the export, and only while the volume differs from 100.
        binding.saveLayout.setOnClickListener {
            if (!binding.btnSave.isEnabled) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.tip_please_adjust_the_volume))
                return@setOnClickListener
            }
            pausePlaybackState()
            // When the player has no virtual audio, nothing is exported.
            val virtualAudio = volumePlayer.getVirtualAudio()
            if (virtualAudio != null) {
                virtualAudio.reset()
                val music = volumePlayer.getMusic()
                // The slider value becomes the music's mix factor before the virtual audio is
                // rebuilt, so the export matches what the preview plays.
                music.mixFactor = binding.volSeekBar.progress
                virtualAudio.addMusic(volumePlayer.getMusic())
                virtualAudio.build()
                // Output path example: destFile /dir/rec(1).mp3 has base name rec(1), so
                // removePrefix leaves .mp3; with destFileName "song" the target is /dir/song.mp3.
                viewModel.doCrop(
                    this,
                    audioFilePath,
                    File(
                        destFile.parentFile,
                        destFileName + destFile.name.removePrefix(destFile.nameWithoutExtension)
                    ).absolutePath,
                    virtualAudio,
                    hdNameResId
                )
            }

            // The click is tracked whether or not an export was started.
            trackHdEventButtonClick(
                R.string.track_page_name_audio_volume_exit_before_save,
                R.string.track_button_name_save
            )
        }
        binding.volSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label and the live mix factor follow every change, including the programmatic
            // move to 100 from the reset button.
            override fun onProgressChanged(barObj: SeekBar, i: Int, z: Boolean) {
                binding.tvSeekBarNumber.text = "$i%"
                volumePlayer.setMixFactor(i)
                updateSaveButton()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackHdEventButtonClick(
                    this@AudioVolumeActivity,
                    R.string.track_page_name_audio_volume_exit_before_save,
                    R.string.track_button_name_default_cancel
                )
            }
        })
        // Records whether playback was running when the user grabbed the position bar, so it can
        // resume once the seek is done.
        var resumeAfterSeek = false
        binding.pitchSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(barObj: SeekBar, i: Int, z: Boolean) {
                if (z) { // Only when user move bar will trigger this.
                    // While dragging, only the labels and the waveform follow the bar; the player
                    // itself seeks once, in onStopTrackingTouch.
                    selectProgress = i / 100.0f
                    binding.confirmCurduration.text =
                        (durationMs * selectProgress).toLong().toStrTimeWithoutHour()
                    binding.confirmMCurduration.text = binding.confirmCurduration.text
                    binding.waveVolView.setPlayingProgress(selectProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (volumePlayer.isPlaying()) {
                    resumeAfterSeek = true
                    pausePlaybackState()
                } else {
                    resumeAfterSeek = false
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Example: durationMs 80000 with bar progress 40 gives 32000 ms.
                volumePlayer.seekTo((durationMs * (seekBar.progress / 100.0f)).toMS())
                if (resumeAfterSeek) {
                    togglePlaybackState()
                }
            }
        })
    }

    fun setupKeyboardListener() {
        // When the keyboard closes, the title cursor is hidden again; enterTitleEditMode is what
        // shows it.
        KeyboardHeightWatcher.attach(this, object :
            KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardHidden(h: Int) {
                binding.titleBar.titleBarText.isCursorVisible = false
            }

            override fun onKeyboardShown(h: Int) {}
        })
    }

    /**
     * Built on first use. Button1 runs the save layout's click path, so it exports only when the
     * volume changed; Button2 leaves without saving and Button3 only closes the dialog.
     */
    private val dialog:ThreeButtonDialog by lazy {
        ThreeButtonDialog(this, ThreeButtonDialogConfig(R.string.txt_confirm, R.array.wave_exit_choices)){
            when(it){
                ThreeButtonChoice.Button1 -> {
                    binding.saveLayout.performClick()
                }
                ThreeButtonChoice.Button2 -> {
                    handleBackPress()
                }
                ThreeButtonChoice.Button3 -> {
                    hideDialog()
                }
                else -> {}
            }
        }
    }
    private fun showDialog() {
        DialogUtils.show(dialog)
    }

    private fun hideDialog() {
        DialogUtils.dismiss(dialog)
    }

    private fun seekBackward() {
        // Steps back 10000 ms, clamped at zero; from 7000 ms the target is 0.
        val newPosition = maxOf(0f, volumePlayer.getCurrentPosition().toMilliSecond() - 10000).toMS()
        volumePlayer.seekTo(newPosition)
        updateTimeDisplay()
    }

    private fun seekForward() {
        // Steps forward 10000 ms, clamped at durationMs; with 60000 ms total and the player at
        // 55000 ms, the target is 60000 ms.
        val newPosition = minOf(
            durationMs.toFloat(),
            volumePlayer.getCurrentPosition().toMilliSecond() + 10000
        ).toMS()
        volumePlayer.seekTo(newPosition)
        updateTimeDisplay()
    }

    private fun togglePlaybackState(){
        // The play button's own state decides the action, not volumePlayer.isPlaying(), so the two
        // must be kept in step by every caller.
        if (binding.confirmPlayBtn.isPlaying) {
            pausePlaybackState()
        } else {
            binding.confirmPlayBtn.setPlaying(true)
            volumePlayer.start()
        }
    }

    private fun pausePlaybackState(){
        binding.confirmPlayBtn.setPlaying(false)
        volumePlayer.pause()
    }

    private fun updateTimeDisplay() {
        updateProgress(volumePlayer.getCurrentPosition().toMilliSecond())
    }

    /**
     * Fills the labels, the waveform and the bar from one millisecond value; for example 15000 of
     * 60000 ms gives 0.25 and a bar value of 25.
     */
    private fun updateProgress(ms: Float) {
        binding.confirmCurduration.text = ms.toLong().toStrTimeWithoutHour()
        binding.confirmMCurduration.text = binding.confirmCurduration.text
        binding.waveVolView.setPlayingProgress(ms / durationMs)
        binding.pitchSeekBar.progress = (ms * 100 / durationMs).toInt()
    }

    // 初始化标题
    fun initTitleBar() {
        // getUniqueMp3File runs in the coroutine, so the title, the watcher and the focus listener
        // are set up only after it returns. The click handlers below are attached at once.
        lifecycleScope.launch {
            destFile = fileNameBuilder.getUniqueMp3File(audioFile.nameWithoutExtension)
            destFileName = destFile.nameWithoutExtension
            binding.titleBar.titleBarText.setText(destFileName)
            binding.titleBar.titleBarText.hint = destFileName
            EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, true)
            binding.titleBar.btnEdit.visibility = View.VISIBLE
            binding.titleBar.btnEdit.setImageResource(R.drawable.ic_save_edit_title)
            binding.titleBar.titleBarText.isFocusable = true

            binding.titleBar.titleBarText.isCursorVisible = false

            binding.titleBar.titleBarText.addTextChangedListener(TitleTextWatcher(this@AudioVolumeActivity))

            binding.titleBar.titleBarText.setOnFocusChangeListener { itemView, hasFocus ->
                if (hasFocus) {
                    // 光标置于文件名末尾
                    binding.titleBar.titleBarText.setSelection(binding.titleBar.titleBarText.text.toString().length)
                } else {
                    // 没有焦点，锁定编辑框
                    binding.titleBar.btnEdit.visibility = View.VISIBLE
                    // Losing focus, for example through dispatchTouchEvent, is the only point
                    // where a typed name is checked and possibly accepted.
                    applyFileNameText(editedName)
                    EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, true)
                }
            }
        }

        // Both the edit icon and the text itself switch the title into edit mode.
        binding.titleBar.btnEdit.onClick {
            enterTitleEditMode()
        }
        binding.titleBar.titleBarText.onClick {
            enterTitleEditMode()
        }
    }

    /**
     * Reverts to destFileName when newTxt is empty or when an .mp3 of that name is already in the
     * file database, under either the record folder or filesDir. The toast is skipped when the
     * clashing path is the source file itself. Otherwise destFileName takes the field's
     * current text.
     */
    private fun applyFileNameText(newTxt: String) {
        // A true value means the old name must be restored; an empty input starts it as true, and
        // so does a clash in the record folder.
        var inputLength = TextUtils.isEmpty(newTxt)
        val separator = File.separator
        val filePath = "${AppFolders.getPublicBaseFolder()}$separator$newTxt.mp3"
        // Stays true when the filesDir path clashes, which forces a revert whatever inputLength
        // holds. For example, a new name "a" with no clash in either place ends false, and the
        // edit is accepted.
        var divLength = true
        if (FileExtItemDbUtil.isFileDbExist(filePath)) {
            if (filePath != audioFile.absolutePath) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.tip_file_name_exsited))
            }
            inputLength = true
        }
        if (FileExtItemDbUtil.isFileDbExist("${filesDir.toString()}$separator$newTxt.mp3")) {
            if ("${filesDir.toString()}$separator$newTxt.mp3" != audioFile.absolutePath) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.tip_file_name_exsited))
            }
        } else {
            divLength = inputLength
        }
        //名字为空或已存在，恢复原名
        if (divLength) {
            binding.titleBar.titleBarText.setText(destFileName)
        } else {
            //合法，更新文件名
            destFileName = binding.titleBar.titleBarText.text.toString()
            binding.titleBar.titleBarText.hint = destFileName
        }
    }

    // 文件名输入监听
    internal inner class TitleTextWatcher(private val target: AudioVolumeActivity) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        /**
         * Leading characters up to and including space are stripped. setText re-enters this
         * watcher with the trimmed text, and that second pass finds nothing left to trim; for
         * example "  abc" becomes "abc".
         */
        override fun afterTextChanged(editable: Editable) {
            var inputText = editable.toString()

            val inputLength = editable.length
            val trimText = binding.titleBar.titleBarText.text.toString().trimStart { it <= ' ' }

            if (inputLength > trimText.length) {
                inputText = binding.titleBar.titleBarText.text.toString().trimStart { it <= ' ' }
                binding.titleBar.titleBarText.setText(inputText)
            }

            // For text that hasInvalidFileChars flags, the regex removes a whole-text reserved
            // name or runs of control and separator-like characters. setText again re-enters the
            // watcher, and the cursor moves one place back from where it was; for example "ab/"
            // with the cursor at 3 becomes "ab" with the cursor at 2.
            if (inputText.isNotEmpty() && FileNameUtils.hasInvalidFileChars(inputText)) {
                ToastManager.showTextResource(R.string.tip_file_name_illegal)
                val curPos = binding.titleBar.titleBarText.selectionStart
                inputText = Regex("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)").replace(
                    inputText,
                    ""
                )
                binding.titleBar.titleBarText.setText(inputText)
                val editLength = inputText.length
                val newCursorPos = curPos - 1
                if (newCursorPos in 0..editLength) {
                    binding.titleBar.titleBarText.setSelection(newCursorPos)
                }
            } else {
                // Only clean text is remembered; it is applied later by applyFileNameText.
                editedName = binding.titleBar.titleBarText.text.toString()
            }
        }
    }

    /**
     * A touch that lands outside the title edit area while the title is focused hides the keyboard
     * and clears focus. Clearing focus fires the focus listener, which commits or reverts the
     * name. The event is always passed on afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (binding.titleBar.titleBarText.isFocused) {
                if (view != null) {
                    // 如果压在了EditText身上,则键盘不隐藏
                    if (EditTextHelper.isTouchOutside(binding.titleBar.rlEdit, ev)) {
                        SoftKeyboardUtil.hideSoftKeyboard(this)
                        binding.titleBar.titleBarText.clearFocus()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun loadAudio() {
        waveViewModel.waveData.observe(this) { data ->
            if (data.scale <= 0f)
                // When no scale is given, the largest sample becomes the scale, so Collections.max
                // needs a non-empty waveList.
                data.scale = Collections.max(data.waveList).toFloat()
            binding.waveView.setSamples(data.waveList, data.scale)
        }

        lifecycleScope.launch {
            // durationMs is known only after the source is set, which is why the duration labels
            // are filled inside this coroutine.
            volumePlayer.setAudioSource(audioFilePath)
            durationMs = volumePlayer.getDuration().toMilliSecondLong()
            binding.tvCurduration.text = durationMs.toStrTimeWithoutHour()
            binding.tvMTotalDuration.text = durationMs.toStrTimeWithoutHour()
            binding.waveViewModel = waveViewModel

            // Stored metadata for the file is used when the database has it; otherwise the wave
            // data is loaded with an empty AudioInfoItem and a FileExtItem that holds only the
            // path.
            val record = FileExtItemDbUtil.queryItemDataByFilePath(audioFilePath)
            if (record != null) {
                waveViewModel.loadWaveViewData(audioFilePath, record.audioInfoItem, record)
            } else {
                waveViewModel
                    .loadWaveViewData(
                        audioFilePath,
                        AudioInfoItem(),
                        FileExtItem().setFilePath(audioFilePath)
                    )
            }
            // Brings the save button in line with the slider's starting value.
            updateSaveButton()
        }
    }

    fun readIntentExtras() {
        // The source path extra is required; the !! throws when it is missing.
        audioFilePath = intent.getStringExtra("key.data")!!
        // This page id is passed on to doCrop with the export.
        hdNameResId = intent.getIntExtra("key.hdname", R.string.track_page_name_unknown)
        audioFile = File(audioFilePath)
        binding.confirmPlayBtn.setPlayingImg(R.drawable.proj_cloud_export_ic_pause_pause)
        binding.confirmPlayBtn.setPauseImg(R.drawable.proj_cloud_export_ic_pause)
    }

    /**
     * Registered in onCreate and removed in onDestroy, so it covers the whole life of the
     * activity.
     */
    private fun registerScreenReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(screenStateReceiver, intentFilter)
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(screenStateReceiver)
    }

    /**
     * Rewinds, pauses and refreshes the labels, the waveform and the bar to position zero.
     */
    private fun resetPlayback() {
        volumePlayer.seekTo(0.0f)
        volumePlayer.pause()
        binding.confirmPlayBtn.setPlaying(false)
        updateTimeDisplay()
    }

    /**
     * Each broadcast pauses playback unless the matching setting allows playing in the background
     * or with the screen off.
     */
    private val screenStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> if (!SettingsPrefs.isAllowPlaybackInBackground(this@AudioVolumeActivity)) {
                    pausePlaybackState()
                }

                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@AudioVolumeActivity)) {
                    pausePlaybackState()
                }
            }
        }
    }

    /**
     * Gaining focus moves the cursor to the end of the name through the focus listener in
     * initTitleBar.
     */
    private fun enterTitleEditMode(){
        binding.titleBar.titleBarText.isCursorVisible = true
        binding.titleBar.btnEdit.visibility = View.GONE
        EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, false)
        binding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardDelayed(this, binding.titleBar.titleBarText)
    }

    /**
     * The rebuild runs on the IO dispatcher. The playback position is saved first and restored
     * afterwards, the duration labels are updated on the Main dispatcher, and playback resumes
     * only if the play button still shows playing.
     */
    fun resetVam() {
        // 按下重置按钮后,把声音改回100
        resetVamJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val position = volumePlayer.getCurrentPosition()
                volumePlayer.getVirtualAudio()?.reset()
                volumePlayer.setMixFactor(100)
                volumePlayer.getVirtualAudio()?.addMusic(volumePlayer.getMusic())
                volumePlayer.getVirtualAudio()?.build()
                durationMs = volumePlayer.getDuration().toMilliSecondLong()
                withContext(Dispatchers.Main) {
                    binding.tvCurduration.text = durationMs.toStrTimeWithoutHour()
                    binding.tvMTotalDuration.text = durationMs.toStrTimeWithoutHour()
                }
                volumePlayer.seekTo(position)
                if (binding.confirmPlayBtn.isPlaying) {
                    volumePlayer.start()
                }
            }
        }
    }

    /**
     * A value of exactly 100 means unchanged, so the button is disabled; any other value enables
     * it together with its colour and background.
     */
    private fun updateSaveButton() {
        if (binding.volSeekBar.progress == 100) {
            binding.btnSave.setTextColor(Color.parseColor("#301675FE"))
            binding.btnSave.isEnabled = false
            binding.saveLayout.setBackgroundResource(R.drawable.shape_corner20_transparent)
        } else {
            binding.btnSave.setTextColor(Color.parseColor("#1675FE"))
            binding.btnSave.isEnabled = true
            binding.saveLayout.setBackgroundResource(R.drawable.shape_corner20_2_translucent)
        }
    }

    /**
     * The receiver, the player and the wave model are released before the base class tears the
     * activity down.
     */
    override fun onDestroy() {
        unregisterScreenReceiver()
        volumePlayer.reset()
        waveViewModel.release()
        super.onDestroy()
    }
}
