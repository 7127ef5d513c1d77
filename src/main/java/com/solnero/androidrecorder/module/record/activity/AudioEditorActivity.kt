package com.solnero.androidrecorder.module.record.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.audio2.TimeConverter
import app.edit.EditTextHelper
import app.files.FileNameBuilder
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import app.navigation.GotoActivityUtil
import app.util.Logger
import app.util4.ViewUtil
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.module.main.util.AudioCutModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityAudioEditorBinding
import dialogs.DialogUtils
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ui.toast.ToastManager
import util.time.TimeFormatUtils
import widget.AudioProgressListener

/**
 * 音频剪辑: a range of the recording is chosen on the scope (its two handles); the cut keeps that range,
 * or with "delete the selection" checked keeps what lies outside it (the part after the range is cut out
 * first, then joined to the part before it). The output name is editable; the saved cut opens its review.
 * The player, title bar, keyboard, clicks and audio load run at ON_CREATE (AudioEditorActivity_LifecycleAdapter).
 */
@AndroidEntryPoint
class AudioEditorActivity : Hilt_AudioEditorActivity(), AudioCutModel.AudioCutCallback {

    @Inject
    lateinit var audioCutModel: AudioCutModel

    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    private lateinit var binding: ActivityAudioEditorBinding
    private val audioPlayer = AudioPlayer()
    private val virtualAudio: VirtualAudio by lazy { VirtualAudio(this) }

    private var audioFilePath = ""
    private var hdName = R.string.audio_cut_title
    /** The output's name (without extension), as typed in the name panel. */
    private var titleText = ""
    /** Length of the recording at the current speed, ms. */
    private var totalDuration = 0L
    /** The chosen range, ms at the current speed. */
    private var selectStart = 0f
    private var selectEnd = 0f
    private var speed = 1f
    private var seekEnabled = true
    /** Set while playback skips over the deleted range. */
    private var jumping = false
    private var prepared = false

    private val exitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            ThreeButtonDialogConfig(R.string.dialog_content_exit, R.array.exit_dialog_buttons),
            callback = { choice: ThreeButtonChoice -> DialogButtonHandler(this).invoke(choice) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun loadIntent() {
        audioFilePath = intent.getStringExtra("key.data").orEmpty()
        hdName = intent.getIntExtra("key.hdname", R.string.audio_cut_title)
        audioCutModel.setTitleResId(hdName)
    }

    fun initTitleBar() {
        binding.titleText.setText(R.string.audio_cut_title)
        titleText = fileNameBuilder.getUniqueMp3File(File(audioFilePath).nameWithoutExtension).nameWithoutExtension
        binding.controlBinding.fileNameInput.setText(titleText)
        binding.controlBinding.fileNameInput.addTextChangedListener(FileNameTextWatcher(this))
    }

    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(height: Int) {}
            override fun onKeyboardHidden(height: Int) {
                binding.controlBinding.fileNameInput.clearFocus()
            }
        })
    }

    fun initClickListener() {
        ViewUtil.clickWithTrigger(binding.backButton) { onBackPressed() }
        // The title bar's save text runs the cut.
        binding.subtitleText.setOnClickListener { cut() }
        binding.playButton.setOnClickListener { togglePlayback() }
        binding.rewindButton.setOnClickListener { seekBy(-10_000f) }
        binding.forwardButton.setOnClickListener { seekBy(10_000f) }
        binding.speedButton.setOnClickListener {
            binding.speedView.visibility = if (binding.speedView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.speedView.setChangeCallbackListener(CutRangeSelectedHandler(Ref.BooleanRef(), this))
        binding.seekBar.setOnSeekBarChangeListener(AudioSeekBarListener(Ref.FloatRef(), this, Ref.BooleanRef()))
        // Checked: the selection is deleted and the rest kept; the scope then marks the outer parts.
        binding.loopCheck.setOnCheckedChangeListener { _, checked ->
            binding.scopeView.setHighlighted(!checked)
            refreshProgressUi(this)
            refreshButtons(this)
        }
        binding.scopeView.setListener(object : AudioProgressListener {
            override fun onLeftProgressChanged(value: Float) {
                selectStart = value * totalDuration
                refreshProgressUi(this@AudioEditorActivity)
            }

            override fun onRightProgressChanged(value: Float) {
                selectEnd = value * totalDuration
                refreshProgressUi(this@AudioEditorActivity)
            }

            override fun onDragStateChanged(dragging: Boolean, isLeft: Boolean) {
                if (dragging) pausePlayback() else refreshButtons(this@AudioEditorActivity)
            }
        })
    }

    fun loadAudio() {
        lifecycleScope.launch { loadAudioCoroutine2(this@AudioEditorActivity) }
    }

    fun initAudioPlayer() {
        audioPlayer.setListener(object : AudioPlayerListener {
            override fun onPrepared() {
                // The first prepare sets the range to the whole recording; a speed change keeps it.
                if (prepared) return
                prepared = true
                totalDuration = TimeConverter.floatSecondsToMillis(audioPlayer.getRawDuration())
                binding.scopeView.setDuration(totalDuration)
                selectStart = 0f
                selectEnd = totalDuration.toFloat()
                refreshProgressUi(this@AudioEditorActivity)
                refreshButtons(this@AudioEditorActivity)
            }

            override fun onCompletion() {
                pausePlayback()
            }

            override fun onPosition(position: Float) {
                lifecycleScope.launch { showPosition(TimeConverter.secondsToMillisFloat(position) / speed) }
            }
        })
    }

    private fun showPosition(positionMs: Float) {
        if (totalDuration <= 0) return
        // Deleting the selection: playback jumps over it.
        if (binding.loopCheck.isChecked && audioPlayer.isPlaying() && !jumping && positionMs >= selectStart && positionMs < selectEnd) {
            jumping = true
            audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(selectEnd * speed))
            return
        }
        if (positionMs >= selectEnd) jumping = false
        binding.scopeView.setPlayProgress(positionMs / totalDuration)
        binding.labelEleven.text = TimeFormatUtils.formatRoundedTime(positionMs.toLong())
    }

    private fun seekBy(deltaMs: Float) {
        val position = TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition()) / speed + deltaMs
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(position.coerceIn(0f, totalDuration.toFloat()) * speed))
    }

    private fun togglePlayback() {
        if (audioPlayer.isPlaying()) {
            pausePlayback()
        } else {
            jumping = false
            binding.playButton.setImageResource(R.drawable.img_stop)
            audioPlayer.start()
        }
    }

    private fun pausePlayback() {
        audioPlayer.pause()
        binding.playButton.setImageResource(R.drawable.img_play)
    }

    /** The kept length (ms): the selection, or with delete checked what lies outside it. */
    private fun selectedDuration(): Float {
        val range = selectEnd - selectStart
        return if (binding.loopCheck.isChecked) totalDuration - range else range
    }

    /** Cuts: the kept audio (at least one second) is exported to the output name. */
    private fun cut() {
        pausePlayback()
        if (selectedDuration() < 1000f) {
            ToastManager.showTextResource(R.string.audio_invalid)
            return
        }
        val destFile = File(fileNameBuilder.getUniqueMp3File(titleText.ifEmpty { File(audioFilePath).nameWithoutExtension }).absolutePath)
        val callback = Ref.ObjectRef<AudioCutModel.AudioCutCallback>()
        callback.element = this
        // Source seconds: the range is held at the playing speed.
        val startSec = selectStart * speed / 1000f
        val endSec = selectEnd * speed / 1000f
        virtualAudio.reset()
        if (binding.loopCheck.isChecked) {
            // The part after the selection goes to a scratch file first; CutCompleteCallback joins it to the part before.
            val rightFile = File(cacheDir, "cut_right_part.mp3")
            virtualAudio.addMusic(BaseVirtual.createMusic(audioFilePath).setTimeRange(endSec, totalDuration * speed / 1000f))
            audioCutModel.doCropDoublePart(callback.element, audioFilePath, rightFile.absolutePath, virtualAudio, 0,
                CutCompleteCallback(this, audioFilePath, callback, destFile))
        } else {
            virtualAudio.addMusic(BaseVirtual.createMusic(audioFilePath).setTimeRange(startSec, endSec))
            audioCutModel.doCrop(callback.element, audioFilePath, destFile.absolutePath, 0, virtualAudio)
        }
    }

    override fun onFailed() {
        Logger.e("AudioEditorActivity", "cut failed")
    }

    /** The cut is stored: its review opens. */
    override fun onSuccess2(item: AudioReviewArgItem) {
        GotoActivityUtil.gotoAudioReview(this, item)
        finish()
    }

    override fun onBackPressed() {
        pausePlayback()
        // A changed selection asks before leaving.
        if (selectStart > 0f || (totalDuration > 0 && selectEnd < totalDuration)) {
            DialogUtils.showSafely(exitDialog)
        } else {
            handleBackPress()
        }
    }

    override fun onDestroy() {
        audioPlayer.reset()
        virtualAudio.cancelExport()
        super.onDestroy()
    }

    companion object {
        @JvmStatic fun getBinding(a: AudioEditorActivity): ActivityAudioEditorBinding = a.binding
        @JvmStatic fun getAudioPlayer(a: AudioEditorActivity): AudioPlayer = a.audioPlayer
        @JvmStatic fun getVirtualAudio(a: AudioEditorActivity): VirtualAudio = a.virtualAudio
        @JvmStatic fun getAudioFilePath(a: AudioEditorActivity): String = a.audioFilePath
        /** The speed button: shown selected while the speed is not normal. */
        @JvmStatic fun getToolbarSelection(a: AudioEditorActivity): View = a.binding.speedButton
        @JvmStatic fun getSpeed(a: AudioEditorActivity): Float = a.speed
        @JvmStatic fun setSpeed(a: AudioEditorActivity, speed: Float) {
            a.speed = speed
            a.audioPlayer.setSpeed(speed)
        }
        @JvmStatic fun getTotalDuration(a: AudioEditorActivity): Long = a.totalDuration
        @JvmStatic fun setTotalDuration(a: AudioEditorActivity, duration: Long) {
            // The range keeps its place in the recording: rescaled to the new length.
            if (a.totalDuration > 0) {
                val scale = duration.toFloat() / a.totalDuration
                a.selectStart *= scale
                a.selectEnd *= scale
            }
            a.totalDuration = duration
        }
        @JvmStatic fun getSelectStart(a: AudioEditorActivity): Float = a.selectStart
        @JvmStatic fun getSelectEnd(a: AudioEditorActivity): Float = a.selectEnd
        @JvmStatic fun getSelectedDurationValue(a: AudioEditorActivity): Float = a.selectedDuration()
        @JvmStatic fun getLeftProgress(a: AudioEditorActivity): Float = if (a.totalDuration > 0) a.selectStart / a.totalDuration else 0f
        @JvmStatic fun getRightProgress(a: AudioEditorActivity): Float = if (a.totalDuration > 0) a.selectEnd / a.totalDuration else 1f
        @JvmStatic fun setSeekEnabled(a: AudioEditorActivity, enabled: Boolean) {
            a.seekEnabled = enabled
            a.binding.seekBar.isEnabled = enabled
        }
        @JvmStatic fun setJumping(a: AudioEditorActivity, jumping: Boolean) {
            a.jumping = jumping
        }
        /** The range's start, end and kept length, and the position label. */
        @JvmStatic fun refreshProgressUi(a: AudioEditorActivity) {
            a.binding.startText.text = TimeFormatUtils.formatRoundedTime(a.selectStart.toLong())
            a.binding.endText.text = TimeFormatUtils.formatRoundedTime(a.selectEnd.toLong())
            a.binding.durationText.text = TimeFormatUtils.formatRoundedTime(a.selectedDuration().toLong())
            a.binding.labelEleven.text = TimeFormatUtils.formatRoundedTime((a.binding.scopeView.playProgress * a.totalDuration).toLong())
        }
        /** Save is offered only for a kept length of at least one second. */
        @JvmStatic fun refreshButtons(a: AudioEditorActivity) {
            a.binding.subtitleText.isEnabled = a.selectedDuration() >= 1000f
        }
        @JvmStatic fun triggerGetTitleText(a: AudioEditorActivity): String = a.titleText
        @JvmStatic fun triggerTitleUpdate(a: AudioEditorActivity, name: String) {
            a.binding.controlBinding.fileNameInput.setText(name)
        }
        @JvmStatic fun setTitleText(a: AudioEditorActivity, name: String) {
            a.titleText = name
        }
        /** Leaving is put off: the name panel takes the focus for the save. */
        @JvmStatic fun triggerSaveDialog(a: AudioEditorActivity) {
            DialogUtils.dismissSafely(a.exitDialog)
            a.binding.controlBinding.root.visibility = View.VISIBLE
            a.binding.controlBinding.fileNameInput.requestFocus()
            SoftKeyboardUtil.showSoftKeyboardDelayed(a, a.binding.controlBinding.fileNameInput)
        }
        @JvmStatic fun triggerPausePlayback(a: AudioEditorActivity) = a.pausePlayback()
        @JvmStatic fun triggerTogglePlayback(a: AudioEditorActivity) = a.togglePlayback()
        /** Loads the recording into the player. */
        @JvmStatic fun triggerResetPlayerAsync(a: AudioEditorActivity) {
            a.prepared = false
            a.audioPlayer.setAudioSource(a.audioFilePath)
        }
    }
}
