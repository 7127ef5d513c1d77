/*
 * Lets the user choose one split point in an audio file, preview playback around it, rename the
 * output and hand the split to an injected AudioSplitModel. An AudioPlayer reports positions in
 * seconds, which the activity converts to milliseconds and pushes into the wave view, the seek bar
 * and the time labels. Callbacks overridden here take cut and playing progress as fractions of
 * audioDuration, which is filled once in onPrepared. The cut fraction sets atEdge, which decides
 * both whether saving is allowed and whether leaving asks first. onInitView must run before the
 * player and views are set up, because audioFile and filePath come from the launching intent; when
 * the model publishes the new file, the activity returns to the main screen with its path.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import databinding.RecordWaveBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.util.AudioSplitModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.audio3.AudioVolumeController
import app.prefs3.SettingsPrefs
import util.time.DurationFormat
import util.time.TimeFormatUtils
import app.audio2.TimeConverter
import app.subtitle.span.WaveData
import app.util.Logger
import app.util.FileNameUtils
import ui.toast.ToastManager
import app.edit.EditTextHelper
import app.keyboard.SoftKeyboardUtil
import app.keyboard.KeyboardHeightWatcher
import app.window.ScreenWakeUtils
import app.tracking.trackFileEvent
import storage.AppFolders
import files.FileUtil
import app.navigation.GotoActivityUtil
import dialogs.DialogUtils
import app.util4.ViewUtil
import media.SoFilesChecker
import app.audio3.AudioUtils
import audio.AudioSelectListener

/**
 * Hilt fills mAudioSplitModel during super.onCreate, so it is ready before initModel observes it.
 */
@AndroidEntryPoint
class AudioSplitActivity : BaseWaveActivity(), AudioSelectListener {

    /**
     * The player works in Float seconds; every read here goes through TimeConverter into
     * milliseconds and every seek goes back into seconds.
     */
    private var audioPlayer = AudioPlayer()
    private lateinit var mBinding: RecordWaveBinding

    /**
     * Length of the audio in milliseconds; it stays 0 until the first onPrepared, and onPosition
     * skips wave progress updates while it is 0.
     */
    private var audioDuration:Long = 0
    /**
     * Lower bound for rewind and the position resetPlayback returns to; nothing here changes it
     * from 0.
     */
    private var minPosition:Long = 0
    /**
     * Upper bound for forward and for the one-second tail check in saveCutAudio; set to
     * audioDuration in onPrepared.
     */
    private var maxPosition:Long = 0
    /**
     * Milliseconds from the start of the file to the chosen cut point, passed to doOperate.
     */
    private var cutDuration:Long = 0
    /**
     * Source file, replaced in onInitView by the path from the intent.
     */
    private var audioFile: File = File("")
    private var filePath: String = ""

    /**
     * 是否在边界
     */
    private var atEdge: Boolean = true

    /**
     * Lazy, so it is first built in onInitView; it is dismissed in onDestroy.
     */
    private val progressDialog3: ProgressDialogB by lazy {
        ProgressDialogB(this)
    }

    /**
     * Exit prompt shown by onBackPressed when a cut point is set away from both ends.
     */
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            ThreeButtonDialogConfig(R.string.dialog_content_exit, R.array.exit_dialog_buttons),
            callback = { item: ThreeButtonChoice ->
                when (item) {
                    ThreeButtonChoice.Button1 -> {
                        // Clicking save runs saveCutAudio, so this button saves through the same
                        // checks as the save button.
                        mBinding.save.performClick()
                    }
                    ThreeButtonChoice.Button2 -> {
                        // Leaves without saving, which also cancels any running split.
                        handleBackPress()
                    }
                    ThreeButtonChoice.Button3 -> {
                        // Closes the prompt and stays on the screen.
                        dismissThreeButtonDialog()
                    }
                    else -> {}
                }
            }
        )

    }

    private fun dismissThreeButtonDialog() {
        DialogUtils.dismissSafely(threeButtonDialog)

    }

    private fun showThreeButtonDialog() {
        DialogUtils.showSafely(threeButtonDialog)

    }

    /**
     * AudioSplitModel实例
     */
    @Inject
    lateinit var mAudioSplitModel: AudioSplitModel

    /**
     * Built from the application context on the first volume key press.
     */
    private val volumeKeyController: AudioVolumeController by lazy {
        AudioVolumeController(applicationContext)
    }

    /**
     * True until the first onPrepared, so a later prepare does not overwrite the duration and the
     * max labels.
     */
    private var loaded = true

    /**
     * String resource used for event tracking and as the model's titleResId; defaults to
     * R.string.hd_cut.
     */
    private var hdName = R.string.hd_cut

    /**
     * Latest typed title that passed the file-name checks; renameFile validates it when the title
     * loses focus.
     */
    private var nameHint = ""

    /**
     * Last accepted output name; it is passed to doOperate and restored into the title when a
     * rename is rejected.
     */
    private var fileName = ""

    /**
     * Supplies WaveData for the wave view; it is released in onDestroy.
     */
    private val waveViewModel: WaveViewModel by viewModels()

    override fun onInitView() {
        // The intent must carry the path under key.data; the !! throws NullPointerException if it
        // does not.
        filePath = intent.getStringExtra("key.data")!!
        hdName = intent.getIntExtra("key.hdname", R.string.hd_cut)
        audioFile = File(filePath)

        // The dialog is set to a range of 0 to 100 with its numeric progress hidden.
        progressDialog3.setMax(100)
        progressDialog3.setProgressVisible(false)


    }

    /**
     * Runs the base back handling first, then restores the audio mode and cancels any split still
     * in progress.
     */
    override fun handleBackPress() {
        super.handleBackPress()
        with(AudioUtils) { resetAudioMode() }
        mAudioSplitModel.cancelSplit()
        Logger.e("AudioSplitActivity", "onExitPress ")
    }

    /**
     * The offset is a fraction of the audio; for example, 0.25 of 80000 ms gives 20000 ms, a seek
     * to 20 s. The label is then read back from the player, so it shows where the player actually
     * landed.
     */
    override fun onResetProgress(offset: Float) {
        Logger.e("AudioSplitActivity", "onSeekAudio $offset")
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(audioDuration * offset))
        val adjustedPlayPosition: String =
            TimeFormatUtils.formatRoundedTime(TimeConverter.floatSecondsToMillis(audioPlayer.getCurrentPosition()))
        mBinding.midTime.text = adjustedPlayPosition
    }

    /**
     * Points the player at the file, installs its listener and then clears the wave view's playing
     * state.
     */
    fun initAudioPlayer() {
        audioPlayer.setAudioSource(audioFile.absolutePath)

        audioPlayer.setListener(object : AudioPlayerListener {
            override fun onPrepared() {
                // Duration is read once; for example, a player duration of 95.4 s becomes 95400 ms
                // and both duration labels show it.
                if (loaded) {
                    audioDuration = TimeConverter.floatSecondsToMillis(
                        audioPlayer.getDuration()
                    )
                    maxPosition = audioDuration
                    mBinding.settingInfo.text = TimeFormatUtils.formatRoundedTime(audioDuration)
                    mBinding.maxLabel.text = mBinding.settingInfo.text
                    loaded = false
                }
            }

            override fun onCompletion() {
                // At the end of playback the position returns to minPosition and playback stays
                // paused.
                resetPlayback()
            }

            override fun onPosition(position: Float) {
                // lifecycleScope runs the view updates on the main dispatcher and drops them once
                // the activity is destroyed.
                lifecycleScope.launch {
                    if (audioDuration > 0) {
                        // The playing fraction is the position in milliseconds over the duration;
                        // for example, 30 s of 120000 ms gives 0.25.
                        mBinding.forecastBasedOnHistoryData.setPlayingProgress(
                            TimeConverter.secondsToMillisFloat(
                                position
                            ) / audioDuration
                        )
                    }

                    val adjustedPlayPosition: String =
                        TimeFormatUtils.formatRoundedTime(
                            TimeConverter.floatSecondsToMillis(position)
                        )
                    mBinding.midTime.text = adjustedPlayPosition
                }
            }
        })

        keepPlayingBackground()
    }

    /**
     * Clears the wave view and its playing marker and pauses any playback, leaving the button on
     * the play icon.
     */
    private fun keepPlayingBackground() {
        mBinding.forecastBasedOnHistoryData.reset()
        mBinding.forecastBasedOnHistoryData.setPlayingProgress(0F)
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause()
            mBinding.startOrPause.setImageResource(R.drawable.img_play)
        }
    }

    /**
     * The seek bar runs from 0 to 100; for example, 0.375 becomes 37 because toInt truncates.
     */
    override fun onPlayingProgressChanged(percentage: Float) {
        Logger.e("AudioSplitActivity", "onAudioPlayProgress $percentage mAudioDuration $audioDuration")
        mBinding.seekBar.progress = (percentage * 100).toInt()
    }

    /**
     * The input file is tracked before the edge check, so every save press records an event, even
     * one that is then refused.
     */
    fun saveCutAudio() {
        val ioResult = if (FileUtil.isReadable(audioFile)) HdTaskResult.Success else HdTaskResult.Fail
        trackFileEvent(
            R.string.hd_cue_title,
            hdName,
            HdIO.Input,
            audioFile,
            audioPlayer.getDuration().toInt(),
            ioResult
        )

        // With the cut at 0 or 1 there is nothing to split, so the method stops after a toast.
        if (atEdge) {
            ToastManager.showNonEmptyMessage(getString(R.string.atn_edge))
            return
        }
        trackHdEventButtonClick(
            R.string.hd_cue_title,
            R.string.hd_cue_save
        )
        cutDuration = TimeConverter.floatSecondsToMillis(audioPlayer.getCurrentPosition())
        // The cut point is the wave view's cut fraction times the duration; for example, 0.4 of
        // 90000 ms gives 36000 ms.
        cutDuration = (mBinding.forecastBasedOnHistoryData.getCutProgress() * audioDuration).toLong()
        // Playback is paused before the split starts, and the button is switched to the play icon.
        audioPlayer.pause()
        mBinding.startOrPause.setImageResource(R.drawable.img_play)
        // Each part must be at least one second long. For example, in a 5000 ms file a cut at 500
        // ms fails, while a cut at 2500 ms leaves 2500 ms on each side and passes.
        if (cutDuration >= TimeUnit.SECONDS.toMillis(1) && maxPosition - cutDuration >= TimeUnit.SECONDS.toMillis(
                1
            )
        ) {
            // The model gets the output name, the source, the cut in milliseconds and the full
            // duration in milliseconds.
            mAudioSplitModel.doOperate(
                fileName,
                audioFile,
                cutDuration,
                TimeConverter.floatSecondsToMillis(audioPlayer.getDuration())
            )

        } else {
            ToastManager.showTextResource(R.string.audio_invalid)
        }
    }

    /**
     * Steps back 10 s, clamped at minPosition; for example, from 4000 ms the target of -6000 ms
     * becomes 0.
     */
    fun rewind() {
        val position = TimeConverter.floatSecondsToMillis(audioPlayer.getCurrentPosition()) - 10 * 1000
        val adjustedPosition = minPosition.coerceAtLeast(position)
        audioPlayer.seekTo(TimeConverter.millisToSecondsFloat(adjustedPosition))
        updatePositionText()
    }

    /**
     * Steps forward 10 s, clamped at maxPosition; for example, in a 60000 ms file, 55000 ms goes
     * to 60000 ms rather than 65000 ms.
     */
    fun forward() {
        val playPosition: Long = TimeConverter.floatSecondsToMillis(
            audioPlayer.getCurrentPosition()
        ) + 10 * 1000
        val adjustedPosition = maxPosition.coerceAtMost(playPosition)
        audioPlayer.seekTo(TimeConverter.millisToSecondsFloat(adjustedPosition))
        updatePositionText()
    }

    /**
     * The player's own state decides the direction, and the button icon is kept in step with it.
     */
    fun togglePlay() {
        if (audioPlayer.isPlaying()) {
            pausePlayback()
        } else {
            Logger.e("AudioSplitActivity", "播放 ")
            mBinding.startOrPause.setImageResource(R.drawable.img_stop)
            audioPlayer.start()
        }
    }

    /**
     * Both labels show the time at the cut fraction; for example, 0.5 of 60000 ms is 30000 ms.
     * updateBackground then recomputes atEdge.
     */
    override fun onCutProgressChanged(progress: Float) {
        mBinding.startLabel.text =
            TimeFormatUtils.formatRoundedTime((audioDuration * progress).toLong())
        mBinding.currentLabel.text = DurationFormat.formatDuration(audioDuration * progress)
        updateBackground(progress)
    }

    fun onWaveScroll(offset: Float) {}

    /**
     * Only touch-down events are checked, and every event still goes to the default dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获得焦点的view
            val v: View? = currentFocus
            // On a touch-down while the title has focus, if the touch is outside the title bar
            // layout, the keyboard is hidden.
            if (mBinding.titleBar.titleBarText.isFocused) {
                // The keyboard is hidden only when some view holds focus and the touch falls
                // outside the title edit area.
                if (v != null) {
                    if (EditTextHelper.isTouchOutside(
                            mBinding.titleBar.rlEdit,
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

    /**
     * Playback pauses first, so it stops even while the exit prompt is open.
     */
    override fun onBackPressed() {
        Logger.e("AudioSplitActivity", "onBackPressed ")
        pausePlayback()
        if (!atEdge) {
            showThreeButtonDialog()
        } else {
            handleBackPress()
        }
    }

    /**
     * The binding must exist before onInitView and every later step that uses mBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        mBinding = RecordWaveBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        onInitView()
        // This registration is undone in onDestroy.
        registerScreenReceiver()
        // initViews, the keyboard, initListeners, initAudioPlayer and initModel run at ON_CREATE through
        // AudioSplitActivity_LifecycleAdapter, in that order (the player listener after the views and listeners).
    }

    /**
     * The receiver is unregistered and the player reset before super.onDestroy, so no broadcast or
     * player callback reaches a destroyed screen.
     */
    override fun onDestroy() {
        Logger.e("AudioSplitActivity", "onDestroy ")
        unregisterScreenReceiver()
        audioPlayer.reset()
        DialogUtils.dismissSafely(progressDialog3)
        waveViewModel.release()
        super.onDestroy()
    }

    /**
     * 监听音量键事件改为控制播放器的音量
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeKeyController.adjustVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI
            )
            return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeKeyController.adjustVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI
            )
            return true
        }
        // Volume keys adjust STREAM_MUSIC and are consumed; other keys keep their default
        // handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * LocalBroadcastManager delivers only in-process broadcasts, here the app's two actions for
     * going to the background and for the screen turning off.
     */
    private fun registerScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            screenReceiver, IntentFilter().apply {
                addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
                addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
            })
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(screenReceiver)
    }

    /**
     * The receiver is created when the activity object is constructed, so it exists before
     * onCreate registers it.
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    // 如果根据设置，进入后台时程序在后台播放，那就不需要处理
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@AudioSplitActivity)) {
                        pausePlayback()
                    }
                }
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    // 如果根据设置，锁屏时程序在后台播放，那就不需要处理
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@AudioSplitActivity)) {
                        pausePlayback()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Wires the title cancel, playback, save and cut controls; initViews and the lifecycle order
     * decide when it runs.
     */
    fun initListeners() {
        mBinding.titleBar.tvCancel.setOnClickListener {
            // 返回按钮
            onBackPressed()
        }
        mBinding.rewind10s.setOnClickListener { rewind() }
        mBinding.forward10s.setOnClickListener { forward() }
        mBinding.startOrPause.setOnClickListener { togglePlay() }
        mBinding.save.setOnClickListener { saveCutAudio() }

        mBinding.ivCutMark.setOnClickListener {
            //分割标记
            trackHdEventButtonClick(
                R.string.hd_cue_title,
                R.string.hd_cut_mark
            )
            ToastManager.showTextResource(R.string.mark_hint)
            val currentPosition: Float = TimeConverter.secondsToMillisFloat(
                audioPlayer.getCurrentPosition()
            )
            // Puts the cut at the playing position; for example, 12.5 s in a 50000 ms file gives
            // 12500 / 50000 = 0.25.
            mBinding.forecastBasedOnHistoryData.setCutPosition(currentPosition / audioDuration)
        }

        mBinding.ivCutLeft.setOnClickListener {
            //向前
            trackHdEventButtonClick(
                R.string.hd_cue_title,
                R.string.hd_cut_forward
            )
            val currentPosition: Float =
                mBinding.forecastBasedOnHistoryData.getCutProgress()
            val newPosition: Float = currentPosition * audioDuration
            // Moves the cut 100 ms earlier, clamped at 0. For example, 0.5 of 20000 ms is 10000
            // ms, so 9900 ms gives 0.495. The clamp can reach exactly 0, which sets atEdge.
            val adjustedPosition = 0f.coerceAtLeast((newPosition - 100) / audioDuration)
            mBinding.forecastBasedOnHistoryData.setCutPosition(adjustedPosition)
        }

        mBinding.ivCutRight.setOnClickListener {
            //向后
            trackHdEventButtonClick(
                R.string.hd_cue_title,
                R.string.hd_cut_forward
            )
            val currentPosition: Float =
                mBinding.forecastBasedOnHistoryData.getCutProgress()
            val newPosition: Float = currentPosition * audioDuration + 100
            // Moves the cut 100 ms later and caps it at 1, which likewise sets atEdge once the end
            // is reached.
            val adjustedPosition = 1f.coerceAtMost(newPosition / audioDuration)
            mBinding.forecastBasedOnHistoryData.setCutPosition(adjustedPosition)
        }

        // Holds the fraction from the last user drag; it is shared by the seek bar callbacks.
        var seekOffset = 0f
        mBinding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    // Turns the 0 to 100 progress into a fraction; for example, 40 becomes 0.4.
                    seekOffset = progress / 100.0f
                    mBinding.midTime.text = TimeFormatUtils.formatRoundedTime(
                        TimeConverter.millisToSeconds(
                            audioDuration
                        ) * TimeConverter.floatSecondsToMillis(
                            seekOffset
                        )
                    )
                    // While dragging, only the wave marker moves; the player seeks when the drag
                    // ends.
                    mBinding.forecastBasedOnHistoryData.setPlayingProgress(
                        seekOffset
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Pausing here means the togglePlay in onStopTrackingTouch resumes playback from
                // the new point.
                pausePlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Seeks to the bar's fraction of the duration; for example, 40 on 90000 ms gives
                // 36000 ms, a seek to 36 s.
                audioPlayer.seekTo(
                    TimeConverter.floatMillisToSeconds(
                        audioDuration * (mBinding.seekBar.progress / 100.0f)
                    )
                )
                togglePlay()
            }
        })


    }

    fun initViews() {
        mBinding.forecastBasedOnHistoryData.setAudioSelectListener(this)
        // The title is filled from the file name without its extension, and the edit state and the
        // name watchers are installed.
        lifecycleScope.launch {
            fileName = audioFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(fileName)
            mBinding.titleBar.titleBarText.hint = fileName
            EditTextHelper.setKeyInputEnabled(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit_complete)
            mBinding.titleBar.titleBarText.isFocusable = true
            // The title starts outside edit mode; startTitleEdit switches these flags when the
            // user opens editing.
            EditTextHelper.setTouchFocusState(mBinding.titleBar.titleBarText, false)

            mBinding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}

                // Setting the text inside this watcher fires it again. The second pass finds
                // nothing to trim or strip, so it falls through to the else branch and records
                // nameHint.
                override fun afterTextChanged(s: Editable) {
                    var afterText = s.toString()
                    val input = mBinding.titleBar.titleBarText.text.toString()
                    // 输入内容开头有空白字符时，去掉开头的空白字符
                    val wasKeyInput = s.length > input.trimStart { it <= ' ' }.toString().length
                    // Leading characters at or below a space are dropped; for example, two spaces
                    // before memo leave memo.
                    if (wasKeyInput) {
                        val str = mBinding.titleBar.titleBarText.text.toString()
                        afterText = str.trimStart { it <= ' ' }.toString()
                        mBinding.titleBar.titleBarText.setText(afterText)
                    }
                    // 检查非法文件名 对非法文件名做处理
                    if (afterText.isNotEmpty() && FileNameUtils.hasInvalidFileChars(afterText)) {
                        ToastManager.showTextResource(R.string.illegal_file_name)
                        val selectPosition = mBinding.titleBar.titleBarText.selectionStart
                        // Removes the whole text when it is exactly a reserved device name such as
                        // CON or COM1, and removes any run of control characters, slashes,
                        // question marks, asterisks, colons, semicolons, bars, angle brackets or
                        // the two zero-width characters.
                        val illegalPattern =
                            Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                        val matcher = illegalPattern.matcher(afterText)
                        afterText = matcher.replaceAll("")
                        mBinding.titleBar.titleBarText.setText(afterText)

                        val lengthAfter = afterText.length
                        // The cursor moves back one place on the assumption that one character was
                        // removed; for example, typing a: with the cursor at 2 leaves a with the
                        // cursor at 1.
                        val newPosition = selectPosition - 1
                        // The selection is set only when it lies within the new text.
                        if (newPosition >= 0 && newPosition <= lengthAfter) {
                            mBinding.titleBar.titleBarText.setSelection(newPosition)
                        }
                    } else {
                        // 这里直接获取实时变量
                        nameHint = mBinding.titleBar.titleBarText.text.toString()
                    }
                }
            })


            // On focus the cursor goes to the end of the title; losing focus is the point at which
            // the typed name is checked and either kept or reverted.
            mBinding.titleBar.titleBarText.onFocusChangeListener =
                View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (hasFocus) {
                        mBinding.titleBar.titleBarText.setSelection(mBinding.titleBar.titleBarText.text.toString().length)
                    } else {
                        // 失去焦点时校验并应用文件名
                        mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                        renameFile(nameHint)
                        EditTextHelper.setKeyInputEnabled(mBinding.titleBar.titleBarText, true)
                    }
                }

        }
        // Both the edit button and a click on the title open title editing.
        ViewUtil.clickWithTrigger(mBinding.titleBar.btnEdit) {
            startTitleEdit()
        }
        ViewUtil.clickWithTrigger(mBinding.titleBar.titleBarText) {
            // 弹出软键盘
            startTitleEdit()
        }
        mBinding.setViewModel(waveViewModel)
        waveViewModel.waveData.observe(this)
        { data: WaveData ->
            if (data.scale <= 0f) {
                data.scale = Collections.max(
                        data.waveList
                    ).toFloat()
            }
            mBinding.waveView.setSamples(data.waveList, data.scale)

        }

        // The waveform loads only when file access is granted and SoFilesChecker reports all its
        // files present; otherwise the wave view stays empty.
        if (hasStoragePermission() && SoFilesChecker.allSoFilesExist()) {
            loadWaveData()
        }

    }

    private fun startTitleEdit() {
        // 可编辑
        EditTextHelper.setTouchFocusState(mBinding.titleBar.titleBarText, true)
        // 隐藏编辑按钮
        mBinding.titleBar.btnEdit.visibility = View.GONE
        // 取消只读
        EditTextHelper.setKeyInputEnabled(mBinding.titleBar.titleBarText, false)
        // 获取焦点 ; 弹出软键盘
        mBinding.titleBar.titleBarText.requestFocus()
        // The keyboard opens after a delay, once the field has taken focus.
        SoftKeyboardUtil.showSoftKeyboardDelayed(this, mBinding.titleBar.titleBarText)
    }

    private fun updateBackground(progress: Float) {
        // Only exact 0 or 1 counts as an edge. The save button turns gray there, and both saving
        // and the exit prompt depend on this flag.
        atEdge = progress == 0f || progress == 1f
        if (atEdge) {
            mBinding.save.setBackgroundResource(R.drawable.selector_bg_button_gray)
        } else {
            mBinding.save.setBackgroundResource(R.drawable.selector_bg_button)
        }
    }

    private fun updatePositionText() {
        // The player's seconds become milliseconds before the label and the wave marker are
        // updated.
        val currentPosition: Float =
            TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition())
        updateTimeText(currentPosition)
    }

    private fun updateTimeText(currentPosition: Float) {
        val formattedPosition: String =
            TimeFormatUtils.formatRoundedTime(currentPosition.toLong())
        mBinding.midTime.text = formattedPosition
        // The marker is set as a fraction; for example, 15000 ms of 60000 ms gives 0.25.
        mBinding.forecastBasedOnHistoryData.setPlayingProgress(
            currentPosition / audioDuration
        )
    }

    private fun hasStoragePermission(): Boolean {
        // Below Android 11 this returns true without any check; from Android 11 it requires
        // all-files access.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || Environment.isExternalStorageManager()
    }

    fun initKeyboardListener() {
        KeyboardHeightWatcher.attach(this,
            object :
                KeyboardHeightWatcher.KeyboardHeightListener {
                override fun onKeyboardShown(height: Int) {}
                // When the keyboard closes, the title leaves touch-edit mode again.
                override fun onKeyboardHidden(height: Int) {
                    //软键盘收起时，
                    EditTextHelper.setTouchFocusState(mBinding.titleBar.titleBarText, false)
                }
            })
    }

    private fun loadWaveData() {
        lifecycleScope.launch {
            // The database entry for the path supplies the saved audio info; without one, fresh
            // items carrying only the path are used.
            val item = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
            if (item != null) {
                waveViewModel.loadWaveViewData(filePath, item.audioInfoItem, item)
            } else {
                waveViewModel.loadWaveViewData(
                    filePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(filePath)
                )
            }
        }
    }

    fun initModel() {
        Logger.e("AudioSplitActivity", "initAudioSplitModel")
        // The model uses hdName as its title resource, so this line runs before any split is
        // started.
        mAudioSplitModel.titleResId = hdName
        // Each file the model publishes restores the audio mode and opens the main screen with its
        // path, or with an empty path when the item has none.
        mAudioSplitModel.fileLiveData.observe(this) { item: FileExtItem ->
            with(AudioUtils) { resetAudioMode() }
            with(GotoActivityUtil) { gotoMainActivityWithFile(item.filePath ?: "") }

        }
    }

    /**
     * 暂停播放
     */
    private fun pausePlayback() {
        Logger.e("AudioSplitActivity", "暂停 ")
        audioPlayer.pause()
        mBinding.startOrPause.setImageResource(R.drawable.img_play)
    }

    /**
     * 回到起始位置并暂停播放
     */
    private fun resetPlayback() {
        // 重置播放器
        audioPlayer.seekTo(
            TimeConverter.millisToSecondsFloat(
                minPosition
            )
        )
        // Playback pauses after the seek to minPosition, yet the time label shows the full
        // duration.
        audioPlayer.pause()
        mBinding.startOrPause.setImageResource(R.drawable.img_play)
        mBinding.midTime.text = TimeFormatUtils.formatRoundedTime(audioDuration)
    }

    /**
     * 校验新文件名，名称为空或已存在时恢复原名称，否则记录为当前名称
     *
     * @param currentName 当前名称
     */
    private fun renameFile(currentName: String?) {
        // An empty name is rejected at once. It is also rejected when an .mp3 of that name is
        // already recorded in the database, either in the music folder or in the app's files
        // directory.
        var hasAuthError = TextUtils.isEmpty(currentName)
        // 新名字 开始
        val absolutePath =
            AppFolders.getMusicFolder() + File.separator + currentName + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(absolutePath)) {
            // No toast appears when the match is the current file itself; the title is still set
            // back to fileName.
            if (absolutePath != audioFile.absolutePath) {
                ToastManager.showNonEmptyMessage(getString(R.string.tip_audio_exist))
            }
            hasAuthError = true
        }
        val privatePath =
            this.filesDir.toString() + File.separator + currentName + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(privatePath)) {
            if (privatePath != audioFile.absolutePath) {
                ToastManager.showNonEmptyMessage(getString(R.string.tip_audio_exist))
            }
            hasAuthError = true
        }
        if (hasAuthError) {
            mBinding.titleBar.titleBarText.setText(fileName)
        } else {
            // Accepting the name only updates fileName and the hint; the new name takes effect
            // when doOperate receives it on save.
            fileName = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = fileName
        }
        // 新名字 结束
    }

    companion object
}
