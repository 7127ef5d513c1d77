/*
 * Screen for dubbing a video: it previews the input video with a music track chosen from the audio
 * picker, lets the user set the video's own volume and the music level, and exports the result as
 * a new MP4 through VideoMerger. The intent supplies the input path, and each picker event sets
 * audioPath and audioFile, which later decide the back-press, playback and export behaviour. The
 * VirtualVideo preview drives the progress bar in milliseconds, while AudioPlayer is started,
 * paused and seeked alongside it. A finished merge is registered with the media store and opens
 * the result screen, and the title bar is then rebuilt with a fresh destination name.
 */
package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.audio3.AudioUtils
import media.AudioFileUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.data.usecase.DubbingAudioFileSelectUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.PlayerControl
import com.alvaza.VirtualVideo
import com.alvaza.models.MediaObject
import app.audio2.TimeConverter
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.VideoPreviewBinding
import app.edit.EditTextHelper
import app.files.FileNameBuilder
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import app.callavio.VideoMerger
import app.navigation.GotoActivityUtil
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.window.ScreenWakeUtils
import app.sdk.HarmonyChecker
import storage.AudioFileUtils
import util.time.TimeFormatUtils
import ui.toast.ToastManager
import app.tracking.trackFileEvent
import app.media.transcode.MediaTranscoder
import ui.DialogUtils
import app.util4.ViewUtil
import app.pay.TimeFormatter
import app.util.FileNameUtils
import app.util.Logger
import java.io.File
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 视频配音页
 */
@AndroidEntryPoint
class DubbingActivity : Hilt_DubbingActivity(), VideoMerger.MergeCallback {

    /**
     * Passed to every VideoMerger built here for the export work.
     */
    @Inject
    lateinit var mediaTranscoder: MediaTranscoder

    /**
     * Gives the unused destination file in initTitleBar, whose name becomes the default title.
     */
    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    private lateinit var mBinding: VideoPreviewBinding
    /**
     * Read from the intent's "key.arg" extra with a default of 0.
     */
    private var startTime: Long = 0L
    /**
     * Input video length in milliseconds; it is the progress bar maximum and the divisor when
     * music seeks are scaled.
     */
    private var duration: Long = 0L
    private var inputPath = ""
    private var inputFile: File = File("")
    /**
     * Empty until the picker event arrives; nearly every branch uses it to tell "music chosen"
     * from "no music".
     */
    private var audioPath = ""
    private val audioPlayer = AudioPlayer()
    private var virtualVideo = VirtualVideo()
    private var audioFile: File = File("")
    /**
     * Music length in milliseconds, converted from the player's float seconds when a file is
     * chosen.
     */
    private var audioDuration: Long = 0
    /**
     * Destination built in initTitleBar; exports and name checks reuse its folder, with its name
     * swapped for title plus ".mp4".
     */
    private var mDestFile: File = File("")
    /**
     * Last valid text typed in the title field; it is checked and applied only when the field
     * loses focus.
     */
    private var fileName = ""
    /**
     * Committed export name without extension; the title field reverts to it when an edit is
     * rejected.
     */
    private var title = ""
    /**
     * Preview media for the input video; it stays null if building the preview failed, so the
     * volume listener reaches it through a safe call.
     */
    private var mediaObject: MediaObject? = null
    /**
     * Kept so that a repeated initTitleBar can remove the old watcher before adding a new one,
     * which stops two watchers from rewriting the same text.
     */
    private var titleWatcher: TextWatcher? = null


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus
            // The keyboard hides only if the title field has focus and the touch lands outside
            // the title bar. The event is still dispatched in full.
            if (mBinding.bottomBar.titleInput.hasFocus() && focus != null) {
                if (EditTextHelper.isTouchOutside(mBinding.bottomBar.controlsPanel, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }

        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Runs again after each export. The coroutine sets the destination and watchers once the file
     * name is ready, but the two click handlers below are attached at once, outside the coroutine.
     */
    fun initTitleBar() {
        lifecycleScope.launch {
            mDestFile = fileNameBuilder.createNewFileNameForFormat(inputFile, "DUBBING", "mp4")
            title = mDestFile.nameWithoutExtension
            mBinding.bottomBar.titleInput.setText(title)
            mBinding.bottomBar.titleInput.hint = title
            EditTextHelper.setKeyInputEnabled(mBinding.bottomBar.titleInput, true)
            mBinding.bottomBar.playButton.visibility=View.VISIBLE
            mBinding.bottomBar.playButton.setImageResource(R.drawable.icon_collect_name_time)
            mBinding.bottomBar.titleInput.isFocusable = true
            EditTextHelper.setTouchFocusState(
                mBinding.bottomBar.titleInput,
                false
            )
            // Removes the watcher left by an earlier call, for example the one made before
            // onMergeComplete called this again.
            titleWatcher?.let { mBinding.bottomBar.titleInput.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

                }

                // Strips leading characters at or below a space, then cleans invalid file-name
                // characters. Calling setText inside this callback runs the watcher again on the
                // cleaned text. Example: "  abc" has length 5 but its trimmed form "abc" has 3, so
                // the field becomes "abc". Text made only of spaces leaves anotherString empty, so
                // the field is cleared.
                override fun afterTextChanged(p0: Editable) {
                    var p0 = p0.toString()
                    val length = p0.length
                    var anotherString = ""
                    val str = mBinding.bottomBar.titleInput.text.toString()
                    for (i in str.indices) {
                        if (str[i] > ' ') {
                            anotherString = str.subSequence(i, str.length) as String
                            break
                        }
                    }
                    // The text only got shorter, so leading whitespace was present.
                    if (length > anotherString.length) {
                        var anotherString = ""
                        val str = mBinding.bottomBar.titleInput.text.toString()
                        for (i in str.indices) {
                            if (str[i] > ' ') {
                                anotherString = str.subSequence(i, str.length) as String
                                break
                            }
                        }
                        p0 = anotherString
                        mBinding.bottomBar.titleInput.setText(p0)
                    }
                    // Removes reserved device names when they are the whole text, and removes runs
                    // of control or path characters. The cursor moves one place left of where it
                    // was, but only if that spot still fits the shorter text.
                    if (p0.isNotEmpty() && FileNameUtils.hasInvalidFileChars(p0)) {
                        ToastManager.showTextResource(R.string.name_exit_error1)
                        val index = mBinding.bottomBar.titleInput.selectionStart
                        val pattern =
                            Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                        val matcher = pattern.matcher(p0)
                        val str = matcher.replaceAll("")
                        mBinding.bottomBar.titleInput.setText(str)
                        if (index - 1 >= 0) {
                            val len = str.length
                            if (index - 1 <= len) {
                                mBinding.bottomBar.titleInput.setSelection(index - 1)
                            }
                        }
                    } else {
                        // Only text that passed the checks is stored; the title changes later,
                        // when focus is lost.
                        fileName = mBinding.bottomBar.titleInput.text.toString()

                    }
                }

            }
            mBinding.bottomBar.titleInput.addTextChangedListener(watcher)
            titleWatcher = watcher
            // Putting the cursor at the end on focus lets typing append. Losing focus brings back
            // the button and commits or rejects the stored name through updateFileNameInput.
            mBinding.bottomBar.titleInput.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        mBinding.bottomBar.titleInput.setSelection(
                            mBinding.bottomBar.titleInput.text.toString().length
                        )
                    } else {
                        mBinding.bottomBar.playButton.visibility=View.VISIBLE
                        updateFileNameInput(fileName)
                        EditTextHelper.setKeyInputEnabled(mBinding.bottomBar.titleInput, true)
                    }
                }
        }
        // The button and a tap on the field both enter edit mode: the button hides, the field
        // takes focus and the keyboard opens after a delay.
        ViewUtil.clickWithTrigger(mBinding.bottomBar.playButton) {
            EditTextHelper.setTouchFocusState(mBinding.bottomBar.titleInput, true)

            mBinding.bottomBar.playButton.visibility = View.GONE
            EditTextHelper.setKeyInputEnabled(mBinding.bottomBar.titleInput, false)
            mBinding.bottomBar.titleInput.requestFocus()
            SoftKeyboardUtil.showSoftKeyboardDelayed(this, mBinding.bottomBar.titleInput)
        }
        ViewUtil.clickWithTrigger(mBinding.bottomBar.titleInput) {
            EditTextHelper.setTouchFocusState(mBinding.bottomBar.titleInput, true)

            mBinding.bottomBar.playButton.visibility = View.GONE
            EditTextHelper.setKeyInputEnabled(mBinding.bottomBar.titleInput, false)
            mBinding.bottomBar.titleInput.requestFocus()
            SoftKeyboardUtil.showSoftKeyboardDelayed(this, mBinding.bottomBar.titleInput)
        }
    }


    /**
     * When the keyboard closes, the field stops taking focus from touch, so it goes back to acting
     * as a label until it is tapped again.
     */
    fun initKeyboardListener() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(height: Int) {
                // Keyboard shown
            }

            override fun onKeyboardHidden(height: Int) {
                EditTextHelper.setTouchFocusState(
                    mBinding.bottomBar.titleInput,
                    false
                )
            }
        })
    }

    /**
     * 处理返回事件
     */
    override fun onBackPressed() {
        // Playback stops before any dialog. The confirm dialog appears if music was chosen or the
        // video volume moved off 100, since both would be lost. Otherwise the screen closes at
        // once.
        pausePlayback()
        if (this.audioPath.isNotEmpty()) {
            showCancelDialog()
        } else {
            if (mBinding.seekBarSpeed.progress != 100) {
                showCancelDialog()
            } else {
                handleBackPress()
            }
        }
    }

    /**
     * Order matters: the binding must exist before the subscription and init calls touch views,
     * and initFromIntent must run first because the title bar, the preview and duration use
     * inputPath, inputFile and duration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(this.window)
        mBinding = VideoPreviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Each picker event replaces the current music. The subscription is passed to
        // addDisposable.
        repository.observeRemoved(DubbingAudioFileSelectUseCase::class.java).subscribe { event ->
            this.audioPath = event.filePath
            this.audioFile = File(audioPath)
            trackFileEvent(
                this,
                R.string.file_select,
                event.hdName,
                HdIO.Input,
                this.audioFile,
                AudioFileUtil.getDuration(this.audioFile),
                HdTaskResult.Success
            )
            mBinding.labelTitle.text = this.audioFile.name
            // On the first pick the label still differs from the select-audio text, so the music
            // slider is enabled and set to 100. Once the label is changed just below, later picks
            // keep the user's level.
            if (mBinding.labelDuration.text != getString(R.string.select_audio)) {
                mBinding.seekBar.isEnabled = true
                mBinding.seekBar.isClickable = true
                mBinding.seekBar.isSelected = true
                mBinding.seekBar.thumb = AppCompatResources.getDrawable(
                    this@DubbingActivity, R.drawable.bg_seek_bar_thumb
                )
                mBinding.seekBar.thumbOffset = 0
                mBinding.seekBar.progress = 100
            }
            mBinding.labelDuration.text = getString(R.string.select_audio)
            mBinding.labelCenter.setTextColor(Color.parseColor("#333333"))
            mBinding.labelEnd.setTextColor(Color.parseColor("#333333"))
            mBinding.statusText.setBackgroundResource(R.drawable.bg_shape_ff26)
            // Loads the new music and rewinds both the preview and the position label to zero, so
            // audio and video start in step.
            this.audioPlayer.setAudioSource(audioPath)
            audioDuration = TimeConverter.floatSecondsToMillis(this.audioPlayer.getDuration())
            mBinding.labelTag.text = TimeFormatter.formatDuration(0)
            mBinding.progressBar.progress = 0
            mBinding.videoView.seekTo(0f)
        }.also { addDisposable(it) }

        initFromIntent()
        initTitleBar()
        initKeyboardListener()
        setupListeners()
        initAudioPlayer()
    }

    fun initFromIntent() {
        // "key.data" must be present; the !! throws if the extra is missing.
        this.inputPath = intent.getStringExtra("key.data")!!
        this.startTime = intent.getLongExtra("key.arg", 0)
        this.inputFile = File(this.inputPath)
        this.duration = AudioFileUtil.getDuration(this.inputFile)
        // Progress is in milliseconds; toInt would overflow only past about 24 days of video.
        mBinding.progressBar.max = duration.toInt()
        mBinding.labelAuthor.text = TimeFormatter.formatDuration(duration)
    }

    fun initAudioPlayer() {
        this.audioPlayer.setListener(object : AudioPlayerListener {
            override fun onPrepared() {

            }

            // Rewinds the music and restarts it only while the video is still playing, so a short
            // track loops under a longer video.
            override fun onCompletion() {
                this@DubbingActivity.audioPlayer.seekTo(0f)
                this@DubbingActivity.audioPlayer.pause()
                if (mBinding.videoView.isPlaying) {
                    this@DubbingActivity.audioPlayer.start()
                }
            }

            override fun onPosition(position: Float) {


            }
        })
    }

    /**
     * Lazy, so it is built on first use. Button1 exports by clicking the status button, Button2
     * leaves the screen without saving, and Button3 only closes the dialog.
     */
    private val exitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this@DubbingActivity,
            ThreeButtonDialogConfig(R.string.give_up, R.array.not_continue_make)
        ) { button ->
            when (button) {
                ThreeButtonChoice.Button1 -> {
                    mBinding.statusText.performClick()

                }

                ThreeButtonChoice.Button2 -> {
                    handleBackPress()
                }

                ThreeButtonChoice.Button3 -> {
                    // Button3 (continue editing) closes the dialog.
                    DialogUtils.hide(exitDialog)
                }
            }
        }
    }

    fun setupListeners() {
        mBinding.bottomBar.backButton.setOnClickListener { onBackPressed() }
        // Records whether this is a first choice or a rechoice, then registers the DUBBING select
        // type before opening the picker.
        mBinding.labelDuration.setOnClickListener {
            if (this.audioPath.isEmpty()) {
                trackHdEventButtonClick(
                    this,
                    R.string.select_music_details,
                    R.string.select_music
                )
            } else {
                trackHdEventButtonClick(
                    this,
                    R.string.select_music_details,
                    R.string.rechoose
                )
            }
            val mode = AudioFileSelectActivity.AudioFileSelectType.DUBBING
            repository.registerUseCase(AudioFileTypeUseCase(mode))
            GotoActivityUtil.gotoAudioFileSelectActivity(this, mode)
        }
        mBinding.iconImage.setOnClickListener { startPlayback() }
        mBinding.seekBarLayout.setOnClickListener { startPlayback() }
        // Locals shared by the three callbacks below for one drag: the last target position and
        // whether playback should resume.
        var targetProgress = 0
        var wasPlaying = false
        mBinding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags seek the video, because the video's own position updates also set
            // progress. Example: progress 2500 becomes seekTo(2.5f) seconds.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    targetProgress = progress
                    Log.e("MGC", "onProgressChanged=" + progress)
                    mBinding.videoView.seekTo(progress / 1000.0f)
                    mBinding.labelTag.text = TimeFormatter.formatDuration(targetProgress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (mBinding.videoView.isPlaying) {
                    wasPlaying = true
                    pausePlayback()
                } else {
                    wasPlaying = false
                }
            }

            // Seeks the music when the drag ends. If the music is longer than the target it jumps
            // to the same millisecond. If not, the target is scaled to the music length: target
            // 8000, audioDuration 5000 and duration 10000 give 8000*5000/10000 = 4000 ms.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (this@DubbingActivity.audioDuration > targetProgress) {
                    this@DubbingActivity.audioPlayer.seekTo(
                        TimeConverter.floatMillisToSeconds(
                            (targetProgress * 1.0f)
                        )
                    )
                } else {
                    this@DubbingActivity.audioPlayer.seekTo(
                        TimeConverter.millisToSecondsFloat(
                            (targetProgress * audioDuration / duration)
                        )
                    )
                }
                if (wasPlaying) {
                    startPlayback()
                }
            }
        })
        mBinding.videoView.setOnPlaybackListener(object : PlayerControl.PlayerListener {
            override fun onGetCurrentPosition(position: Float) {
                // position 为秒，进度条以毫秒计
                val positionMs = position * 1000
                mBinding.progressBar.progress = positionMs.toInt()
                mBinding.labelTag.text = TimeFormatter.formatDuration(positionMs.toLong())
            }

            // At the end of the video both tracks and the labels go back to zero and playback
            // pauses.
            override fun onPlayerCompletion() {
                mBinding.videoView.seekTo(0f)
                this@DubbingActivity.audioPlayer.seekTo(0f)
                mBinding.progressBar.progress = 0
                mBinding.labelTag.text = TimeFormatter.formatDuration(0)
                pausePlayback()
            }

            override fun onPlayerPrepared() {}
        })
        // If adding or building the media throws, the exception is dropped, so the preview stays
        // empty and mediaObject may stay null.
        val scene = VirtualVideo.createScene()
        try {
            mediaObject = scene.addMedia(inputPath)
            virtualVideo.addScene(scene)
            virtualVideo.build(mBinding.videoView)
        } catch (ignored: Exception) {
        }

        // The music slider stays disabled until a picker event enables it.
        mBinding.seekBar.isEnabled = false
        mBinding.seekBar.isClickable = false
        mBinding.seekBar.isSelected = false
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Sets the music level from 0 to 100 and shows it as a percentage.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mBinding.labelEnd.text = progress.toString() + "%"
                audioPlayer.setMixFactor(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackHdEventButtonClick(
                    this@DubbingActivity,
                    R.string.audio_details,
                    R.string.original_adjust
                )
            }
        })
        mBinding.seekBarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Sets the video's own volume. The export button shows the pink background only when
            // there is nothing to export, meaning full volume and no music.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mBinding.labelStart.text = progress.toString() + "%"
                mediaObject?.setMixFactor(progress)
                if (progress == 100 && this@DubbingActivity.audioPath.isEmpty()) {
                    mBinding.statusText.setBackgroundResource(R.drawable.btn_shape_pink)
                } else {
                    mBinding.statusText.setBackgroundResource(R.drawable.bg_shape_ff26)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackHdEventButtonClick(
                    this@DubbingActivity,
                    R.string.audio_details,
                    R.string.video_adjustment
                )
            }
        })
        // Export has three cases. With no music and full volume it only shows a toast. With no
        // music and changed volume it runs a volume-only pass, where progress 60 gives "0.60".
        // With music, both levels are doubled, so progress 50 gives "1.00" and 100 gives "2.00".
        mBinding.statusText.setOnClickListener {
            pausePlayback()
            trackHdEventButtonClick(
                this,
                R.string.audio_details,
                R.string.starting_compound
            )
            if (this.audioPath.isEmpty()) {
                if (mBinding.seekBarSpeed.progress == 100) {
                    ToastManager.showNonEmptyMessageAlt("请先进行配乐设置")
                } else {
                    VideoMerger(this, this, mediaTranscoder)
                        .adjustVideoVolume(
                            this.inputPath,
                            this.duration,
                            this.mDestFile.path.replace(mDestFile.name, title + ".mp4", false),
                            String.format("%.2f", mBinding.seekBarSpeed.progress / 100.0f)
                        )
                }
            } else {
                VideoMerger(this, this, mediaTranscoder)
                    .mixBgmIntoVideo(
                        this.inputPath,
                        this.audioPath,
                        this.duration,
                        this.mDestFile.path.replace(mDestFile.name, title + ".mp4", false),
                        String.format("%.2f", mBinding.seekBarSpeed.progress * 2 / 100.0f),
                        String.format("%.2f", mBinding.seekBar.progress * 2 / 100.0f)
                    )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    /**
     * The output is registered twice, through a media scan whose callback also sends a broadcast,
     * and through a direct MediaStore row with title, MIME type, path and duration.
     */
    override fun onMergeComplete(outPath: String) {
        Logger.info("MGC", "outPath=$outPath")
        MediaScannerConnection.scanFile(
            this,
            arrayOf(outPath),
            null
        ) { path: String?, uri: Uri? -> notifyMediaScanner(this, outPath, path, uri) }
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, title)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATA, outPath)
        values.put(MediaStore.Video.Media.DURATION, duration)
        this@DubbingActivity.contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            values
        )
        // The copy runs on the IO dispatcher so file work stays off the main thread, and only when
        // HarmonyChecker reports true.
        lifecycleScope.launch (Dispatchers.IO){
            // 鸿蒙系统下再复制到专有文件夹
            if (HarmonyChecker.isHarmonyOs()){
                AudioFileUtils.copyToExclusiveFolder(File(outPath))
            }
        }

        ToastManager.showTextResource(R.string.video_save_album)
        // Opens the result screen and names this class as the caller. initTitleBar then picks a
        // new destination, so the next export does not reuse this name.
        GotoActivityUtil.gotoDubbingVideoActivity(
            this,
            outPath,
            "",
            this.duration,
            0,
            DubbingActivity::class.java.simpleName
        )
        VideoMerger(this, this, mediaTranscoder).dismissDialogs()
        initTitleBar()
    }

    override fun onTaskCancelled() {}

    private fun showExitDialog() {
        DialogUtils.show(this@DubbingActivity.exitDialog)
    }

    private fun showCancelDialog() {
        DialogUtils.show(exitDialog)
    }

    /**
     * An empty name, or a name whose .mp4 already exists in the destination folder, resets the
     * field to the current title. Any other name becomes the new title and hint.
     */
    private fun updateFileNameInput(fileName: String) {
        var isEmpty = TextUtils.isEmpty(fileName)
        if (File(mDestFile.path.replace(mDestFile.name, fileName + ".mp4", false)).exists()) {
            isEmpty = true
            ToastManager.showNonEmptyMessageAlt(getString(R.string.file_name_error1))
        }
        if (isEmpty) {
            mBinding.bottomBar.titleInput.setText(title)
        } else {
            title = mBinding.bottomBar.titleInput.text.toString()
            mBinding.bottomBar.titleInput.hint = title
        }
    }

    /**
     * Also resets the audio mode when the screen closes.
     */
    override fun handleBackPress() {
        super.handleBackPress()
        with(AudioUtils) { resetAudioMode() }
    }

    override fun onMergeFailed(des: String) {
        ToastManager.showNonEmptyMessageAlt(des)
    }


    /**
     * The s and uri parameters from the scan callback are not read. On SDK levels above N the
     * broadcast carries a FileProvider content URI for the file; on older levels it carries a file
     * URI.
     */
    private fun notifyMediaScanner(context: Activity, outPath: String, s: String?, uri: Uri?) {
        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            val retUri =
                FileProvider.getUriForFile(
                    context,
                    "com.solnero.androidrecorder.fileProvider",
                    File(outPath)
                )
            intent.setData(retUri)
        } else {
            intent.setData(Uri.fromFile(File(outPath)))
        }
        intent.putExtra("mime_type", "video/mp4")
        context.sendBroadcast(intent)
    }

    /**
     * Shows the play overlay and pauses both tracks. The music player is touched only if music was
     * chosen.
     */
    private fun pausePlayback() {
        mBinding.iconImage.setImageResource(R.drawable.pause)
        mBinding.iconImage.visibility = View.VISIBLE
        mBinding.videoView.pause()
        if (this.audioPath.isNotEmpty()) {
            this.audioPlayer.pause()
        }
    }

    /**
     * Acts as a toggle. It pauses if the video is playing; otherwise it starts the music before
     * the video and hides the overlay.
     */
    private fun startPlayback() {
        if (mBinding.videoView.isPlaying) {
            pausePlayback()
        } else {
            trackHdEventButtonClick(
                this,
                R.string.select_music_details,
                R.string.start_to_view
            )
            if (this.audioPath.isNotEmpty()) {
                this.audioPlayer.start()
            }
            mBinding.videoView.start()
            mBinding.iconImage.setImageResource(R.drawable.play)
            mBinding.iconImage.visibility = View.GONE
        }
    }
}
