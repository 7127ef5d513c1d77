/*
 * Previews and exports a recording with changed speed and tone. The speed and tone bars store
 * their values, restyle the reset and save buttons, and call rebuildAudio, which resets the
 * player's virtual audio, reapplies both settings and seeks back to the same point in the source.
 * Positions are handled in two units: the player works in source seconds, while duration and the
 * UI work in playback milliseconds, so conversions multiply or divide by audioSpeed. A mutex makes
 * each rebuild and the export run one at a time. The reset button's enabled state doubles as the
 * "something changed" flag for saving and for leaving.
 */
package com.solnero.androidrecorder.module.record.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.audio2.TimeConverter
import app.audio3.AudioUtils
import app.databinding.RecorderMainBinding
import app.edit.EditTextHelper
import app.files.FileNameBuilder
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import app.navigation.GotoActivityUtil
import app.sdk.HarmonyChecker
import app.window.ScreenWakeUtils
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import com.alvaza.models.MusicFilterType
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.util.AudioSpeedToneChangeModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogUtils
import ext.clickWithDelay
import format.formatDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import storage.AppFolders
import storage.AudioFileUtils
import ui.toast.ToastManager
import java.io.File
import java.util.Collections
import java.util.Locale
import javax.inject.Inject

/**
 * 变速变调: previews a recording at a chosen speed (0.5x to 2x) and tone (-12 to +12 semitones) and
 * exports the result under an editable name. Opened from the audio tools' picker
 * (GotoActivityUtil.gotoAudioSpeedToneChangeActivity: "key.data" path, "key.hdname" title).
 */
@AndroidEntryPoint
class AudioSpeedToneChangeActivity : Hilt_AudioSpeedToneChangeActivity(),
    AudioSpeedToneChangeModel.SpeedToneCallback {

    @Inject
    lateinit var viewModel: AudioSpeedToneChangeModel

    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    private lateinit var binding: RecorderMainBinding
    private val audioPlayer = AudioPlayer()
    /**
     * Holds the waveform samples that loadAudio observes and draws into waveView.
     */
    private val waveViewModel by viewModels<WaveViewModel>()
    /**
     * Holds the latest rebuild, so a new bar release can cancel a rebuild that is still pending.
     */
    private var job: Job? = null
    /** One reset and build of the virtual audio at a time. */
    private val buildMutex = Mutex()

    private var sourcePath = ""
    /**
     * Set from sourcePath in loadIntent; initTitleBar takes the default output name from it.
     */
    private var sourceFile = File("")
    /**
     * Filled in asynchronously by initTitleBar; export keeps its folder and extension and swaps in
     * displayName.
     */
    private var destFile = File("")
    /**
     * The name that was last accepted; updateFileName puts it back when a typed name is rejected.
     */
    private var displayName = ""
    private var titleRes = R.string.speed_tone_change
    /** Playback milliseconds at the current speed. */
    private var duration = 0L
    private var audioSpeed = 1f
    /**
     * Semitones, from -12 upward, with 0 meaning the original tone.
     */
    private var pitch = 0f

    private val exitDialog: ThreeButtonDialog by lazy {
        // Button1 goes through btnSave's click, so saving from the dialog runs the same checks as
        // a tap on save.
        ThreeButtonDialog(this, ThreeButtonDialogConfig(R.string.exit_dialog_audiospeedtonechange_not_save, R.array.save_file_dialog_buttons)) {
            when (it) {
                ThreeButtonChoice.Button1 -> binding.btnSave.performClick()
                ThreeButtonChoice.Button2 -> handleBackPress()
                ThreeButtonChoice.Button3 -> DialogUtils.dismiss(exitDialog)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        binding = RecorderMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setSpeedToneModel(viewModel)
        // The order matters: loadIntent sets sourcePath and sourceFile, which the title bar and
        // audio loading read next.
        loadIntent()
        initTitleBar()
        listenerSoftKeyBoardChange()
        initClickListener()
        loadAudio()
        initAudioPlayer()
    }

    fun loadIntent() {
        // A missing "key.data" extra throws here, before any view is set up.
        sourcePath = intent.getStringExtra("key.data")!!
        titleRes = intent.getIntExtra("key.hdname", R.string.speed_tone_change)
        sourceFile = File(sourcePath)
        binding.btnPlay.setPlayingImg(R.drawable.main_btn_edit_pause)
        binding.btnPlay.setPauseImg(R.drawable.main_btn_edit_play)
    }

    fun initTitleBar() {
        lifecycleScope.launch {
            // The name is made unique against existing files, e.g. a source "memo.m4a" may become
            // "memo.mp3" or a numbered variant.
            destFile = fileNameBuilder.getUniqueMp3File(sourceFile.nameWithoutExtension)
            displayName = destFile.nameWithoutExtension
            binding.titleBar.titleBarText.setText(displayName)
            binding.titleBar.titleBarText.hint = displayName
            EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, true)
            EditTextHelper.setTouchFocusState(binding.titleBar.titleBarText, false)
            // Losing focus commits the edit: the name is checked and either accepted or reverted,
            // and the edit button reappears.
            binding.titleBar.titleBarText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    binding.titleBar.btnEdit.visibility = View.VISIBLE
                    updateFileName(binding.titleBar.titleBarText.text.toString())
                    EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, true)
                }
            }
        }
        binding.titleBar.btnEdit.clickWithDelay { enterTitleEdit() }
        binding.titleBar.titleBarText.clickWithDelay { enterTitleEdit() }
        binding.titleBar.tvCancel.setOnClickListener { onBackPressed() }
    }

    private fun enterTitleEdit() {
        // Touch focus is switched on only while editing, so a plain tap on the title does not open
        // the keyboard.
        EditTextHelper.setTouchFocusState(binding.titleBar.titleBarText, true)
        binding.titleBar.btnEdit.visibility = View.GONE
        EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, false)
        binding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardDelayed(this, binding.titleBar.titleBarText)
    }

    /** An empty name, or one already taken by an .mp3 in the music folder or filesDir, is put back. */
    private fun updateFileName(name: String) {
        // A name counts as taken if the database knows an .mp3 of that name in either folder.
        val taken = FileExtItemDbUtil.isFileDbExist("${AppFolders.getMusicFolder()}${File.separator}$name.mp3") ||
            FileExtItemDbUtil.isFileDbExist("$filesDir${File.separator}$name.mp3")
        if (taken) ToastManager.showNonEmptyMessageAlt(getString(R.string.act_task_name_inputed))
        // A taken name is both reported and reverted; an empty name is reverted silently.
        if (TextUtils.isEmpty(name) || taken) {
            binding.titleBar.titleBarText.setText(displayName)
        } else {
            displayName = name
            binding.titleBar.titleBarText.hint = displayName
        }
    }

    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden(height: Int) {
                // Turning touch focus off once the keyboard hides ends the editing state until the
                // title is tapped again.
                EditTextHelper.setTouchFocusState(binding.titleBar.titleBarText, false)
            }
        })
    }

    fun initClickListener() {
        binding.btnPlay.setOnClickListener { togglePlayback() }
        binding.btnRewind.setOnClickListener { seekBy(-10000f) }
        binding.btnForward.setOnClickListener { seekBy(10000f) }
        binding.btnReset.setOnClickListener {
            stopPlayback()
            // Progress 50 is 1.0x and 120 is the original tone; the bars' listeners rebuild the audio.
            binding.sbSpeed.progress = 50
            binding.sbTone.progress = 120
            ToastManager.showTextResource(R.string.ringtone_toast_reset)
        }
        binding.btnSave.setOnClickListener { export() }
        // Each step moves progress by one, which is 0.01x of speed or 0.1 semitone of tone.
        binding.ivAddSpeed.setOnClickListener { binding.sbSpeed.progress = binding.sbSpeed.progress + 1 }
        binding.ivReduceSpeed.setOnClickListener { binding.sbSpeed.progress = binding.sbSpeed.progress - 1 }
        binding.ivAddTone.setOnClickListener { binding.sbTone.progress = binding.sbTone.progress + 1 }
        binding.ivReduceTone.setOnClickListener { binding.sbTone.progress = binding.sbTone.progress - 1 }

        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps linearly: progress 0 is 0.5x, 50 is 1.0x, and 75 is 1.25x.
                audioSpeed = 0.5f + progress * 0.01f
                binding.tvSpeed.text = String.format(Locale.getDefault(), "%.2fx", audioSpeed)
                updateButtonStyles()
                // Set from code (steppers, reset) there is no touch release, so the rebuild starts here.
                if (!fromUser) onStopTrackingTouch(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                job?.cancel()
                rebuildAudio()
            }
        })
        binding.sbTone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps at 0.1 semitone per step: progress 120 is 0, 125 is +0.5, and 100 is -2.0.
                pitch = -12 + progress * 0.1f
                // At exactly 120 the "+" format is used, so the original tone reads "+0.0".
                binding.tvTone.text = String.format(Locale.getDefault(), if (progress < 120) "%.1f" else "+%.1f", pitch)
                updateButtonStyles()
                if (!fromUser) onStopTrackingTouch(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                job?.cancel()
                rebuildAudio()
            }
        })
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the labels here; progress set by updateProgressUi does
                // not loop back into it.
                if (fromUser) updateProgressUi(duration * progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Pauses while the user drags, so position reports do not move the thumb under the
                // finger.
                stopPlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Playback milliseconds times the speed is the position in the source.
                audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(duration * audioSpeed * seekBar.progress / 100f))
                // Playback always resumes after a drag, because stopPlayback left the button in
                // its not-playing state.
                togglePlayback()
            }
        })
    }

    fun loadAudio() {
        waveViewModel.waveData.observe(this) {
            // A scale of zero or less is replaced by the loudest sample, so the waveform is drawn
            // relative to its peak.
            if (it.scale <= 0f) it.scale = Collections.max(it.waveList).toFloat()
            binding.waveView.setSamples(it.waveList, it.scale)
        }
        lifecycleScope.launch {
            audioPlayer.setAudioSource(sourcePath)
            // This is the raw length, taken while the speed is still 1x; rebuildAudio later
            // replaces it with the length at the chosen speed.
            duration = TimeConverter.floatSecondsToMillis(audioPlayer.getRawDuration())
            binding.tvDuration.text = duration.formatDuration()
            binding.setWaveViewModel(waveViewModel)
            // Stored audio info is used when the database has this file; otherwise an empty item
            // carrying only the path is passed.
            val item = FileExtItemDbUtil.queryItemDataByFilePath(sourcePath)
            if (item != null) {
                waveViewModel.loadWaveViewData(sourcePath, item.audioInfoItem, item)
            } else {
                waveViewModel.loadWaveViewData(sourcePath, AudioInfoItem(), FileExtItem().setFilePath(sourcePath))
            }
            updateButtonStyles()
        }
    }

    fun initAudioPlayer() {
        audioPlayer.setListener(object : AudioPlayerListener {
            override fun onPrepared() {
            }

            override fun onCompletion() {
                // Rewinds to the start so the next play begins from the top.
                audioPlayer.seekTo(0f)
                stopPlayback()
                updateProgressUi(0f)
            }

            override fun onPosition(position: Float) {
                // Source seconds divided by speed give playback time, e.g. 30 s at 2x shows as
                // 15000 ms.
                updateProgressUi(TimeConverter.secondsToMillisFloat(position / audioSpeed))
            }
        })
    }

    /** Rebuilds the preview with the current speed and tone, keeping the play position. */
    private fun rebuildAudio() {
        job = lifecycleScope.launch {
            withContext(Dispatchers.IO) { buildMutex.withLock {
                // This is the position in source seconds, read before reset so the same point in
                // the audio can be found again after the rebuild.
                val position = audioPlayer.getCurrentPosition()
                // A reset followed by addMusic and build reconstructs the virtual audio from the
                // music with its new settings.
                audioPlayer.getVirtualAudio()?.reset()
                applySpeedAndTone()
                audioPlayer.getVirtualAudio()?.addMusic(audioPlayer.getMusic())
                audioPlayer.getVirtualAudio()?.build()
                duration = TimeConverter.floatSecondsToMillis(audioPlayer.getDuration())
                // The player reports the new position to the views: back on the main thread.
                withContext(Dispatchers.Main) {
                    binding.tvDuration.text = duration.formatDuration()
                    audioPlayer.seekTo(position)
                    // Playback restarts only if the button still shows playing, so a paused
                    // preview stays paused.
                    if (binding.btnPlay.isPlaying()) audioPlayer.start()
                }
            } }
        }
    }

    private fun applySpeedAndTone() {
        // The speed keeps the tone; the tone is the SDK's custom filter (0.5 = unchanged, + semitones).
        audioPlayer.getMusic().setSpeed(audioSpeed, true)
        // Worked example: a pitch of +2 gives a filter value of 2.5, and -12 gives -11.5.
        audioPlayer.getMusic().setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, 0.5f + pitch)
    }

    private fun export() {
        // A disabled reset button means speed and tone are the original ones: nothing to save.
        if (!binding.btnReset.isEnabled) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.cant_save))
            return
        }
        stopPlayback()
        // Taking the mutex waits for any rebuild in progress, so export never runs against a
        // half-built virtual audio.
        lifecycleScope.launch { buildMutex.withLock {
        audioPlayer.getVirtualAudio()?.let {
            it.reset()
            applySpeedAndTone()
            // Exports the whole source, whatever range the preview last used.
            audioPlayer.getMusic().setTimeRange(0f, audioPlayer.getRawDuration())
            it.addMusic(audioPlayer.getMusic())
            it.build()
            // Keeps destFile's folder and extension and substitutes the chosen name: "/music/memo
            // (1).mp3" with displayName "talk" becomes "/music/talk.mp3".
            val destPath = File(destFile.parentFile, displayName + destFile.name.removePrefix(destFile.nameWithoutExtension)).absolutePath
            viewModel.startExport(this@AudioSpeedToneChangeActivity, sourcePath, destPath, it, titleRes)
        }
        } }
    }

    private fun updateButtonStyles() {
        // Compares against exactly 1.0x and 0 semitones; these values come back only at progress
        // 50 and 120.
        val changed = pitch != 0f || audioSpeed != 1f
        binding.btnReset.isEnabled = changed
        // The same blue is used in both cases; the unchanged state uses an alpha of 0x30, so the
        // button appears faded.
        binding.btnReset.setTextColor(Color.parseColor(if (changed) "#1675FE" else "#301675FE"))
        binding.btnSave.setBackgroundResource(
            if (changed) R.drawable.round_rect_action_bar_btn_solid_theme_v2 else R.drawable.round_rect_action_bar_btn_solid_theme
        )
    }

    private fun updateProgressUi(positionMillis: Float) {
        binding.tvCurrentTime.text = positionMillis.toLong().formatDuration()
        binding.tvPlayTime.text = binding.tvCurrentTime.text
        // Skipped while the duration is unknown, which avoids dividing by zero.
        if (duration > 0) {
            binding.progressWaveView.setPlayingProgress(positionMillis / duration)
            // Progress is a percentage of playback time, e.g. 15000 of 60000 ms gives 25.
            binding.sbProgress.progress = (positionMillis * 100 / duration).toInt()
        }
    }

    private fun togglePlayback() {
        // The button's state, not the player's, decides whether playback is running; every start
        // and stop path updates it.
        if (binding.btnPlay.isPlaying()) {
            stopPlayback()
        } else {
            binding.tvPlay.text = getString(R.string.ringtone_btn_pause)
            binding.btnPlay.setPlaying(true)
            audioPlayer.start()
        }
    }

    private fun stopPlayback() {
        binding.btnPlay.setPlaying(false)
        audioPlayer.pause()
        binding.tvPlay.text = getString(R.string.ringtone_btn_play)
    }

    /** Moves by playback milliseconds, within the recording. */
    private fun seekBy(deltaMillis: Float) {
        // Worked example at 1.5x: a source position of 30 s is 20000 ms of playback, a skip of
        // +10000 gives 30000, capped at duration, and the player seeks to 45 s.
        val position = TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition() / audioSpeed)
        val target = (position + deltaMillis).coerceIn(0f, duration.toFloat())
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(target * audioSpeed))
        updateProgressUi(target)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A touch that lands outside the title edit area while something has focus closes the
        // keyboard; the touch is passed on either way.
        if (ev.action == MotionEvent.ACTION_DOWN && currentFocus != null &&
            EditTextHelper.isTouchOutside(binding.titleBar.rlEdit, ev)
        ) {
            SoftKeyboardUtil.hideSoftKeyboard(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        audioPlayer.pause()
        binding.btnPlay.setPlaying(false)
        // Unsaved changes ask first.
        if (binding.btnReset.isEnabled) DialogUtils.show(exitDialog) else handleBackPress()
    }

    override fun handleBackPress() {
        super.handleBackPress()
        // Every exit path that goes through handleBackPress also resets the audio mode.
        with(AudioUtils) { resetAudioMode() }
    }

    override fun onSuccess(item: AudioReviewArgItem) {
        with(AudioUtils) { resetAudioMode() }
        lifecycleScope.launch(Dispatchers.IO) {
            // The copy runs in the background and is not awaited; the review screen opens at once.
            if (HarmonyChecker.isHarmonyOs()) AudioFileUtils.copyToExclusiveFolder(File(item.filePath))
        }
        GotoActivityUtil.gotoAudioReview(this, item)
    }

    override fun onFail() {
    }

    override fun onDestroy() {
        // Releases the player and the wave data when the screen is destroyed.
        audioPlayer.reset()
        waveViewModel.release()
        super.onDestroy()
    }
}
