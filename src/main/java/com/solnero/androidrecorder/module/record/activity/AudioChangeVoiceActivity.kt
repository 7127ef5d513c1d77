/*
 * Lets the user change the speed, pitch and preset sound effect of one audio file, preview the
 * result and save it under an editable name. The source path comes from the intent and is loaded
 * into an AudioPlayer. Seek bars, plus and minus buttons and the preset list all write audioSpeed,
 * pitch and filterType. Each change cancels the previous rebuild job and calls resetVam, which
 * rebuilds the player's virtual audio under a mutex. Playback position is reported in source
 * seconds and divided by the speed to show playback time. Saving applies the same settings over
 * the full source and hands the result to the view model, which reports back through onCutSuccess
 * or onCutFail.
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
import app.audio3.AudioUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.DefaultSoundEffectUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.alvaza.models.MusicFilterType
import app.databinding.WaveBaseBinding
import decoration.GridSpaceItemDecoration
import app.sdk.HarmonyChecker
import dialogs.DialogUtils
import ext.clickWithDelay
import format.formatDuration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.roundToInt
import media.AudioFileUtil
import media.isFileReady
import app.navigation.GotoActivityUtil
import app.files.FileNameBuilder
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.window.ScreenWakeUtils
import app.prefs3.SettingsPrefs
import storage.AppFolders
import storage.AudioFileUtils
import app.audio2.TimeConverter
import ui.toast.ToastManager
import app.tracking.trackFileEvent
import app.util.FileNameUtils
import app.edit.EditTextHelper

class AudioChangeVoiceActivity : Hilt_AudioChangeVoiceActivity(), AudioChangeVoiceModel.CutCallback {

    @Inject
    lateinit var viewModel: AudioChangeVoiceModel
    @Inject
    lateinit var fileNameBuilder: FileNameBuilder
    /**
     * Length of the processed audio in milliseconds. loadAudio sets it from the raw length and
     * resetVam recalculates it after each rebuild; the progress bar and seek math divide by it.
     */
    private var duration: Long = 0L
    /**
     * Kept between MIN_SPEED and MAX_SPEED. The seek bar maps progress p to 0.5 + p * 0.01, so 1.0
     * is progress 50.
     */
    private var audioSpeed = 1f
    /**
     * Kept between -12 and MAX_PITCH. The tone bar maps progress p to -12 + p * 0.1, so 0 is
     * progress 120.
     */
    private var pitch = 0f
    private lateinit var binding: WaveBaseBinding
    /**
     * Latest rebuild started by resetVam. Callers cancel it before starting another, so only the
     * newest settings finish building.
     */
    private var job: Job? = null
    /**
     * Serialises rebuilds, so one that is still in its IO block finishes before the next one
     * resets the virtual audio.
     */
    private val rebuildMutex = Mutex()
    private val audioPlayer = AudioPlayer()

    private var sourcePath = ""
    private var sourceFile = File("")
    private var destFile = File("")
    /**
     * Last valid text typed into the title. It stays empty until the text watcher accepts an edit,
     * and it is checked when the title loses focus.
     */
    private var destName = ""
    /**
     * Name shown in the title and used as the saved file's base name. updateFileName changes it
     * only when a typed name is free.
     */
    private var displayName = ""
    private var titleRes = R.string.ringtone_default_name
    private val waveViewModel by viewModels<WaveViewModel>()

    /**
     * MUSIC_FILTER_CUSTOM together with pitch 0 and speed 1 counts as the unchanged state in
     * updateButtonStyles.
     */
    private var filterType = MusicFilterType.MUSIC_FILTER_CUSTOM

    /**
     * Handles the four step buttons. Each step moves the value by one unit (0.01x speed or 0.1
     * pitch), clamps it to its range and rounds it. It then writes the matching seek bar, which
     * rebuilds the audio through that bar's listener.
     */
    @SensorsDataInstrumented
    private fun adjustValue(v: View) {
        when (v.id) {
            R.id.iv_add_speed -> {
                audioSpeed = MAX_SPEED.coerceAtMost(audioSpeed + 0.01f)
                // Rounding to two decimals stops repeated 0.01 steps from drifting. Locale.US
                // keeps a dot as the decimal mark, so toFloat can parse the text in any device
                // locale.
                audioSpeed = "%.2f".format(Locale.US, audioSpeed).toFloat()
                // The progress is (speed - 0.5) / 0.01, so 1.05 gives 55. It is rounded, as the
                // float quotient can fall just below a whole step (1.04 gives 53.99). Setting it
                // fires the sbSpeed listener with fromUser false, which recomputes audioSpeed and
                // rebuilds the audio.
                binding.sbSpeed.progress = ((audioSpeed - 0.5f) / 0.01f).roundToInt()
                binding.tvSpeed.text = String.format(Locale.getDefault(), "%.2fx", audioSpeed)
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice,
                    R.string.statistic_audio_speed)
            }

            R.id.iv_reduce_speed -> {
                audioSpeed = MIN_SPEED.coerceAtLeast(audioSpeed - 0.01f)
                audioSpeed = "%.2f".format(Locale.US, audioSpeed).toFloat()
                binding.sbSpeed.progress = ((audioSpeed - 0.5f) / 0.01f).roundToInt()
                binding.tvSpeed.text = String.format(Locale.getDefault(), "%.2fx", audioSpeed)
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice,
                    R.string.statistic_audio_speed)
            }

            R.id.iv_add_tone -> {
                pitch = MAX_PITCH.coerceAtMost(pitch + 0.1f)
                // The sign prefix is chosen from the clamped value before it is rounded.
                val pitchFormat = if (pitch >= 0f) "+%.1f" else "%.1f"
                pitch = "%.1f".format(Locale.US, pitch).toFloat()
                // Pitch 0.5 gives (0.5 + 12) / 0.1 = 125. Rounding absorbs float error, as in the
                // speed case.
                binding.sbTone.progress = ((pitch + 12) / 0.1f).roundToInt()
                binding.tvTone.text = String.format(Locale.getDefault(), pitchFormat, pitch)
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice,
                    R.string.statistic_audio_tone)
            }

            R.id.iv_reduce_tone -> {
                // The lower bound -12 matches tone progress 0.
                pitch = (-12f).coerceAtLeast(pitch - 0.1f)
                val pitchFormat = if (pitch >= 0f) "+%.1f" else "%.1f"
                pitch = "%.1f".format(Locale.US, pitch).toFloat()
                binding.sbTone.progress = ((pitch + 12) / 0.1f).roundToInt()
                binding.tvTone.text = String.format(Locale.getDefault(), pitchFormat, pitch)
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice,
                    R.string.statistic_audio_tone)
            }
        }
    }

    /**
     * Created lazily on the first back press that finds changes. Button1 saves through the save
     * button's own handler, Button2 leaves without saving, and Button3 only closes the dialog.
     */
    private val exitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            ThreeButtonDialogConfig(R.string.title_own_cut_file_dlg, R.array.save_file_dialog_buttons),
        ) {
            when (it) {
                ThreeButtonChoice.Button1 -> {
                    binding.btnSave.performClick()
                }

                ThreeButtonChoice.Button2 -> {
                    handleBackPress()
                }

                ThreeButtonChoice.Button3 -> {
                    dismissExitDialog()
                }
            }
        }
    }

    /**
     * Listens for app-local broadcasts when the screen turns off or the app goes to the
     * background. It pauses playback unless the matching setting allows it to go on.
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                BROADCAST_SCREEN_OFF -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@AudioChangeVoiceActivity)) {
                        stopPlayback()
                    }
                }

                BROADCAST_ENTER_BACKGROUND -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@AudioChangeVoiceActivity)) {
                        stopPlayback()
                    }
                }
            }
        }
    }


    private fun stopPlayback() {
        binding.btnPlay.setPlaying(false)
        audioPlayer.pause()
        binding.tvPlay.text = getString(R.string.ringtone_btn_play)
    }

    /**
     * Called when playback completes. It rewinds to the start and refreshes the progress views, so
     * the next play starts from the beginning.
     */
    private fun onPlaybackFinished() {
        audioPlayer.seekTo(0f)
        audioPlayer.pause()
        binding.btnPlay.setPlaying(false)
        binding.tvPlay.text = getString(R.string.ringtone_btn_play)
        refreshProgress()
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
     * arrive. onDestroy unregisters it.
     */
    private fun registerScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).apply {
            val intentFilter = IntentFilter()
            intentFilter.addAction(BROADCAST_ENTER_BACKGROUND)
            intentFilter.addAction(BROADCAST_SCREEN_OFF)
            this.registerReceiver(screenReceiver, intentFilter)
        }
    }

    private fun showExitDialog() {
        DialogUtils.show(exitDialog)
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(screenReceiver)

    }

    /**
     * Runs when the title loses focus. It rejects an empty name or a name that already has a
     * database entry as an mp3 in the music folder or in the app's files folder, and then puts
     * displayName back in the title. Otherwise the typed text becomes displayName. Example: if the
     * user never typed, name is "" and the old name is restored. The toast is skipped when the
     * taken path is the source file itself.
     */
    private fun updateFileName(name : String) {

        var muse = false
        if (TextUtils.isEmpty(name)) {
            muse = true
        }

        val checkDestPath =
            "${AppFolders.getMusicFolder()}${File.separator}$name.mp3"
        if (FileExtItemDbUtil.isFileDbExist(checkDestPath)) {
            if (checkDestPath != sourceFile.absolutePath) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.act_task_name_inputed))
            }
            muse = true
        }

        val checkDestPathInner = "${this.filesDir}${File.separator}$name.mp3"
        if (FileExtItemDbUtil.isFileDbExist(checkDestPathInner)) {
            if (checkDestPathInner != sourceFile.absolutePath) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.act_task_name_inputed))
            }
            muse = true
        }
        if (muse) {
            binding.titleBar.titleBarText.setText(displayName)
        } else {
            // 将编辑框的值赋予displayName，用作文件名显示
            displayName = binding.titleBar.titleBarText.text.toString()
            binding.titleBar.titleBarText.hint = displayName
        }
    }

    /**
     * Opens the title for editing: hides the edit button, focuses the field and shows the keyboard
     * after a delay.
     */
    private fun enterTitleEdit() {
        EditTextHelper.setTouchFocusState(binding.titleBar.titleBarText, true)
        binding.titleBar.btnEdit.visibility = View.GONE
        EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, false)
        binding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardDelayed(this, binding.titleBar.titleBarText)
    }

    @SensorsDataInstrumented
    private fun onBackClick(v: View) = onBackPressed()

    /**
     * With the first preset selected, the bars go back to tone 120 (pitch 0) and speed 50 (1.0x),
     * and their listeners rebuild the audio. Any other preset goes to the adapter's
     * releaseItemAt(0) instead.
     */
    @SensorsDataInstrumented
    private fun onResetClick(v: View) {
        stopPlayback()
        if (viewModel.position == 0) {
            binding.sbTone.progress = 120
            binding.sbSpeed.progress = 50
        } else {
            viewModel.adapter.releaseItemAt(0)
        }
        ToastManager.showTextResource(R.string.ringtone_toast_reset)
    }

    @SensorsDataInstrumented
    private fun onSeekBackClick(v: View) = seekBackward()

    @SensorsDataInstrumented
    private fun onSeekForwardClick(v: View) = seekForward()

    @SensorsDataInstrumented
    private fun onPlayClick(v: View) = togglePlayback()

    /**
     * Saves the processed audio. The tracking event is sent before the checks, so it is recorded
     * even when nothing is saved. Saving is refused while reset is disabled, that is, when nothing
     * was changed, and is skipped until initTitleBar has set destFile.
     */
    @SensorsDataInstrumented
    private fun onExportClick(v: View) {
        val myFile = File(sourcePath)
        val trackResult =
            if (myFile.isFileReady()) {
                HdTaskResult.Success
            } else {
                HdTaskResult.Fail
            }

        trackFileEvent(
            this,
            R.string.aphd_edit_function,
            titleRes,
            HdIO.Input,
            myFile,
            AudioFileUtil.getDuration(myFile),
            trackResult
        )
        if (!binding.btnReset.isEnabled) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.cant_save))
            return
        }
        if (destFile.path.isEmpty()) {
            return
        }

        stopPlayback()
        // Rebuilds with the current speed, filter and pitch as resetVam does, but sets the time
        // range to the whole raw source so the full file is exported.
        audioPlayer.getVirtualAudio()?.let {
            it.reset()
            audioPlayer.getMusic().setSpeed(audioSpeed, false)
            audioPlayer.getMusic().setMusicFilter(filterType, 0.5f + pitch)
            audioPlayer.getMusic().setTimeRange(0f, audioPlayer.getRawDuration())
            it.addMusic(audioPlayer.getMusic())
            it.build()
            val destDir = destFile.absolutePath
            // Keeps destFile's folder and extension but uses the edited title. Example: destFile
            // /music/a(1).mp3 with displayName "song" gives /music/song.mp3.
            val destPath = File(File(destDir).parentFile, "$displayName.${destFile.extension}").absolutePath
            viewModel.doCrop(this, sourcePath, destPath, it, titleRes)
        }
        // Looks up the selected preset's label by viewModel.position for the tracking event.
        val soundEffects = resources.getStringArray(R.array.default_sound_effect)
        trackHdEventButtonClick(this, getString(R.string.statistic_audio_change_voice),
            soundEffects[viewModel.position], getString(R.string.statistic_audio_start_change_voice))
    }

    /**
     * The unchanged state (pitch 0, speed 1, custom filter) disables reset and uses the first save
     * background. Reset being enabled is what onExportClick and onBackPressed test to decide
     * whether changes exist.
     */
    private fun updateButtonStyles() {
        if (pitch == 0f && audioSpeed == 1f && filterType == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            binding.btnReset.setTextColor(Color.parseColor("#301675FE"))
            binding.btnReset.isEnabled = false
            binding.btnSave.setBackgroundResource(R.drawable.round_rect_action_bar_btn_solid_theme)
        } else {
            binding.btnReset.setTextColor(Color.parseColor("#1675FE"))
            binding.btnReset.isEnabled = true
            binding.btnSave.setBackgroundResource(R.drawable.round_rect_action_bar_btn_solid_theme_v2)
        }
    }

    /**
     * The player position is in source seconds, so dividing by the speed gives playback time.
     * Example: 30 s at 2.0x is 15 s, shown as 15000.
     */
    private fun refreshProgress() {
        val position = audioPlayer.getCurrentPosition() / audioSpeed
        val formatTime = TimeConverter.secondsToMillisFloat(position)
        updateProgressUi(formatTime)
    }

    /**
     * The argument is in the same units as duration. The progress bar range is 0 to 100, so 15000
     * of 60000 gives 25.
     */
    private fun updateProgressUi(positonInSeconds : Float) {
        binding.tvCurrentTime.text = positonInSeconds.toLong().formatDuration()
        binding.tvPlayTime.text = binding.tvCurrentTime.text
        binding.progressWaveView.setPlayingProgress(positonInSeconds / duration)
        binding.sbProgress.progress = (positonInSeconds * 100 / duration).toInt()
    }

    /**
     * Reads the length and draws the waveform. Data already stored in the database is reused;
     * otherwise an empty info item tied to the path is used for the calculation.
     */
    fun loadAudio() {
        waveViewModel.waveData.observe(this) {
            if (it.scale <= 0f)
                // A non-positive scale is replaced by the largest sample, so the waveform is
                // scaled to its own peak.
                it.scale = Collections.max(it.waveList).toFloat()
            binding.waveformView.setSamples(it.waveList, it.scale)
        }
        lifecycleScope.launch {
           audioPlayer.setAudioSource(sourcePath)
            // The raw length is used here because no speed has been applied yet.
            duration = TimeConverter.floatSecondsToMillis(audioPlayer.getRawDuration())
            binding.tvDuration.text = (duration).formatDuration()
            binding.waveViewModel = waveViewModel
            //数据库有的话就不计算了直接用数据库的
            val item = FileExtItemDbUtil.queryItemDataByFilePath(sourcePath)
            if (item != null) {
                val audioInfoItem = item.audioInfoItem
                waveViewModel.loadWaveViewData(sourcePath,audioInfoItem, item)
            }
            else {
                val audioInfoItem = AudioInfoItem()
                val fileExtItem = FileExtItem().setFilePath(sourcePath)
                waveViewModel.loadWaveViewData(sourcePath,audioInfoItem, fileExtItem)
            }
            // Sets the reset and save styles for the initial settings once the source is loaded.
            updateButtonStyles()
        }
    }

    /**
     * Must run before loadAudio and initTitleBar, which both read sourcePath and sourceFile. A
     * missing "key.data" extra throws at the !!.
     */
    fun readIntentArgs() {
        val intent = intent
        val data = intent.getStringExtra("key.data")!!
        sourcePath = data
        titleRes = intent.getIntExtra("key.hdname", R.string.ringtone_default_name)
        sourceFile = File(sourcePath)
        binding.btnPlay.setPlayingImg(R.drawable.main_btn_edit_pause)
        binding.btnPlay.setPauseImg(R.drawable.main_btn_edit_play)
    }

    private fun dismissExitDialog() {
        DialogUtils.dismiss(exitDialog)
    }

    /**
     * Works in playback milliseconds and then converts back to source time. Example at 2.0x:
     * source 30 s is 15000 ms of playback, minus 10000 gives 5000, times 2 is 10000 ms, so the
     * seek lands at 10 s of source.
     */
    private fun seekBackward() {
        val position = TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition() / audioSpeed)
        val seekToPosition = (position - 10000).coerceAtLeast(0f)
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(seekToPosition * audioSpeed))
        refreshProgress()
    }

    /**
     * Same conversion as seekBackward, but the target is clamped to duration, the end of playback.
     */
    private fun seekForward() {
        val position = TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition() / audioSpeed)
        val seekToPosition = (position + 10000).coerceAtMost(duration.toFloat())
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(seekToPosition * audioSpeed))
        refreshProgress()
    }

    /**
     * Uses the button's own playing flag as the state, so the label, the icon and the player
     * change together.
     */
    private fun togglePlayback() {
        if (binding.btnPlay.isPlaying()) {
            stopPlayback()
        } else {
            binding.tvPlay.text = getString(R.string.ringtone_btn_pause)
            binding.btnPlay.setPlaying(true)
            audioPlayer.start()
        }
    }

    // 按当前的速度、音调和音效重建音频，并回到原来的播放位置
    fun resetVam() {
        // The rebuild runs on IO. The position is read before the reset and restored afterwards,
        // so playback carries on at the same point in the source. It restarts only if the button
        // still shows playing.
        job = lifecycleScope.launch {
            rebuildMutex.withLock {
            withContext(Dispatchers.IO) {
                val position = audioPlayer.getCurrentPosition()
                audioPlayer.getVirtualAudio()?.reset()
                audioPlayer.getMusic().setSpeed(audioSpeed, false)
                audioPlayer.getMusic().setMusicFilter(filterType, 0.5f + pitch)
                audioPlayer.getVirtualAudio()?.addMusic(audioPlayer.getMusic())
                audioPlayer.getVirtualAudio()?.build()
                // getDuration, unlike getRawDuration, is read after the rebuild, so the shown
                // length follows the new speed.
                duration = TimeConverter.floatSecondsToMillis(audioPlayer.getDuration())
                withContext(Dispatchers.Main) {
                    // Views are touched only on the main thread, so the label update switches back
                    // to Main.
                    binding.tvDuration.text = (duration).formatDuration()
                }

                audioPlayer.seekTo(position)
                if (binding.btnPlay.isPlaying()) {
                    audioPlayer.start()
                }
            }
            }
        }
    }

    /**
     * Also calls AudioUtils.resetAudioMode when leaving; onCutSuccess does the same after a save.
     */
    override fun handleBackPress() {
        super.handleBackPress()
        with(AudioUtils) { resetAudioMode() }
    }

    /**
     * While the title field has focus, a touch that starts outside its edit row hides the
     * keyboard. The event is still passed on normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (binding.titleBar.titleBarText.isFocused && v != null) {
                val intercept = EditTextHelper.isTouchOutside(binding.titleBar.rlEdit, ev)
                if (intercept) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setupAudioPlayerListener() {
        audioPlayer.setListener(object : AudioPlayerListener {
            override fun onPrepared() {
            }

            override fun onCompletion() {
                onPlaybackFinished()
            }

            // The player reports source seconds; dividing by the speed gives playback time, as in
            // refreshProgress.
            override fun onPosition(position: Float) {
                val positionInMillis = position / audioSpeed
                val formattedTime = TimeConverter.secondsToMillisFloat(positionInMillis)
                updateProgressUi(formattedTime)
            }
        })
    }

    fun setupListeners() {
        binding.titleBar.tvCancel.setOnClickListener(::onBackClick)
        binding.btnReset.setOnClickListener(::onResetClick)
        binding.btnRewind.setOnClickListener(::onSeekBackClick)
        binding.btnForward.setOnClickListener(::onSeekForwardClick)
        binding.btnPlay.setOnClickListener(::onPlayClick)
        binding.btnSave.setOnClickListener(::onExportClick)

        // 初始化速度 SeekBar
        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                // Progress 150 gives 0.5 + 1.5 = 2.0, the MAX_SPEED limit.
                audioSpeed = 0.5f + progress * 0.01f
                binding.tvSpeed.text = String.format(Locale.getDefault(), "%.2fx", audioSpeed)
                updateButtonStyles()
                // Changes made in code (step buttons, reset, presets) rebuild at once. User drags
                // rebuild only when the finger lifts, through onStopTrackingTouch.
                if (!fromUser) {
                    onStopTrackingTouch(seekBar)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                job?.cancel()
                resetVam()
            }
        })

        // 初始化音调 SeekBar
        binding.sbTone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                pitch = -12 + progress * 0.1f

                // Progress 120 is pitch 0. Values below it are negative and already carry a minus
                // sign, so only the others get a plus.
                if (progress < 120) {
                    binding.tvTone.text = String.format(Locale.getDefault(), "%.1f", pitch)
                } else {
                    binding.tvTone.text = String.format(Locale.getDefault(), "+%.1f", pitch)
                }
                updateButtonStyles()
                if (!fromUser) {
                    onStopTrackingTouch(seekBar)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                job?.cancel()
                resetVam()
            }

        })

        // This is only updated on user moves. The seek on release reads the bar's own progress, so
        // a touch that does not move the bar keeps the current position.
        var ratio = 0f
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    ratio = progress.toFloat() / 100
                    binding.tvCurrentTime.text = (ratio * duration).toLong().formatDuration()
                    binding.tvPlayTime.text = binding.tvCurrentTime.text
                    binding.progressWaveView.setPlayingProgress(ratio)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                stopPlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The bar's fraction * duration is a position in playback milliseconds, and multiplying by the
                // speed maps it back to source time. For example, 0.5 * 60000 ms * 2.0 gives 60000
                // ms, which is 60 s into the source. Playback was stopped when tracking started,
                // so togglePlayback always resumes it here.
                audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(duration * audioSpeed * (seekBar.progress / 100f)))
                togglePlayback()
            }

        })
        binding.ivReduceSpeed.setOnClickListener(::adjustValue)
        binding.ivAddSpeed.setOnClickListener(::adjustValue)
        binding.ivReduceTone.setOnClickListener(::adjustValue)
        binding.ivAddTone.setOnClickListener(::adjustValue)
    }

    /**
     * Navigates to the main screen right away. On HarmonyOS the copy of the result into the
     * exclusive folder runs in the background and is not awaited.
     */
    override fun onCutSuccess(item: AudioReviewArgItem) {
        with(AudioUtils) { resetAudioMode() }
        lifecycleScope.launch(Dispatchers.IO) {
            if (HarmonyChecker.isHarmonyOs()) {
                val newFile = File(item.filePath)
                AudioFileUtils.copyToExclusiveFolder(newFile)
            }
        }

        GotoActivityUtil.gotoMainActivityWithItem(this, item)
    }

    override fun onCutFail() {
    }

    /**
     * The unique target name is fetched in a coroutine. The text and focus listeners are attached
     * only after displayName is set. The click listeners below are attached at once.
     */
    fun initTitleBar() {
        lifecycleScope.launch {
            destFile = fileNameBuilder.getUniqueMp3File(sourceFile.nameWithoutExtension)
            displayName = destFile.nameWithoutExtension
            binding.titleBar.titleBarText.setText(displayName)
            binding.titleBar.titleBarText.hint = displayName
            EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, true)
            binding.titleBar.btnEdit.visibility = View.VISIBLE
            binding.titleBar.btnEdit.setImageResource(
                R.drawable.selector_img_entry_title_edit)
            binding.titleBar.titleBarText.run {
                setFocusable(true)
            }
            EditTextHelper.setTouchFocusState(binding.titleBar.titleBarText, false)
            binding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, startPos: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, startPos: Int, before: Int, count: Int) {}
                // Calling setText here runs this watcher again. The nested call sees text with no
                // leading blanks or bad characters, so the recursion stops after one level.
                override fun afterTextChanged(s: Editable) {
                    // 不允许开头空格
                    var editContent = s.toString()
                    val readLength = s.length //内容长度
                    val removeTailBlank = binding.titleBar.titleBarText.text.toString().trimStart { it <= ' ' }
                    if (readLength > removeTailBlank.length) {
                        editContent = binding.titleBar.titleBarText.text.toString().trimStart { it <= ' ' }
                        binding.titleBar.titleBarText.setText(editContent)
                    }

                    if (editContent.isNotEmpty() && FileNameUtils.hasInvalidFileChars(editContent)) {
                        ToastManager.showTextResource(R.string.file_insufficient)
                        val selectionStart = binding.titleBar.titleBarText.selectionStart
                        // Strips a whole-text reserved device name such as CON or LPT1, and runs
                        // of control characters and listed separator characters. The nested
                        // watcher call then handles the cleaned text.
                        val newEdit = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                            .matcher(editContent).replaceAll("")
                        binding.titleBar.titleBarText.setText(newEdit)
                        val selectionEnd = newEdit.length
                        // Puts the cursor one position before where it was, if that still lies
                        // inside the shorter text.
                        if (selectionStart - 1 >= 0 && selectionStart - 1 <= selectionEnd) {
                            binding.titleBar.titleBarText.setSelection(selectionStart - 1)
                        }
                    } else {
                        // Only accepted text reaches destName, and updateFileName checks it when
                        // the title loses focus.
                        destName = binding.titleBar.titleBarText.text.toString()
                    }
                }
            })
            binding.titleBar.titleBarText.setOnFocusChangeListener { _, aBoolean ->
                if (aBoolean) {  // 获得焦点
                    binding.titleBar.titleBarText.setSelection(binding.titleBar.titleBarText.text.toString().length)  // 光标放入文字末尾
                } else {  // 失去焦点
                    binding.titleBar.btnEdit.visibility = View.VISIBLE
                    // 判断当前文件名是否已被占用
                    updateFileName(destName)
                    EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, true)
                }
            }
        }
        binding.titleBar.btnEdit.clickWithDelay {
            enterTitleEdit()
        }

        binding.titleBar.titleBarText.clickWithDelay {
            enterTitleEdit()
        }
    }

    /**
     * Pauses first. The exit dialog appears only when reset is enabled, meaning settings were
     * changed; otherwise the screen closes at once.
     */
    override fun onBackPressed() {
        audioPlayer.pause()
        binding.btnPlay.setPlaying(false)
        if (binding.btnReset.isEnabled) {
            showExitDialog()
        } else {
            handleBackPress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)

        binding = WaveBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.viewModel = viewModel

        // Applies a preset chosen in the sound effect list. It unmarks the old item, records the
        // new position and filter, and sets both bars to the preset's tone and speed.
        val disposable = repository.observeRemoved(DefaultSoundEffectUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.items[viewModel.position].selectedLiveData.set(false)
                viewModel.items[viewModel.position].colorLiveData.set(Color.parseColor("#333333"))
                viewModel.position = it.position
                viewModel.adapter.notifyItemChanged(it.position)
                filterType = it.type
                // If both bars already hold the preset's values, setting them again would not fire
                // their listeners. So the styles are refreshed and the audio is rebuilt here,
                // which picks up the new filter.
                if (binding.sbTone.progress == ((it.tone+12) / 0.1f).roundToInt()
                    && audioSpeed == it.speed) {
                    updateButtonStyles()
                    job?.cancel()
                    resetVam()
                }

                binding.sbTone.progress = ((it.tone+12) / 0.1f).roundToInt()
                binding.sbSpeed.progress = ((it.speed - 0.5f) / 0.01f).roundToInt()
            }

        addDisposable(disposable)

        val padding = resources.getDimensionPixelSize(R.dimen.default_space)
        binding.rvSoundEffect.addItemDecoration(GridSpaceItemDecoration(4, padding, false))
        (binding.rvSoundEffect.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        registerScreenReceiver()
        // The arguments, title bar, keyboard, listeners, audio and player run at ON_CREATE through
        // AudioChangeVoiceActivity_LifecycleAdapter.
    }

    /**
     * Unregisters the receiver and releases the player and waveform data before the activity ends.
     */
    override fun onDestroy() {
        unregisterScreenReceiver()
        audioPlayer.reset()
        waveViewModel.release()
        super.onDestroy()
    }

    /**
     * When the keyboard closes, the title leaves its touch-focus state.
     */
    fun initKeyboardWatcher() {
        KeyboardHeightWatcher.attach(this, object :
                KeyboardHeightWatcher.KeyboardHeightListener {
                override fun onKeyboardShown(height: Int) {
                }

                override fun onKeyboardHidden(height: Int) {
                    EditTextHelper.setTouchFocusState(binding.titleBar.titleBarText, false)
                }
            })
    }

    companion object {
        /**
         * MIN_SPEED and MAX_SPEED match speed progress 0 and 150. MAX_PITCH matches tone progress
         * 240; the lower pitch bound -12 is written inline in adjustValue and in the tone mapping.
         */
        private const val MIN_SPEED = 0.5f
        private const val MAX_SPEED = 2f
        private const val MAX_PITCH = 12.0f
        private const val BROADCAST_ENTER_BACKGROUND = "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND"
        private const val BROADCAST_SCREEN_OFF = "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF"
    }
}
