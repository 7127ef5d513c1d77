/*
 * Builds a video from one picture plus a chosen audio track, with preview playback, a mix slider
 * and an editable output file name. A removal event for DubbingAudioFileSelectUseCase from the
 * picker screen supplies the audio path; that fills in durationMs and loads the AudioPlayer. The
 * player drives the progress bar, and the bar's drag handler seeks the player back. Tapping
 * titleText hands the paths, duration, destination name and mix factor to VideoMerger, which
 * reports back through the MergeCallback methods. onMergeComplete then registers the new video
 * with the media store, opens the result screen and asks initTitleBar for a fresh destination
 * name.
 */
package com.solnero.androidrecorder.module.record.activity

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
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.audio2.TimeConverter
import app.audio3.AudioUtils
import app.callavio.VideoMerger
import app.databinding.AudioPlayerItemBinding
import app.edit.EditTextHelper
import app.files.FileNameBuilder
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import app.media.transcode.MediaTranscoder
import app.navigation.GotoActivityUtil
import app.tracking.trackFileEvent
import app.util.FileNameUtils
import app.window.ScreenWakeUtils
import com.bumptech.glide.Glide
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
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.content.res.AppCompatResources
import media.AudioFileUtil
import kotlinx.coroutines.launch
import ui.DialogUtils
import app.util4.ViewUtil
import ui.toast.ToastManager
import app.pay.TimeFormatter
import java.io.File
import java.util.regex.Pattern
import javax.inject.Inject

@AndroidEntryPoint
class ImageDubbingActivity : Hilt_ImageDubbingActivity(), VideoMerger.MergeCallback {
    /**
     * Length of the selected audio as produced by TimeConverter.floatSecondsToMillis; it scales
     * both the progress bar and the elapsed-time labels, and is passed to the merger.
     */
    private var durationMs: Long = 0
    private var imagePath: String = ""
    private var imageFile: File = File("")
    private var audioPath: String = ""
    private var audioFile: File = File("")
    /**
     * Destination generated by fileNameBuilder; only its directory is kept at merge time, because
     * its name is swapped for the user's title plus ".mp4".
     */
    private var mDestFile: File = File("")
    private lateinit var mBinding: AudioPlayerItemBinding

    override fun handleBackPress() {
        super.handleBackPress()
        // Runs after the base back handling, so the audio mode is reset whether leaving comes from
        // the dialog or from a back press with no audio chosen.
        with(AudioUtils) { resetAudioMode() }
    }

    private var player: AudioPlayer = AudioPlayer()
    /**
     * Last title that passed the character check in afterTextChanged; it is validated by
     * updateTitle when the input loses focus.
     */
    private var lastTitle: String = ""
    /**
     * Held so that initTitleBar, which runs again after every finished merge, can remove the
     * previous watcher before adding a new one instead of stacking them.
     */
    private var titleWatcher: TextWatcher? = null

    override fun onMergeComplete(outPath: String) {
        // After the scan, an explicit scan broadcast is also sent; on versions above N the file is
        // wrapped in a FileProvider content URI because plain file URIs can't be shared with other
        // apps there.
        MediaScannerConnection.scanFile(this, arrayOf(outPath), null, object : MediaScannerConnection.OnScanCompletedListener {
            override fun onScanCompleted(path: String?, uri: Uri?) {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                    val uriFile: Uri = FileProvider.getUriForFile(
                        this@ImageDubbingActivity, "com.solnero.androidrecorder.fileProvider",
                        File(outPath)
                    )
                    intent.setData(uriFile)
                } else {
                    intent.setData(Uri.fromFile(File(outPath)))
                }
                intent
                    .putExtra("mime_type", "video/mp4")
                sendBroadcast(intent)
            }
        })

        // Inserts a video row pointing at the raw path in the "_data" column, with the current
        // title and the audio duration as the video length.
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.TITLE, fileTitle)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        contentValues.put("_data", outPath)
        contentValues.put(MediaStore.Video.VideoColumns.DURATION, durationMs)
        contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues
        )
        val tag = javaClass.simpleName
        // Opens the result screen with the new video, the source picture and the duration; the 0
        // is passed as given.
        GotoActivityUtil.gotoDubbingVideoActivity(this, outPath, imagePath, durationMs, 0, tag)
        VideoMerger(this, this, mediaTranscoder).dismissDialogs()
        // Regenerates mDestFile and fileTitle so the next merge proposes a new name rather than
        // reusing the one just written.
        initTitleBar()
    }

    override fun onMergeFailed(des: String) {
        ToastManager.showNonEmptyMessageAlt(des)
    }

    override fun onTaskCancelled() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        mBinding = AudioPlayerItemBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Fires when the picker screen removes its DubbingAudioFileSelectUseCase; the subscription
        // is added to the disposables so it ends with the activity.
        val disposable8 = repository
            .observeRemoved(DubbingAudioFileSelectUseCase::class.java)
            .subscribe { usecase: DubbingAudioFileSelectUseCase ->
                audioPath = usecase.filePath
                audioFile = File(audioPath)
                trackFileEvent(
                    this@ImageDubbingActivity,
                    R.string.file_select,
                    usecase.hdName,
                    HdIO.Input,
                    audioFile,
                    AudioFileUtil.getDuration(audioFile),
                    HdTaskResult.Success
                )
                mBinding.statusText.setText(audioFile.getName())
                mBinding.contentLayout.setVisibility(View.VISIBLE)
                mBinding.menuButton.setVisibility(View.VISIBLE)
                // Enables and sets up the mix slider at 100 only while the label differs from the
                // select_audio string; the line after the block sets that string, so later
                // selections leave the slider position as the user set it.
                if (mBinding.durationText.text != getString(R.string.select_audio)) {
                    mBinding.speedSeekBar.setEnabled(true)
                    mBinding.speedSeekBar.setClickable(true)
                    mBinding.speedSeekBar.setSelected(true)
                    mBinding.speedSeekBar.thumb = AppCompatResources.getDrawable(
                        this@ImageDubbingActivity,
                        R.drawable.bg_seek_bar_thumb
                    )
                    mBinding.speedSeekBar.thumbOffset = 0
                    mBinding.speedSeekBar.progress = 100
                }
                mBinding.durationText.setText(getString(R.string.select_audio))
                mBinding.timeText.setTextColor(Color.parseColor("#333333"))
                mBinding.nameText.setTextColor(Color.parseColor("#333333"))
                mBinding.titleText.setBackgroundResource(R.drawable.bg_shape_ff26)
                // Loading the new source resets the preview: the duration is read from the player,
                // and the elapsed label and progress bar return to zero.
                player.setAudioSource(audioPath)
                durationMs = TimeConverter.floatSecondsToMillis(player.getDuration())
                mBinding.detailText.setText(TimeFormatter.formatDuration(durationMs))
                mBinding.hintText.text = TimeFormatter.formatDuration(0)
                mBinding.volumeSeekBar.progress = 0
            }
        addDisposable(disposable8)
        // readIntentExtras must run before initTitleBar, because the generated destination name is
        // based on imageFile.
        readIntentExtras()
        initTitleBar()
        initKeyboardListener()
        initListeners()
        initPlayerCallback()
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun readIntentExtras() {
        // "key.arg" picks which merge call titleText makes; "key.data" must be present, since the
        // !! throws if the extra is missing.
        imageMode = getIntent().getBooleanExtra("key.arg", false)
        imagePath = getIntent().getStringExtra("key.data")!!
        imageFile = File(imagePath)
        val requestBuilder = Glide.with(this).load(imagePath).fitCenter()
        // The chosen picture is shown in closeButton, scaled with fitCenter.
        requestBuilder.into(mBinding.closeButton)
    }

    private var imageMode: Boolean = false
    private fun prepareTitleEdit() {
        // Switches the title field into editing: the edit icon hides, focus is taken and the
        // keyboard is shown after a delay.
        EditTextHelper.setTouchFocusState(mBinding.toolItem.titleInput, true)
        mBinding.toolItem.playButton.visibility = View.GONE
        EditTextHelper.setKeyInputEnabled(mBinding.toolItem.titleInput, false)
        mBinding.toolItem.titleInput.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardDelayed(this, mBinding.toolItem.titleInput)
    }

    fun initListeners() {
        mBinding.toolItem.backButton.setOnClickListener(
            View.OnClickListener {
                onBackPressed()
            })
        mBinding.durationText.setOnClickListener(
            View.OnClickListener {
                // The same button both picks and re-picks audio; only the tracked label differs,
                // depending on whether a path is already set.
                if (audioPath.length == 0) {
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
                val type = AudioFileSelectActivity.AudioFileSelectType.DUBBING
                // Registers the picker type before navigating so the picker screen can read it
                // from the repository.
                repository.registerUseCase(AudioFileTypeUseCase(type))
                GotoActivityUtil.gotoAudioFileSelectActivity(this, type)
            })
        mBinding.menuButton.setOnClickListener(
            View.OnClickListener { togglePlayback() })
        mBinding.headerLayout.setOnClickListener(
            View.OnClickListener { togglePlayback() })
        // Shared by the three drag callbacks below: progress is the last dragged fraction, and
        // isPlaying remembers whether to resume after the drag.
        var progress = 0f
        var isPlaying = false
        mBinding.volumeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progressValue: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        // Maps the bar position to a fraction of the audio, e.g. 40 on a 50000 ms
                        // track gives 0.4 and a label of 20000 ms; only user drags update it, not
                        // the bar moves made by onPosition.
                        progress = progressValue / 100.0f
                        mBinding.hintText.setText(TimeFormatter.formatDuration((progress * durationMs).toLong()))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Playback pauses during the drag so position callbacks don't move the thumb
                    // under the finger.
                    if (player.isPlaying()) {
                        isPlaying = true
                        pausePlayback()
                    } else {
                        isPlaying = false
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Seeks once, when the drag ends, to the last fraction times durationMs;
                    // playback resumes only if it was running when the drag began.
                    player.seekTo(TimeConverter.floatMillisToSeconds((progress * durationMs).toFloat()))
                    if (isPlaying) {
                        togglePlayback()
                    }
                }
            })
        // The mix slider stays disabled until the first audio selection turns it on.
        mBinding.speedSeekBar.setEnabled(false)
        mBinding.speedSeekBar.setClickable(false)
        mBinding.speedSeekBar.setSelected(false)
        mBinding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mBinding.nameText.setText("$progress%")
                // The slider value is shown as a percentage and passed straight to the player as
                // the mix factor.
                player.setMixFactor(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackHdEventButtonClick(
                    this@ImageDubbingActivity,
                    R.string.audio_details,
                    R.string.original_adjust
                )
            }
        })
        mBinding.titleText.setOnClickListener(
            View.OnClickListener {
                pausePlayback()
                // A merge needs audio; without a path only a toast is shown.
                if (audioPath.length == 0) {
                    ToastManager.showNonEmptyMessageAlt("请先进行配乐设置")
                    return@OnClickListener
                }
                trackHdEventButtonClick(
                    this,
                    R.string.audio_details,
                    R.string.starting_compound
                )
                // The output path keeps mDestFile's directory and uses the current title, e.g.
                // /dir/DUBBING_1.mp4 with title "trip" becomes /dir/trip.mp4; the mix factor is
                // sent as text, so slider value 35 becomes "0.35" and 100 becomes "1.00".
                if (imageMode) {
                    VideoMerger(
                        this,
                        this,
                        mediaTranscoder
                    )
                        .startImageMerge(
                            audioPath,
                            durationMs,
                            mDestFile.getPath().replace(mDestFile.name, "$fileTitle.mp4"),
                            String.format("%.2f", mBinding.speedSeekBar.progress / 100.0f)
                        )
                } else {
                    // This branch also passes imagePath to the merger, while startImageMerge above
                    // is given only the audio path.
                    VideoMerger(
                        this,
                        this,
                        mediaTranscoder
                    )
                        .renderImageVideo(
                            audioPath,
                            imagePath,
                            durationMs,
                            mDestFile.getPath().replace(mDestFile.name, "$fileTitle.mp4"),
                            String.format("%.2f", mBinding.speedSeekBar.progress / 100.0f)
                        )
                }
            })
    }

    private fun pausePlayback() {
        mBinding.menuButton.setImageResource(R.drawable.play)
        // The play button reappears only once audio has been chosen; before that it stays as the
        // layout left it.
        if (audioPath.length > 0) {
            mBinding.menuButton.visibility = View.VISIBLE
        }
        player.pause()
    }

    /**
     * While playing, menuButton is hidden, so the next toggle comes from a tap on headerLayout.
     */
    private fun togglePlayback() {
        if (player.isPlaying()) {
            pausePlayback()
        } else {
            trackHdEventButtonClick(this, R.string.select_music_details, R.string.start_to_view)
            player.start()
            mBinding.menuButton.setImageResource(R.drawable.pause)
            mBinding.menuButton.visibility = View.GONE
        }
    }

    fun initPlayerCallback() {
        player.setListener(object : AudioPlayerListener {
            override fun onCompletion() {
                // On completion the player is rewound to zero and paused, and the bar, label and
                // icon return to their start state, so the next toggle plays from the beginning.
                mBinding.volumeSeekBar.progress = 0
                player.seekTo(0f)
                player.pause()
                mBinding.menuButton.setImageResource(R.drawable.play)
                mBinding.hintText.setText(TimeFormatter.formatDuration(0))
                mBinding.volumeSeekBar.progress = 0
            }

            override fun onPosition(time: Float) {
                val duration = TimeConverter.secondsToMillisFloat(time)
                mBinding.hintText.setText(TimeFormatter.formatDuration(duration.toLong()))
                // Turns the position into a percentage of durationMs, e.g. 12500 of 50000 gives
                // 25.
                mBinding.volumeSeekBar.progress = (duration * 100 / durationMs).toInt()
            }

            override fun onPrepared() {
            }
        })
    }

    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    @Inject
    lateinit var mediaTranscoder: MediaTranscoder

    fun initTitleBar() {
        // Runs in lifecycleScope because createNewFileNameForFormat is called inside a coroutine;
        // the field is filled with the generated name, which also becomes the hint and the
        // fallback for updateTitle.
        lifecycleScope.launch {
            mDestFile = fileNameBuilder.createNewFileNameForFormat(imageFile, "DUBBING", "mp4")
            fileTitle = mDestFile.nameWithoutExtension
            mBinding.toolItem.titleInput.setText(fileTitle)
            mBinding.toolItem.titleInput.setHint(fileTitle)
            EditTextHelper.setKeyInputEnabled(mBinding.toolItem.titleInput, true)
            mBinding.toolItem.playButton.visibility = View.VISIBLE
            mBinding.toolItem.playButton
                .setImageResource(R.drawable.icon_collect_name_time)
            mBinding.toolItem.titleInput.setFocusable(true)
            EditTextHelper.setTouchFocusState(mBinding.toolItem.titleInput, false)
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    var editableString = editable.toString()
                    val length = editable.length
                    // Leading characters at or below a space are dropped; setting the text again
                    // calls this watcher again with the trimmed value.
                    val inputString =
                        mBinding.toolItem.titleInput.text.toString().trimStart { it <= ' ' }
                    if (length > inputString.length) {
                        editableString =
                            mBinding.toolItem.titleInput.text.toString().trimStart { it <= ' ' }
                        mBinding.toolItem.titleInput.setText(editableString)
                    }
                    // When a forbidden character is found, the regex removes a whole reserved
                    // device name or any run of control characters and listed symbols; the cursor
                    // is put one place before its old spot if that fits, e.g. "ab:c" with the
                    // cursor after ':' at 3 becomes "abc" with the cursor at 2.
                    if (editableString.length > 0 && FileNameUtils.hasInvalidFileChars(
                            editableString
                        )
                    ) {
                        ToastManager.showTextResource(R.string.name_exit_error1)
                        val selection = mBinding.toolItem.titleInput.selectionStart
                        // 去掉系统保留名和文件名中不允许的字符
                        val filteredInput =
                            Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                                .matcher(editableString)
                                .replaceAll("")
                        mBinding.toolItem.titleInput.setText(filteredInput)
                        val newLength = filteredInput.length
                        val newSelectionIndex = selection - 1
                        if (newSelectionIndex >= 0 && newSelectionIndex <= newLength) {
                            mBinding.toolItem.titleInput.setSelection(newSelectionIndex)
                        }
                    } else {
                        // Only text with no forbidden characters is recorded as the candidate
                        // title.
                        lastTitle = mBinding.toolItem.titleInput.text.toString()
                    }
                }
            }
            titleWatcher?.let { mBinding.toolItem.titleInput.removeTextChangedListener(it) }
            titleWatcher = watcher
            mBinding.toolItem.titleInput.addTextChangedListener(watcher)
            mBinding.toolItem.titleInput
                .setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
                    if (hasFocus) {
                        mBinding.toolItem.titleInput.setSelection(
                            mBinding.toolItem.titleInput.text.toString().length
                        )
                    } else {
                        // Losing focus commits the candidate through updateTitle and restores the
                        // edit icon.
                        mBinding.toolItem.playButton.setVisibility(View.VISIBLE)
                        updateTitle(lastTitle)
                        EditTextHelper.setKeyInputEnabled(mBinding.toolItem.titleInput, true)
                    }
                }
        }
        // These click handlers are set outside the coroutine, so they work before the name has
        // been generated.
        ViewUtil.clickWithTrigger(mBinding.toolItem.playButton) {
            prepareTitleEdit()
        }
        ViewUtil.clickWithTrigger(mBinding.toolItem.titleInput) {
            prepareTitleEdit()
        }
    }

    private fun updateTitle(text: String) {
        // A title is rejected when empty or when a file with that name already exists in the
        // destination directory; the field is then reset to the last accepted title. Otherwise the
        // field's current text becomes fileTitle and the hint.
        var hasError: Boolean = TextUtils.isEmpty(text)
        val fullPath = mDestFile.path.replace(
            mDestFile.name,
            "$text.mp4"
        )
        if (File(fullPath).exists()) {
            hasError = true
            ToastManager.showNonEmptyMessageAlt(getString(R.string.file_name_error1))
        }
        if (hasError) {
            mBinding.toolItem.titleInput.setText(fileTitle)
        } else {
            fileTitle = mBinding.toolItem.titleInput.text.toString()
            mBinding.toolItem.titleInput.setHint(fileTitle)
        }
    }

    /**
     * Accepted output name without extension; it names the merged file and the media store title.
     */
    private var fileTitle: String = ""

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //获取当前焦点所在的View:View
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = getCurrentFocus()
            if (mBinding.toolItem.titleInput.hasFocus()) {
                if (v != null) {
                    if (EditTextHelper.isTouchOutside(
                            mBinding.toolItem.controlsPanel,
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

    fun initKeyboardListener() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(height: Int) {
            }

            // When the keyboard closes, the title field's touch focus state is set to false, which
            // ends editing mode.
            override fun onKeyboardHidden(height: Int) {
                EditTextHelper.setTouchFocusState(mBinding.toolItem.titleInput, false)
            }
        })
    }

    override fun onBackPressed() {
        pausePlayback()
        // With audio selected, leaving goes through the three-button dialog so the work is not
        // lost silently.
        if (audioPath.length > 0) {
            showDialog()
        } else {
            handleBackPress()
        }
    }

    /**
     * Built on first show or hide. The first button starts the merge by clicking titleText, the
     * second leaves the screen, and the third only closes the dialog.
     */
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this, ThreeButtonDialogConfig(
                R.string.give_up, R.array.not_continue_make
            )
        ) { choice: ThreeButtonChoice ->
            when (choice) {
                ThreeButtonChoice.Button1 -> mBinding.titleText.performClick()
                ThreeButtonChoice.Button2 -> handleBackPress()
                ThreeButtonChoice.Button3 -> hideDialog()
                else -> {}
            }
        }
    }

    private fun hideDialog() {
        DialogUtils.hide(threeButtonDialog)
    }

    private fun showDialog() {
        DialogUtils.show(threeButtonDialog)
    }
}
