/*
 * Previews an audio file with an adjustable surround effect and saves the processed result under a
 * name the user can edit. Intent extras give the source path. The player plays that file, and the
 * waveform is loaded into WaveViewModel. The play line, the progress seek bar and the skip buttons
 * all move the same player position. The volume bar sets apulsatorDb, which is pushed to the
 * player and decides whether saving and the exit prompt are enabled. Saving pauses playback and
 * hands the player's VirtualAudio and target path to AudioStereoSurroundModel, whose completion
 * callback opens the review screen.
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
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.alvaza.VirtualAudio
import dagger.hilt.android.AndroidEntryPoint
import listener.AudioSelectListener
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.audio3.AudioUtils
import app.files.FileNameBuilder
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import app.navigation.GotoActivityUtil
import app.prefs3.SettingsPrefs
import app.sdk.HarmonyChecker
import app.util.FileNameUtils
import app.util.Logger
import app.window.ScreenWakeUtils
import app.databinding.WavePlayerFragmentBinding
import app.edit.EditTextHelper
import dialogs.DialogUtils.dismissDialog
import dialogs.DialogUtils.showDialog
import ext.onClick
import storage.AppFolders
import storage.AudioFileUtils
import ui.toast.ToastManager
import util.time.TimeFormatUtils
import timeconvert.toMS
import timeconvert.toMilliSecond
import timeconvert.toMilliSecondLong
import java.io.File
import java.util.Collections
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioStereoSurroundActivity : Hilt_AudioStereoSurroundActivity(), AudioSelectListener,
    AudioStereoSurroundModel.Callback {
    /**
     * Marks the start of a play-line drag: onProgressUpdated records wasPlaying only while this is
     * true, then clears it, and onDragProgress sets it back so the next drag records again.
     */
    private var isFirstLoad: Boolean = true
    private lateinit var mBinding: WavePlayerFragmentBinding
    /**
     * Effect level sent to the player; 0 means the effect is off, and updateApplyButton keys
     * saving and the exit prompt on it being non-zero.
     */
    private var apulsatorDb: Float = 0f
    /**
     * Whether playback was running when a seek bar or play-line drag began, so the end of the
     * gesture can resume it.
     */
    private var wasPlaying: Boolean = false
    private var audioPlayer: AudioPlayer = AudioPlayer()
    /**
     * Duration in milliseconds, set in onPrepared; until then every position computed from a
     * fraction comes out as 0.
     */
    private var mAudioDuration: Long = 0
    private var mFile: File = File("")
    /**
     * Unique target file resolved in initViews; saveAudio keeps its folder and extension but swaps
     * in defaultTitle as the base name.
     */
    private var mDestFile: File = File("")
    private var filePath: String = ""
    /**
     * Resource id taken from the "key.hdname" extra in onInitView and handed to the model and
     * doCrop.
     */
    private var hdNameResId: Int = com.solnero.androidrecorder.R.string.devel_ext_audio_edit
    /**
     * Last valid text typed into the title field, applied as the file name when the field loses
     * focus.
     */
    private var titleText: String = ""
    /**
     * Current accepted file base name; applyTitle reverts the field to it when a new name is empty
     * or taken.
     */
    private var defaultTitle = ""

    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    @Inject
    lateinit var mAudioStereoSurroundModel: AudioStereoSurroundModel
    /**
     * Created on first use because it needs the activity and the binding.
     */
    private val exitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            ThreeButtonDialogConfig(
                com.solnero.androidrecorder.R.string.devel_play_exit_prompt,
                R.array.wave_exit_choices
            )
        ) {
            when (it) {
                ThreeButtonChoice.Button1 -> {
                    // Clicking the save view routes through saveAudio, so the same enabled check
                    // and tracking apply as a direct tap.
                    mBinding.subtitleText.performClick()
                }

                ThreeButtonChoice.Button2 -> {
                    // Leaves without saving.
                    handleBackPress()
                }

                ThreeButtonChoice.Button3 -> {
                    dismissExitDialog()
                }

                else -> {}
            }
        }
    }

    private val waveViewModel: WaveViewModel by viewModels()

    private fun focusTitleEdit() {
        // Switches the title field to editable mode and hides the edit button until focus is lost.
        EditTextHelper.setTouchFocusState(mBinding.titleBar.titleBarText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        EditTextHelper.setKeyInputEnabled(mBinding.titleBar.titleBarText, false)
        mBinding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardDelayed(this, mBinding.titleBar.titleBarText)
    }

    fun bindClickListeners() {
        mBinding.titleBar.tvCancel.setOnClickListener {
            onBackPressed()
        }
        mBinding.prevButton.setOnClickListener {
            skipBack()
        }
        mBinding.nextButton.setOnClickListener {
            skipForward()
        }
        mBinding.playIcon.setOnClickListener {
            togglePlay()
        }

        mBinding.titleText.setOnClickListener {
            // Setting progress to 0 runs the volume listener, which zeroes apulsatorDb and so
            // disables this view and saving again.
            mBinding.volumeSeekBar.progress = 0
            ToastManager.showTextResource(R.string.ext_audio_toast_prompt_for_volume_range)
        }

        mBinding.subtitleText.setOnClickListener {
            saveAudio()
        }

        // Shared by the listener's callbacks; it holds the last fraction the user dragged to, from
        // 0.0 to 1.0.
        var progressFraction = 0f
        mBinding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                pSeekBar: SeekBar, pProgress: Int, pFromUser: Boolean
            ) {
                if (pFromUser) {
                    // Example: progress 25 on a 200000 ms file gives 0.25, so the labels show
                    // 50000 ms and the play line moves to a quarter; the player is only sought on
                    // release.
                    progressFraction = pProgress / 100.0f
                    mBinding.labelText.text = TimeFormatUtils.formatRoundedTime(
                        (mAudioDuration * progressFraction).toLong()
                    )

                    mBinding.currentTimeText.text = mBinding.labelText.text
                    mBinding.playLine
                        .setPlayingProgress(progressFraction)
                }
            }

            override fun onStartTrackingTouch(pSeekBar: SeekBar) {
                // Recorded before pausing so onStopTrackingTouch knows whether to resume.
                wasPlaying = audioPlayer.isPlaying()
                pausePlayback()
            }

            override fun onStopTrackingTouch(pSeekBar: SeekBar) {
                // The seek target is read from the bar's current progress, so a tap without a
                // drag keeps the current position.
                audioPlayer
                    .seekTo((mAudioDuration * (pSeekBar.progress / 100.0f)).toMS())
                if (wasPlaying) {
                    togglePlay()
                }
            }
        })

        // 音量控制按键。
        mBinding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mBinding.valueText.text = String.format("%s%%", progress)
                // 当progress==0，音量等于0。
                // 当progress大于0，实际音量值 = (0.05f + (progress / 100.0f) * 0.45f)
                apulsatorDb = if (progress == 0) 0f else 0.05f + (progress / 100.0f) * 0.45f
                // Runs before the level reaches the player so the save state follows every change,
                // including programmatic ones.
                updateApplyButton()
                audioPlayer.getMusic().setApulsatorDB(apulsatorDb)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackHdEventButtonClick(
                    this@AudioStereoSurroundActivity,
                    R.string.tag_button_click,
                    R.string.tag_button_ext_audio_surround_settings_dialog_volume_range_ok
                )
            }
        })

        // Sets the initial disabled look while apulsatorDb is still 0.
        updateApplyButton()
    }

    fun initViews() {
        mBinding.playLine.bindTouchListener()
        // Set a listener
        mBinding.playLine.setAudioSelectListener(this)
        // The title setup waits for the unique target file, so the field's text, hint and
        // listeners exist only after getUniqueMp3File returns.
        lifecycleScope.launch {
            mDestFile = fileNameBuilder.getUniqueMp3File(
                mFile.nameWithoutExtension
            )
            // The generated name becomes both the starting value and the value to fall back to.
            defaultTitle = mDestFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(defaultTitle)
            mBinding.titleBar.titleBarText.hint = defaultTitle
            EditTextHelper.setKeyInputEnabled(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.ic_title_edit)
            mBinding.titleBar.titleBarText.isFocusable = true

            EditTextHelper.setTouchFocusState(mBinding.titleBar.titleBarText, false)
            // Cleans every edit in place; each setText inside runs this watcher again, and the
            // second pass finds nothing left to change.
            mBinding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    var result = s.toString()
                    val s1Len = s.length
                    // 去掉开头的空白和控制字符后的长度
                    val s2Len: Int = mBinding.titleBar.titleBarText.text.toString()
                        .trimStart { it <= ' ' }.length
                    // A longer raw length means leading whitespace or control characters were
                    // typed, so the trimmed text replaces them.
                    if (s1Len > s2Len) {
                        result = mBinding.titleBar.titleBarText.text.toString().trimStart { it <= ' ' }
                        mBinding.titleBar.titleBarText.setText(result)
                    }
                    if (result.isNotEmpty() && FileNameUtils.hasInvalidFileChars(result)) {
                        ToastManager.showTextResource(R.string.tostr_protect_word)
                        // Read before setText, which moves the cursor.
                        val selectPosition: Int = mBinding.titleBar.titleBarText.selectionStart
                        // Removes whole reserved device names and any control or path-breaking
                        // characters, so the text can be used as a file name.
                        result = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                            .matcher(result).replaceAll("")
                        mBinding.titleBar.titleBarText.setText(result)
                        val lenT = result.length
                        // Moves the cursor back one place on the assumption that one character was
                        // removed; the range check keeps setSelection within the new text.
                        val realPostion = selectPosition - 1
                        if (realPostion in 0..lenT) {
                            mBinding.titleBar.titleBarText.setSelection(realPostion)
                        }
                    } else {
                        // Only text that passed the check is kept for applyTitle.
                        titleText = mBinding.titleBar.titleBarText.text.toString()
                    }
                }
            })
            // Gaining focus puts the cursor at the end; losing it applies the typed name and
            // returns the field to its non-editing state.
            mBinding.titleBar.titleBarText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mBinding.titleBar.titleBarText.setSelection(
                        mBinding.titleBar.titleBarText.text.toString().length
                    )
                } else {
                    mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                    applyTitle(titleText)
                    EditTextHelper.setKeyInputEnabled(mBinding.titleBar.titleBarText, true)
                }
            }
        }
        mBinding.titleBar.btnEdit.onClick {
            focusTitleEdit()
        }
        mBinding.titleBar.titleBarText.onClick {
            focusTitleEdit()
        }

        mBinding.waveViewModel = waveViewModel
        waveViewModel.waveData.observe(this, Observer { h ->
            // 没有最大值时取采样中的最大值
            if (h.scale <= 0f) {
                // Without a stored scale the largest sample is used; Collections.max needs a
                // non-empty waveList and throws otherwise.
                h.scale = Collections.max(h.waveList).toFloat()
            }
            mBinding.waveView.setSamples(
                h.waveList,
                h.scale
            )
        })

        lifecycleScope.launch {
            // A database record supplies stored audio info for the waveform; without one, an empty
            // AudioInfoItem and a FileExtItem with only the path are used.
            val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
            if (null != fileExtItem) {
                waveViewModel.loadWaveViewData(
                    filePath,
                    fileExtItem.audioInfoItem,
                    fileExtItem
                )
            } else {
                waveViewModel.loadWaveViewData(
                    filePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(filePath)
                )
            }
        }
    }

    private fun updateApplyButton() {
        // The same view serves as the enabled flag for saveAudio and onBackPressed, so its state
        // must follow apulsatorDb.
        mBinding.titleText.isEnabled = !(apulsatorDb == 0f)
        if (!(apulsatorDb == 0f)) {
            mBinding.subtitleText.setBackgroundResource(R.drawable.icon_setting_ring_selected)
            mBinding.titleText.setTextColor(Color.parseColor("#1675FE"))
        } else {
            mBinding.subtitleText.setBackgroundResource(R.drawable.icon_setting_ring_no_selected)
            mBinding.titleText.setTextColor(Color.parseColor("#301675FE"))
        }
    }

    // 进入后台或熄屏时，按设置决定是否暂停播放
    private val screenReceiver =
        object : BroadcastReceiver() {
            // Pauses only when the user's setting forbids playback in the matching state;
            // otherwise playback continues.
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                        if (!SettingsPrefs
                                .isAllowPlaybackInBackground(this@AudioStereoSurroundActivity)
                        ) {
                            pausePlayback()
                        }
                    }
                    "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                        if (!SettingsPrefs
                                .isAllowPlaybackOnScreenOff(this@AudioStereoSurroundActivity)
                        ) {
                            pausePlayback()
                        }
                    }
                    else -> {}
                }
            }
        }

    private fun refreshTimeDisplay() {
        showTime(
            audioPlayer.getCurrentPosition().toMilliSecond()
        )
    }

    /**
     * Show the time label
     *
     * @param ms the milliseconds to display in the time label.
     */
    private fun showTime(ms: Float) {
        // Update the time label
        mBinding.labelText.text = TimeFormatUtils.formatRoundedTime(ms.toLong())

        mBinding.currentTimeText.text = mBinding.labelText.text
        // Gives the play line a fraction of the duration, for example 30000 ms of 120000 ms gives
        // 0.25.
        mBinding.playLine.setPlayingProgress(ms / mAudioDuration)
    }

    private fun dismissExitDialog() {
        dismissDialog(exitDialog)
    }

    /**
     * 保存音频
     */
    private fun saveAudio() {
        // Nothing is saved while the effect level is 0.
        if (!mBinding.titleText.isEnabled) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.ext_audio_choose_speed))
            return
        }
        trackHdEventButtonClick(
            this,
            R.string.tag_button_click,
            R.string.tag_button_ext_audio_surround_save_main
        )
        // Pausing first stops the preview from running while the model processes the audio.
        pausePlayback()
        val videoEditor: VirtualAudio? = audioPlayer.getVirtualAudio()
        if (null != videoEditor) {
            // Example target: with mDestFile at folder/rec_1.mp3 and defaultTitle song, the output
            // path is folder/song.mp3.
            mAudioStereoSurroundModel.doCrop(
                this@AudioStereoSurroundActivity,
                filePath,
                File(
                    mDestFile.parent,
                    defaultTitle + mDestFile.name.removePrefix(mDestFile.nameWithoutExtension)
                ).absolutePath,
                videoEditor,
                hdNameResId
            )
        }
    }

    /**
     * 后退 10 秒
     */
    private fun skipBack() {
        val step = 10000
        var newPos = audioPlayer.getCurrentPosition().toMilliSecondLong() - step
        // Example: at 4000 ms, stepping back gives -6000, which is clamped to 0.
        newPos = maxOf(0L, newPos)
        audioPlayer.seekTo(newPos.toFloat().toMS())
        refreshTimeDisplay()
    }

    /**
     * 前进 10 秒
     */
    private fun skipForward() {
        val step = 10000
        var newPos = audioPlayer.getCurrentPosition().toMilliSecondLong() + step
        // Clamped to the duration so a skip near the end stops at the last position instead of
        // passing it.
        newPos = minOf(mAudioDuration, newPos)
        audioPlayer.seekTo(newPos.toFloat().toMS())
        refreshTimeDisplay()
    }

    /**
     * 暂停播放
     */
    private fun pausePlayback() {
        Logger.e(TAG, "暂停 ")
        // Pause playback ...
        audioPlayer.pause()
        mBinding.playIcon.setImageResource(R.drawable.btn_audio_play)
    }

    /**
     * 停止播放
     */
    private fun stopPlayback() {
        // Stop playback from the audio file engine ...
        audioPlayer.seekTo(0f)
        // Seeking to 0 first leaves the next togglePlay starting from the beginning.
        audioPlayer.pause()
        mBinding.playIcon.setImageResource(R.drawable.btn_audio_play)
        // Update the time label
        mBinding.labelText.text = TimeFormatUtils.formatRoundedTime(mAudioDuration)
        mBinding.currentTimeText.text = mBinding.labelText.text
    }

    private fun registerScreenReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        // Registered with the app-local broadcast manager, so only broadcasts sent inside the app
        // reach screenReceiver.
        LocalBroadcastManager
            .getInstance(applicationContext).registerReceiver(screenReceiver, intentFilter)
    }

    private fun showExitDialog() {
        showDialog(exitDialog)
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager
            .getInstance(applicationContext)
            .unregisterReceiver(screenReceiver)
    }

    private fun applyTitle(title: String) {
        // An empty title counts as taken, so it is rejected like an existing name.
        var isFileExist = TextUtils.isEmpty(title)
        val tempPath = "${AppFolders.getMusicFolder()}${File.separator}$title.mp3"
        // Both the shared music folder and the app's private files folder are checked in the
        // database; a match in either rejects the name.
        if (FileExtItemDbUtil.isFileDbExist(tempPath)) {
            isFileExist = true
            ToastManager.showNonEmptyMessageAlt(getString(R.string.ext_file_exist))
        }

        val privatePath = "${filesDir}${File.separator}$title.mp3"
        if (FileExtItemDbUtil.isFileDbExist(privatePath)) {
            isFileExist = true
            ToastManager.showNonEmptyMessageAlt(getString(R.string.ext_file_exist))
        }

        Log.e("MGC", "tempPath=$tempPath")
        Log.e("MGC", "privatePath=$privatePath")
        Log.e("MGC", "mFile.absolutePath=${mFile.absolutePath}")
        if (isFileExist) {
            // A rejected name puts the last accepted name back into the field.
            mBinding.titleBar.titleBarText.setText(defaultTitle)
        } else {
            // An accepted name becomes the new fallback and the name saveAudio writes to.
            defaultTitle = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = defaultTitle
        }
    }

    fun onInitView() {
        // The "key.data" extra is required; the !! throws if it is missing.
        filePath = intent.getStringExtra("key.data")!!
        hdNameResId = intent.getIntExtra("key.hdname", R.string.devel_ext_audio_edit)
        mFile = File(filePath)
        // The model gets the same resource id that saveAudio passes to doCrop.
        mAudioStereoSurroundModel.titleResId = hdNameResId
    }

    override fun handleBackPress() {
        super.handleBackPress()
        // Restores the audio mode and cancels any running model work after the base back handling.
        with(AudioUtils) { resetAudioMode() }
        mAudioStereoSurroundModel.cancel()
        Logger.e(TAG, "onExitPress ")
    }

    fun onAudioSeek(percentage: Float) {
        Logger.e(TAG, "onSeekAudio $percentage")
        // Seeks to a fraction of the duration and then reads back the player's actual position for
        // the labels.
        audioPlayer.seekTo((mAudioDuration * percentage).toMS())
        // Update the time label
        mBinding.labelText.text = TimeFormatUtils
            .formatRoundedTime(audioPlayer.getCurrentPosition().toMilliSecondLong())
        mBinding.currentTimeText.text = mBinding.labelText.text
    }

    override fun onDragProgress(percent: Float) {
        Logger.e(TAG, "onStopMovePlayLine $percent")
        // Re-arms the flag so the next drag records the playing state again.
        isFirstLoad = true
        audioPlayer.seekTo((mAudioDuration * percent).toMS())
        // Resumes only if playback was running when the drag began.
        if (wasPlaying) {
            togglePlay()
        }
    }

    fun initAudioPlayer() {
        audioPlayer.setAudioSource(mFile.absolutePath)
        audioPlayer.setListener(
            object : AudioPlayerListener {
                override fun onPrepared() {
                    // Only here does the duration become known; position fractions before this
                    // point map to 0.
                    mAudioDuration = audioPlayer.getDuration().toMilliSecondLong()
                    mBinding.durationText.text = TimeFormatUtils.formatRoundedTime(mAudioDuration)
                    mBinding.positionText.text = mBinding.durationText.text
                }

                override fun onCompletion() {
                    stopPlayback()
                }

                override fun onPosition(time: Float) {
                    // 切换到主线程更新界面
                    lifecycleScope.launch {
                        // Skips the progress update while the duration is unknown, to avoid
                        // dividing by 0.
                        if (mAudioDuration > 0) {
                            mBinding.playLine.setPlayingProgress(
                                time.toMilliSecond() / mAudioDuration
                            )
                        }
                        // Update the time label
                        mBinding.labelText.text = TimeFormatUtils
                            .formatRoundedTime(time.toMilliSecondLong())
                        mBinding.currentTimeText.text = mBinding.labelText.text
                    }
                }
            }
        )
    }

    override fun onProgressUpdated(percent: Float) {
        if (isFirstLoad) {
            // Captured once per drag, on its first update, before the pause below changes
            // isPlaying.
            wasPlaying = audioPlayer.isPlaying()
            isFirstLoad = false
        }
        pausePlayback()
        mBinding.currentTimeText.text = TimeFormatUtils
            .formatRoundedTime((mAudioDuration * percent).toLong())
        mBinding.labelText.text = mBinding.currentTimeText.text
        // Keeps the progress seek bar in step with the play line, for example 0.37 becomes 37.
        mBinding.speedSeekBar.progress = (percent * 100).toInt()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // On a touch-down while the title field has focus, the keyboard is hidden only if the
            // touch falls outside the title bar.
            if (mBinding.titleBar.titleBarText.isFocused) {
                v?.let {
                    if (EditTextHelper.isTouchOutside(mBinding.titleBar.rlEdit, ev)) {
                        SoftKeyboardUtil.hideSoftKeyboard(this)
                    }
                }
            }
        }
        // The event always continues to normal dispatch, so the touched view still gets it after
        // the keyboard is hidden.
        return super.dispatchTouchEvent(ev)
    }

    fun initKeyboardListener() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden(height: Int) {
                // Hiding the keyboard leaves the title field's editing state.
                EditTextHelper.setTouchFocusState(mBinding.titleBar.titleBarText, false)
            }
        })
    }

    override fun onPlayProgress(percentage: Float) {
        Logger.e(TAG, "onAudioPlayProgress $percentage mAudioDuration $mAudioDuration")
        // Mirrors playback progress on the seek bar as a whole percentage, dropping fractions.
        mBinding.speedSeekBar.progress = (percentage * 100).toInt()
    }

    fun onAudioCutModelComplete(item: AudioReviewArgItem) {
        with(AudioUtils) { resetAudioMode() }
        // The copy runs on the IO dispatcher and only when HarmonyChecker reports true; navigation
        // below does not wait for it.
        lifecycleScope.launch(Dispatchers.IO) {
            if (HarmonyChecker.isHarmonyOs()) {
                AudioFileUtils.copyToExclusiveFolder(File(item.filePath))
            }
        }
        GotoActivityUtil.gotoAudioReview(this, item)
    }

    override fun onFinish() {
    }

    override fun onBackPressed() {
        Logger.e(TAG, "onBackPressed ")
        pausePlayback()
        // An exit prompt is shown only when there is an effect that could be saved; otherwise the
        // screen closes directly.
        if (mBinding.titleText.isEnabled) {
            showExitDialog()
        } else {
            handleBackPress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen awake for the whole time this activity is shown.
        ScreenWakeUtils.keepScreenOn(window)
        mBinding = WavePlayerFragmentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Must run before anything that reads filePath, mFile or hdNameResId.
        onInitView()
        registerScreenReceiver()
        // The arguments, title bar, keyboard, listeners, audio and player run at ON_CREATE through
        // AudioStereoSurroundActivity_LifecycleAdapter.
    }

    override fun onDestroy() {
        Logger.e(TAG, "onDestroy ")
        // Release happens before super.onDestroy so the receiver and player stop before the
        // activity is gone.
        unregisterScreenReceiver()
        audioPlayer.reset()
        waveViewModel.release()
        super.onDestroy()
    }

    /**
     * Toggle playing and not playing
     */
    fun togglePlay() {
        // Playing pauses; paused starts from the current position, and the icon changes before
        // start is called.
        if (audioPlayer.isPlaying()) {
            pausePlayback()
        } else {
            Logger.e(TAG, "播放 ")
            // Start playback ...
            mBinding.playIcon.setImageResource(R.drawable.btn_audio_pause)
            audioPlayer.start()
        }
    }

    companion object {
        private const val TAG = "AudioStereoSurroundActivity"
    }
}
