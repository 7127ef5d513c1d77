/*
 * Screen that previews an audio file and exports a copy with a fade-in and fade-out of up to five
 * seconds each. A single AudioPlayer plays the source, and the chosen fades are applied only by
 * rebuilding its virtual audio: zero fades on reset, the chosen values on export. The export is
 * handed to the injected AudioFadeinoutModel with a destination path built from an editable title.
 * The fade counters, the reset button's enabled state and the export background all move together
 * through updateFadeIcons and updateFadeButtons. The back press and the exit dialog read that same
 * enabled state to decide whether to warn about unsaved fades.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.util.AudioFadeinoutModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.audio3.AudioUtils
import app.databinding.RecordBaseBinding
import app.edit.EditTextHelper
import dialogs.DialogUtils
import app.util4.ViewUtil
import app.files.FileNameBuilder
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import app.navigation.GotoActivityUtil
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.prefs3.SettingsPrefs
import app.window.ScreenWakeUtils
import app.sdk.HarmonyChecker
import storage.AppFolders
import storage.AudioFileUtils
import format.formatDuration
import app.audio2.TimeConverter
import ui.toast.ToastManager
import app.util.FileNameUtils
import listener.AudioSelectListener
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity passes itself to viewModel.doCrop and implements FadeinoutCallback.
 */
@AndroidEntryPoint
class AudioFadeinoutActivity : Hilt_AudioFadeinoutActivity(), AudioFadeinoutModel.FadeinoutCallback {

    /**
     * Inflated in onCreate; every other member reads it, so none of them may run before onCreate
     * has set it.
     */
    private lateinit var binding: RecordBaseBinding
    /**
     * One player serves preview, seeking and export; its virtual audio is rebuilt with or without
     * fades as needed.
     */
    private val audioPlayer = AudioPlayer()
    @Inject
    lateinit var fileNameBuilder: FileNameBuilder
    @Inject
    lateinit var viewModel: AudioFadeinoutModel
    /**
     * Set from the required "key.data" extra in readIntentArgs; it is the source for playback,
     * wave data and the crop.
     */
    private var audioFilePath = ""
    /**
     * Kept in whole seconds from 0 to 5 by onFadeButtonClick; any non-zero pair enables reset and
     * export.
     */
    private var fadeInSeconds = 0f
    private var fadeOutSeconds = 0f
    private var audioFile: File = File("")
    /**
     * Unique .mp3 target picked in initTitleBar; absolutePathReplaced keeps its folder and
     * extension but swaps in newFileName.
     */
    private var destFile: File = File("")
    /**
     * The last title text that had no invalid characters, recorded by FileNameTextWatcher; it is
     * checked when the title loses focus.
     */
    private var oldFileName = ""
    /**
     * Accepted output name; checkFileName puts it back into the title whenever the typed name is
     * rejected.
     */
    private var newFileName: String = ""
    private var durationMs = 0L
    /**
     * Analytics name resource from the "key.hdname" extra, passed through to doCrop.
     */
    private var hdNameId = R.string.tape_audio_fadeinout
    private var resetJob: Job? = null

    private val waveViewModel by viewModels<WaveViewModel>()

    /**
     * Rebuilds the virtual audio with zero fades off the main thread and keeps the playback
     * position across the rebuild.
     */
    fun resetVam() {
        resetJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The position is captured before reset so the seek after the rebuild returns
                // playback to the same spot.
                val progressMs = audioPlayer.getCurrentPosition()
                val vam = audioPlayer.getVirtualAudio()
                vam?.reset()
                audioPlayer.getMusic().setFadeInOut(0f, 0f)
                audioPlayer.getVirtualAudio()?.addMusic(audioPlayer.getMusic())
                audioPlayer.getVirtualAudio()?.build()
                val audioDurationMs =
                    TimeConverter.floatSecondsToMillis(audioPlayer.getRawDuration())
                durationMs = audioDurationMs
                // View updates must happen on the main thread, so only the duration labels switch
                // context.
                withContext(Dispatchers.Main) {
                    binding.tvAudioDuration.text = durationMs.formatDuration()
                    binding.tvAudioDurationHeight.text = durationMs.formatDuration()
                }
                audioPlayer.seekTo(progressMs)
                // The control's playing flag decides whether playback resumes after the rebuild.
                if (binding.playbackControl.isPlaying()) {
                    audioPlayer.start()
                }
            }
        }
    }

    /**
     * Fills the waveform and duration labels, then loads wave data from the stored file record or
     * from fresh items.
     */
    fun loadAudio() {
        waveViewModel.waveData.observe(this) {
            // A non-positive scale is replaced by the largest sample, so the tallest bar spans the
            // full height.
            if (it.scale <= 0f) {
                it.scale = Collections.max(it.waveList).toFloat()
            }
            binding.bars.setSamples(it.waveList, it.scale)
        }

        lifecycleScope.launch {
            audioPlayer.setAudioSource(audioFilePath)
            val audioDurationMs =
                TimeConverter.floatSecondsToMillis(audioPlayer.getDuration())
            durationMs = audioDurationMs
            binding.tvAudioDuration.text = durationMs.formatDuration()
            binding.tvAudioDurationHeight.text = durationMs.formatDuration()
            binding.waveViewModel = waveViewModel

            // A stored record supplies its audio info; without one, a new FileExtItem is given
            // only the path.
            val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(audioFilePath)
            if (null != fileExtItem) {
                waveViewModel.loadWaveViewData(
                    audioFilePath,
                    fileExtItem.audioInfoItem,
                    fileExtItem
                )
            } else {
                waveViewModel.loadWaveViewData(
                    audioFilePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(audioFilePath)
                )
            }

            // Both fades are still 0 here, so reset is disabled and export shows the gray
            // background.
            updateFadeButtons()
        }
    }

    /**
     * The player reports seconds; the value is converted to milliseconds for updateProgress.
     */
    private fun updateProgressFromPlayer() {
        val progressMs = TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition())
        updateProgress(progressMs)
    }

    /**
     * Syncs both time labels, the wave cursor and the seek bar to one position; for 15000 ms of
     * 60000 the bar shows 25 and the wave 0.25.
     */
    private fun updateProgress(progressMs: Float) {
        binding.tvProgress.text = progressMs.toLong().formatDuration()
        binding.textCutCurrent.text = binding.tvProgress.text
        binding.audioWaveView.setPlayingProgress(progressMs / durationMs)
        binding.seekBar.progress =
            (progressMs * 100 / durationMs).toInt()
    }

    private fun updateFadeButtons() {
        // True when at least one fade is non-zero.
        val shouldEnable = !(fadeOutSeconds == 0f && fadeInSeconds == 0f)
        if (shouldEnable) {
            // The disabled color is the same RGB with a 0x30 alpha prefix, so it renders faded.
            binding.tvReset.setTextColor(Color.parseColor("#1675FE"))
            binding.tvReset.isEnabled = true
            binding.tvExport.setBackgroundResource(R.drawable.btn_export_selector)
        } else {
            binding.tvReset.setTextColor(Color.parseColor("#301675FE"))
            binding.tvReset.isEnabled = false
            binding.tvExport.setBackgroundResource(R.drawable.shape_export_gray_bg)
        }
    }

    /**
     * Greys out each add or subtract icon that would have no effect: subtract at 0, add at the 5
     * second cap or when the two fades already fill the clip.
     */
    private fun updateFadeIcons() {
        if (fadeInSeconds <= 0f) {
            binding.fadeInDec.setImageResource(R.drawable.bg_bt_fadein_dec_disable)
        } else {
            binding.fadeInDec.setImageResource(R.drawable.bg_bt_fadein_dec)
        }

        if (fadeOutSeconds <= 0f) {
            binding.fadeOutDec.setImageResource(R.drawable.bg_bt_fadein_dec_disable)
        } else {
            binding.fadeOutDec.setImageResource(R.drawable.bg_bt_fadein_dec)
        }

        if (fadeInSeconds >= 5f) {
            binding.fadeInAdd.setImageResource(R.drawable.bg_bt_fadein_add_disable)
        } else if (fadeInSeconds + fadeOutSeconds >= durationMs / 1000) {
            binding.fadeInAdd.setImageResource(R.drawable.bg_bt_fadein_add_disable)
        } else {
            binding.fadeInAdd.setImageResource(R.drawable.bg_bt_fadein_add)
        }

        if (fadeOutSeconds >= 5f) {
            binding.fadeOutAdd.setImageResource(R.drawable.bg_bt_fadein_add_disable)
        } else if (fadeInSeconds + fadeOutSeconds >= durationMs / 1000) {
            binding.fadeOutAdd.setImageResource(R.drawable.bg_bt_fadein_add_disable)
        } else {
            binding.fadeOutAdd.setImageResource(R.drawable.bg_bt_fadein_add)
        }
    }

    private fun checkFileName(fileName: String) {
        // The typed name is rejected, and newFileName restored, when it is empty or when either
        // candidate path (music folder or filesDir) is already in the database. The toast is
        // skipped when the clashing path is the source file itself.
        var b = TextUtils.isEmpty(fileName)
        // First candidate: the music folder with the typed name and ".mp3".
        val fileNameStr = AppFolders.getMusicFolder() + File.separator + fileName + ".mp3"
        var restoreName = true
        if (FileExtItemDbUtil.isFileDbExist(fileNameStr)) {
            if (fileNameStr != audioFile.absolutePath) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.tip_filename_exist))
            }
            b = true
        }
        // Second candidate under filesDir; a clash here keeps restoreName true whatever b is.
        if (FileExtItemDbUtil.isFileDbExist(filesDir.toString() + File.separator + fileName + ".mp3")) {
            if (filesDir.toString() + File.separator + fileName + ".mp3" != audioFile.absolutePath) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.tip_filename_exist))
            }
        } else {
            // The filesDir path is free, so the outcome rests on emptiness and the music folder
            // check; for an unused non-empty name, b stays false and the name is accepted.
            restoreName = b
        }
        if (restoreName) {
            binding.titleBar.titleBarText.setText(newFileName)
        } else {
            // The accepted text becomes both newFileName and the hint, so later rejections restore
            // to it.
            newFileName = binding.titleBar.titleBarText.getText().toString()
            binding.titleBar.titleBarText.hint = newFileName
        }
    }

    /**
     * Turns on touch focus, hides the edit icon, then focuses the title before the delayed
     * keyboard request so the keyboard has a target.
     */
    private fun showTitleEditor() {
        binding.titleBar.titleBarText.let {
            EditTextHelper.setTouchFocusState(
                it,
                true
            )
        }

        binding.titleBar.btnEdit.setVisibility(View.GONE)

        EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, false)
        binding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardDelayed(this, binding.titleBar.titleBarText)
    }

    /**
     * Built on the first showExitDialog call; it is reused after that.
     */
    private val exitDialog by lazy {
        ThreeButtonDialog(
            this,
            ThreeButtonDialogConfig(R.string.editor_del_item, R.array.fadeinout_exit_choices),
            { choice ->
                when (choice) {
                    // Save goes through the export click path, so it gets the same gate and
                    // analytics as tapping export.
                    ThreeButtonChoice.Button1 -> binding.tvExport.performClick() // save
                    ThreeButtonChoice.Button2 -> handleBackPress() // exit directly
                    ThreeButtonChoice.Button3 -> dismissExitDialog() // cancel
                    else -> {}
                }
            }
        )
    }

    /**
     * Pauses playback on the app's background and screen-off broadcasts unless the matching
     * setting allows playback to continue.
     */
    private val screenOffReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@AudioFadeinoutActivity)) {
                        pausePlay()
                    }
                }

                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@AudioFadeinoutActivity)) {
                        pausePlay()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * "key.data" is required; the !! makes a missing extra throw. The file and play/pause icons
     * are set here too.
     */
    fun readIntentArgs() {
        audioFilePath = intent.getStringExtra("key.data")!!
        // Falls back to the fade-in/out name when the caller gives none.
        hdNameId = intent.getIntExtra(
            "key.hdname",
            R.string.tape_audio_fadeinout
        )
        audioFile = File(audioFilePath)
        binding.playbackControl.setPlayingImg(R.drawable.icon_fadeinout_playing)
        binding.playbackControl.setPauseImg(R.drawable.icon_fadeinout_play)
    }

    /**
     * Picks a unique output name off the main call path and wires the title editor; the click
     * triggers are attached at once, outside the coroutine.
     */
    fun initTitleBar() {
        lifecycleScope.launch {
            // The unique name starts from the source's base name, so exporting never targets an
            // existing file by default.
            destFile = fileNameBuilder.getUniqueMp3File(audioFile.nameWithoutExtension)
            newFileName = destFile.nameWithoutExtension
            binding.titleBar.titleBarText.setText(newFileName)
            binding.titleBar.titleBarText.hint = newFileName
            EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, true)
            binding.titleBar.btnEdit.visibility = View.VISIBLE
            binding.titleBar.btnEdit.setImageResource(R.drawable.icon_file_edit_hl)
            binding.titleBar.titleBarText.isFocusable = true
            EditTextHelper.setTouchFocusState(
                binding.titleBar.titleBarText,
                false
            )
            // The watcher is added after the initial setText, so oldFileName stays empty until the
            // user types; losing focus without an edit checks "", which always restores
            // newFileName.
            binding.titleBar.titleBarText.addTextChangedListener(
                FileNameTextWatcher(
                    this@AudioFadeinoutActivity
                )
            )
            binding.titleBar.titleBarText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.titleBar.titleBarText.setSelection(
                        binding.titleBar.titleBarText.text.toString().length
                    )
                } else {
                    binding.titleBar.btnEdit.visibility = View.VISIBLE
                    checkFileName(oldFileName)
                    EditTextHelper.setKeyInputEnabled(binding.titleBar.titleBarText, true)
                }
            }
        }

        ViewUtil.clickWithTrigger(
            binding.titleBar.btnEdit
        ) { showTitleEditor() }
        ViewUtil.clickWithTrigger(
            binding.titleBar.titleBarText
        ) { showTitleEditor() }
    }

    /**
     * Positions arrive in seconds and are drawn in milliseconds; when playback ends, the player
     * rewinds to 0 and the control shows paused.
     */
    fun setupAudioListener() {
        audioPlayer.setListener(object : AudioPlayerListener {
            override fun onPrepared() {
            }

            override fun onPosition(progress: Float) {
                updateProgress(TimeConverter.secondsToMillisFloat(progress))
            }

            override fun onCompletion() {
                stopPlay()
            }
        })
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process reach the receiver;
     * it is paired with unregisterScreenOffReceiver in onDestroy.
     */
    private fun registerScreenOffReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        val inst = LocalBroadcastManager.getInstance(applicationContext)
        inst.registerReceiver(screenOffReceiver, intentFilter)
    }

    private fun unregisterScreenOffReceiver() {
        val inst = LocalBroadcastManager.getInstance(applicationContext)
        inst.unregisterReceiver(screenOffReceiver)
    }

    /**
     * Turns off the title's touch focus state whenever the keyboard hides.
     */
    fun setupKeyboardWatcher() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(height: Int) = Unit
            override fun onKeyboardHidden(height: Int) {
                EditTextHelper.setTouchFocusState(
                    binding.titleBar.titleBarText,
                    false
                )
            }
        })
    }

    fun setupListeners() {
        // Shared by the wave view and the seek bar listeners
        var position = 0f
        // isPlayed marks that a wave drag interrupted playback; runProgress lets only the first
        // update of a drag record it.
        var isPlayed = false
        var runProgress = true
        binding.audioWaveView.bindTouchListener()
        binding.audioWaveView.setAudioSelectListener(object : AudioSelectListener {
            fun onSeekStart(percent: Float) {
            }

            // Called repeatedly while dragging the wave: the first call of a playing drag stores
            // isPlayed, every call pauses, and the labels and seek bar follow the finger.
            override fun onProgressUpdated(percent: Float) {
                if (audioPlayer.isPlaying()) {
                    if (runProgress) {
                        isPlayed = true
                        runProgress = false
                    }

                }
                pausePlay()

                // The seek bar is kept as a percent; a percent of 0.4 becomes progress 40.
                binding.seekBar.progress = (100 * percent).toInt()
                position = percent
                binding.tvProgress.text =
                    (durationMs * position).toLong().formatDuration()
                binding.textCutCurrent.text = binding.tvProgress.text
                binding.audioWaveView.setPlayingProgress(position)
            }

            override fun onPlayProgress(percent: Float) {
            }

            // The drop point becomes a seek in seconds; for 60000 ms at 0.4 that is 24000 ms,
            // passed as 24 seconds. Playback resumes only if the drag interrupted it.
            override fun onDragProgress(percent: Float) {
                // Re-arms runProgress so the next drag can record whether it interrupted playback.
                runProgress = true
                position = percent
                audioPlayer.seekTo(
                    TimeConverter.floatMillisToSeconds(
                        (durationMs * position)
                    )
                )
                if (isPlayed) {
                    isPlayed = false
                    togglePlay()
                }
            }
        })

        binding.titleBar.tvCancel.setOnClickListener { v ->
            onBackClick(v)
        }

        binding.tvReset.setOnClickListener { v ->
            onResetClick(v)
        }

        binding.seekBack.setOnClickListener { v ->
            onSeekBackClick(v)
        }

        binding.seekForward.setOnClickListener { v ->
            onSeekForwardClick(v)
        }

        binding.playbackControl.setOnClickListener { v ->
            onPlayClick(v)
        }

        binding.tvExport.setOnClickListener { v ->
            onExportClick(v)
        }

        // Remembers whether a seek bar drag interrupted playback so it can be resumed on release.
        var resumeAfterSeek = false
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags update the labels; the player itself is moved once, on release.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    position = progress / 100f
                    binding.tvProgress.text =
                        (durationMs * position).toLong().formatDuration()
                    binding.textCutCurrent.text = binding.tvProgress.text
                    binding.audioWaveView.setPlayingProgress(position)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (audioPlayer.isPlaying()) {
                    resumeAfterSeek = true
                    pausePlay()
                } else {
                    resumeAfterSeek = false
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is read as a percent; 25 on a 60000 ms clip seeks to 15000 ms, passed
                // as 15 seconds.
                audioPlayer.seekTo(TimeConverter.floatMillisToSeconds((durationMs * (binding.seekBar.progress / 100f))))
                if (resumeAfterSeek) {
                    togglePlay()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        binding.fadeInDec.setOnClickListener { v ->
            onFadeButtonClick(v)
        }

        binding.fadeInAdd.setOnClickListener { v ->
            onFadeButtonClick(v)
        }

        binding.fadeOutDec.setOnClickListener { v ->
            onFadeButtonClick(v)
        }

        binding.fadeOutAdd.setOnClickListener { v ->
            onFadeButtonClick(v)
        }
    }

    /**
     * Stops playback first. An enabled reset means non-zero fades that are not yet exported, so
     * the exit dialog asks to save, leave or cancel.
     */
    override fun onBackPressed() {
        audioPlayer.pause()
        binding.playbackControl.setPlaying(false)
        if (binding.tvReset.isEnabled) {
            showExitDialog()
        } else {
            handleBackPress()
        }
    }

    private fun onBackClick(v: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Zeroes both fades and rebuilds the player's virtual audio without fades, keeping the current
     * position.
     */
    private fun onResetClick(v: View) {
        pausePlay()
        fadeInSeconds = 0f
        fadeOutSeconds = 0f
        binding.fadeInDurationText.text = getString(R.string.sec, 0)
        binding.fadeOutDurationText.text = getString(R.string.sec, 0)
        binding.tvReset.isEnabled = false
        resetVam()
        updateFadeIcons()
        updateFadeButtons()
        ToastManager.showTextResource(R.string.tip_fadeinout_reset)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onSeekBackClick(v: View) {
        seekBackward()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onSeekForwardClick(v: View) {
        seekForward()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onPlayClick(v: View) {
        togglePlay()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Export needs at least one non-zero fade, checked through the reset button's enabled state.
     */
    private fun onExportClick(v: View) {
        if (!binding.tvReset.isEnabled) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.tip_fadeinout_selectone))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        pausePlay()
        // The fades are baked in just before cropping. With no virtual audio nothing is exported,
        // though analytics still runs.
        audioPlayer.getVirtualAudio()?.let {
            it.reset()
            audioPlayer.getMusic().setFadeInOut(fadeInSeconds, fadeOutSeconds)
            it.addMusic(audioPlayer.getMusic())
            it.build()
            // The source path, the renamed destination, the built virtual audio and hdNameId go to
            // doCrop.
            viewModel.doCrop(
                this,
                audioFilePath,
                absolutePathReplaced(),
                it,
                hdNameId
            )
        }

        trackHdEventButtonClick(
            this,
            R.string.sensors_audio_fadeinout,
            R.string.click_tape_audio_fadeinout_export
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Every step is one second. Add refuses to pass 5 seconds per fade or to let the pair exceed
     * the clip's whole seconds.
     */
    private fun onFadeButtonClick(v: View) {
        when (v.id) {
            R.id.fadeInAdd -> {
                if (fadeInSeconds + 1 > 5) {
                    ToastManager.showTextResourceAlt(R.string.tip_fadeinout_time_limit)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // For durationMs 3500 the limit is 3: with fade-in 2 and fade-out 0, one more
                // gives 3 and is allowed; the next gives 4 and is refused.
                if (fadeOutSeconds + 1 + fadeInSeconds > (durationMs / 1000)) {
                    ToastManager.showTextResourceAlt(R.string.tip_fadeinout_time_limit2)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Formatting with Locale.US keeps "." as the decimal separator so toFloat can
                // parse it back; the min/max clamp keeps the range 0 to 5.
                fadeInSeconds = String.format(Locale.US, "%f", min(5f, fadeInSeconds + 1)).toFloat()
                binding.fadeInDurationText.text = getString(R.string.sec, fadeInSeconds.toInt())
            }

            R.id.fadeInDec -> {
                fadeInSeconds = String.format(Locale.US, "%f", max(0f, fadeInSeconds - 1)).toFloat()
                binding.fadeInDurationText.text = getString(R.string.sec, fadeInSeconds.toInt())
            }

            R.id.fadeOutAdd -> {
                if (fadeOutSeconds + 1 > 5) {
                    ToastManager.showTextResourceAlt(R.string.tip_fadeinout_time_limit)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if ((fadeOutSeconds + 1 + fadeInSeconds) > durationMs / 1000) {
                    ToastManager.showTextResourceAlt(R.string.tip_fadeinout_time_limit2)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                fadeOutSeconds = String.format(Locale.US, "%f", min(5f, fadeOutSeconds + 1)).toFloat()
                binding.fadeOutDurationText.text = getString(R.string.sec, fadeOutSeconds.toInt())
            }

            R.id.fadeOutDec -> {
                fadeOutSeconds = String.format(Locale.US, "%f", max(0f, fadeOutSeconds - 1)).toFloat()

                binding.fadeOutDurationText.text = getString(R.string.sec, fadeOutSeconds.toInt())
            }
        }

        updateFadeIcons()
        updateFadeButtons()
        trackHdEventButtonClick(
            this,
            R.string.sensors_audio_fadeinout,
            R.string.sensors_audio_fadeinout
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun showExitDialog() {
        DialogUtils.show(exitDialog)
    }

    private fun dismissExitDialog() {
        DialogUtils.dismiss(exitDialog)
    }

    /**
     * Rewinds to 0 before pausing so the next play starts from the beginning, then redraws
     * progress.
     */
    private fun stopPlay() {
        audioPlayer.seekTo(0f)
        audioPlayer.pause()
        binding.playbackControl.setPlaying(false)
        updateProgressFromPlayer()
    }

    /**
     * The control's playing flag, not the player, decides which way the toggle goes.
     */
    private fun togglePlay() {
        if (binding.playbackControl.isPlaying()) {
            pausePlay()
        } else {
            binding.playbackControl.setPlaying(true)
            audioPlayer.start()
        }
    }

    private fun pausePlay() {
        binding.playbackControl.setPlaying(false)
        audioPlayer.pause()
    }

    /**
     * Jumps 10 seconds ahead, clamped to the clip end; at 55000 of 60000 ms it lands on 60000.
     */
    private fun seekForward() {
        val newPos = min(
            durationMs.toFloat(),
            TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition()) + 10000
        )
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(newPos))
        updateProgressFromPlayer()
    }

    /**
     * Jumps 10 seconds back, clamped at 0.
     */
    private fun seekBackward() {
        val newPos = max(
            0f,
            TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition()) - 10000
        )
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(newPos))
        updateProgressFromPlayer()
    }

    /**
     * Swaps the base name of destFile for newFileName: with destFile "/x/a(1).mp3" and newFileName
     * "mix", removePrefix leaves ".mp3" and the result is "/x/mix.mp3".
     */
    private fun absolutePathReplaced(): String {
        return File(
            destFile.absoluteFile.parentFile,
            newFileName + destFile.name.removePrefix(destFile.nameWithoutExtension)
        ).absolutePath
    }

    /**
     * Keeps the screen on, binds the layout and view model, and starts listening for the pause
     * broadcasts.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)

        binding = RecordBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewModel = viewModel
        registerScreenOffReceiver()
        // The arguments, title bar, keyboard, listeners, audio and player run at ON_CREATE through
        // AudioFadeinoutActivity_LifecycleAdapter.
    }

    /**
     * Unregisters the receiver before releasing the player, so a late broadcast cannot pause a
     * player that has been reset.
     */
    override fun onDestroy() {
        unregisterScreenOffReceiver()
        audioPlayer.reset()
        waveViewModel.release()
        super.onDestroy()
    }

    /**
     * Every exit through this path also resets the audio mode after the base handling.
     */
    override fun handleBackPress() {
        super.handleBackPress()
        with(AudioUtils) { resetAudioMode() }
    }

    /**
     * Copies the result to the exclusive folder in the background only on HarmonyOS, then opens
     * review at once without waiting for the copy.
     */
    override fun onFadeinoutSuccess(item: AudioReviewArgItem) {
        with(AudioUtils) { resetAudioMode() }
        lifecycleScope.launch(Dispatchers.IO) {
            if (HarmonyChecker.isHarmonyOs()) {
                AudioFileUtils.copyToExclusiveFolder(File(item.filePath))
            }
        }
        GotoActivityUtil.gotoAudioReview(this, item)
    }

    override fun onFadeinoutFail() {
    }

    /**
     * Keeps the title a valid file name as it is typed: it drops leading characters at or below
     * space, strips invalid characters, and records the last clean text in oldFileName.
     */
    inner class FileNameTextWatcher(
        private val activity: AudioFadeinoutActivity
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            var data = s.toString()
            val length = s.length
            val newTitle = binding.titleBar.titleBarText.getText().toString().trimStart { it <= ' ' }
            // A shorter trimmed text means leading whitespace or control characters were present;
            // setText here runs the watcher again on the trimmed text.
            if (length > newTitle.length) {
                data = binding.titleBar.titleBarText.getText().toString().trimStart { it <= ' ' }
                binding.titleBar.titleBarText.setText(data)
            }
            if (data.isNotEmpty() && FileNameUtils.hasInvalidFileChars(data)) {
                ToastManager.showTextResource(R.string.save_audio_name_exception)
                val selectionStart: Int = binding.titleBar.titleBarText.getSelectionStart()
                // Removes a whole-string reserved device name or any run of control characters and
                // the listed path and shell symbols.
                val reInstance = Pattern.compile(
                    "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
                ).matcher(
                    data
                )
                val name = reInstance.replaceAll("")
                binding.titleBar.titleBarText.setText(name)
                val nameLength = name.length
                // Moves the cursor back one place to where the removed character was, only when
                // that index still fits the cleaned name.
                if (selectionStart - 1 >= 0 && selectionStart - 1 <= nameLength) {
                    binding.titleBar.titleBarText.setSelection(selectionStart - 1)
                }

            } else {
                oldFileName = binding.titleBar.titleBarText.getText().toString()
            }
        }
    }

    /**
     * Every event still goes on to super, so touch handling elsewhere is unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            // While the title input has focus, the keyboard is hidden only for touches outside the
            // title container.
            if (binding.titleBar.titleBarText.isFocused) {
                if (null != focusView
                ) {

                    if (EditTextHelper.isTouchOutside(
                            binding.titleBar.rlEdit,
                            ev
                        )
                    ) {
                        SoftKeyboardUtil.hideSoftKeyboard(this)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
