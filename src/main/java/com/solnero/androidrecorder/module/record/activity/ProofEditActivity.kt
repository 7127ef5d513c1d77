/*
 * Runs a proofreading screen for a transcript, where the edit text holds SubtitleSpan objects that
 * carry each subtitle's timing, and an AudioPlayer plays the matching audio. The view model
 * decides which span is current, and its LiveData observers seek the player to that span's start.
 * Player progress arrives on a PlayerUseCase stream from repository, and playback stops once the
 * position reaches the span's end, kept in totalDuration. A main-looper handler writes the edited
 * spans to the SRT file once a minute while subtitleChanged is set. Going back returns the
 * position and subtitles, and a speaker split converts the subtitles and opens the multi-speaker
 * screen.
 */
package com.solnero.androidrecorder.module.record.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import media.AudioFileUtil
import app.databinding.EditTextDialogBinding
import app.navigation.GotoActivityUtil
import app.prefs3.UserSession
import app.srt.SrtFile
import app.ui.text.orEmpty
import app.ui.text.setActionModeBlocked
import app.util.Logger
import audio2.AudioPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.solnero.androidrecorder.data.enums.EnPage
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EditDetailResultCase
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.function.db.utils.ext.isCloseTs
import com.solnero.androidrecorder.function.db.utils.ext.setMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.record.util.MultSubtitle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ui.subtitle.SubtitleMovementMethod
import ui.subtitle.SubtitleSpan
import ui.toast.ToastManager
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * fileName：ProofEditActivity
 * desc  : 校对编辑界面
 */
@AndroidEntryPoint
class ProofEditActivity : Hilt_ProofEditActivity() {

    private lateinit var binding: EditTextDialogBinding

    /**
     * Assigned from the intent in onInitView, and only after the path checks pass.
     */
    private lateinit var mFileExtItem: FileExtItem
    //音频文件路径
    private var audioFilePath = ""

    /**
     * The SRT file that saveSubTitleList overwrites and that splitSpeaker passes on.
     */
    private var srtFilePath: String = ""

    //开始播放的时间点
    private var currentTime = 0L
    /**
     * Latest player position in seconds, set by action 0 of the PlayerUseCase stream and returned
     * from onBackPressed.
     */
    private var currentPosition = 0.0

    /**
     * End of the current span in seconds (currentSpanEndTime / 1000), not the length of the whole
     * file; playback is stopped once currentPosition reaches it.
     */
    var totalDuration = 0.0
    /**
     * Counts position updates and wraps to 0 on every fifth one, so the span-end stop is only
     * checked then; updates 1 to 4 leave it at 1 to 4, and the fifth sets 5, then 0.
     */
    private var tickCount: Int = 0
    private var audioFileSize: Long = 0
    //音频播放器
    val audioPlayer = AudioPlayer()
    private val viewModel: ProofEditViewModel by viewModels()

    /**
     * Lazy, so the handler is first built when init() schedules the first save.
     */
    private val autoSaveHandler: AutoSaveHandler by lazy { AutoSaveHandler(this) }


    companion object {
        private const val TAG = "ProofEditActivity"
    }

    /**
     * Finishes the screen if the audio path is empty, the audio file does not exist, or the SRT
     * path is empty. Cur_Time is in milliseconds, as shown by the division by 1000f in initPlayer.
     */
    fun onInitView() {
        audioFilePath = intent.getStringExtra("Audio_Path").orEmpty()
        srtFilePath = intent.getStringExtra("srt_file_path").orEmpty()

        if (audioFilePath.isEmpty() || !File(audioFilePath).exists() || srtFilePath.isEmpty()) {
            finish()
            return
        }

        currentTime = intent.getLongExtra("Cur_Time", 0L)
        // Casting to a non-null FileExtItem throws if the extra is missing.
        mFileExtItem = intent.getSerializableExtra("file_ext_item") as FileExtItem
        audioFileSize = AudioFileUtil.getDuration(File(audioFilePath))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInitListener() {
        // 更新 UI
        binding.includedBar.titleLabel.isEnabled = false
        binding.includedBar.titleLabel.text = getString(R.string.proofread)
        binding.includedBar.speakerSplitButton.text = getString(R.string.speaker_splite_edt)
        binding.inputEditText.movementMethod = SubtitleMovementMethod.getInstance()

        // 更新文本监听
        binding.inputEditText.addTextChangedListener(viewModel.createTextWatcher())

        // Returning true consumes every touch, so the view's own click handling does not run; the
        // cursor moves once on each ACTION_DOWN.
        binding.secondLayout.setOnTouchListener {
            _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    trackHdEventButtonClick(this@ProofEditActivity, R.string.hd_event_button_with_hint, R.string.hd_event_button_with_hint,
                        R.string.hd_event_values_translate_waveform_advance)
                    moveCursorBackward()
                }
            }
            true
        }

        binding.thirdLayout.setOnTouchListener {
            _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    trackHdEventButtonClick(this@ProofEditActivity, R.string.hd_event_button_with_hint, R.string.hd_event_button_with_hint,
                        R.string.hd_event_values_translate_waveform_delay)
                    moveCursorForward()
                }
            }
            true
        }

        // With no translation file the split runs at once; otherwise isCloseTs() must hold, or
        // only a toast is shown.
        binding.includedBar.speakerSplitButton.setOnClickListener {
            trackHdEventButtonClick(this@ProofEditActivity, R.string.hd_event_button_with_hint, R.string.hd_event_button_with_hint,
                R.string.speaker_splite_edt)

            if (mFileExtItem.translateFilePath.isNullOrEmpty()) {
                splitSpeaker()
            } else {
                if (!mFileExtItem.isCloseTs()) {
                    ToastManager.showNonEmptyMessage(getString(R.string.close_ts_error))
                } else {
                    splitSpeaker()
                }
            }
        }
    }

    /**
     * onInitView must run first, because initPlayer uses audioFilePath; the first auto-save fires
     * one minute after this.
     */
    fun init() {
        onInitView()
        onInitListener()
        bindClickListeners()
        initPlayer()
        autoSaveHandler.scheduleAutoSave()
    }

    private fun bindClickListeners() {

        //开始或者停止播放
        binding.subtitleView.setOnClickListener {
            // Converts the span start from milliseconds to seconds. If playback has passed the
            // span end, it first seeks back to the span start: with a span of 12000 to 15000 ms
            // and a position of 15.2, the player seeks to 12.0 before the play state is toggled.
            val curPlayTime = viewModel.currentSpanStartTime / 1000.0
            if (currentPosition >= totalDuration) {
                tickCount = 0
                audioPlayer.seekTo(curPlayTime.toFloat())
            }
            updatePlayButtonState()
        }

        // Acts as save-and-exit: it pauses, then calls onBackPressed for each emission of
        // removeAllFlow.
        binding.titleView.setOnClickListener {
            trackHdEventButtonClick(this, R.string.hd_event_button_with_hint, R.string.hd_event_button_with_hint,
                R.string.hd_event_values_remark_save)
            audioPlayer.pause()
            binding.subtitleView.text = getString(R.string.play)
            lifecycleScope.launch {
                viewModel.removeAllFlow(mFileExtItem.id.toLong())
                    .collect{ onBackPressed() }
            }
        }

        binding.secondLayout.setOnClickListener {
            //点击光标前移
            moveCursorBackward()
        }

        binding.thirdLayout.setOnClickListener {
            //点击光标后移
            moveCursorForward()
        }

        binding.includedBar.closeButton.setOnClickListener { onBackPressed() }
    }

    /**
     * Subscribes before the audio source is set. Action 0 reports a position, and action 1 seeks
     * to currentTime.
     */
    private fun initPlayer() {
        addDisposable(repository.observeExisting(PlayerUseCase::class.java)
            .subscribe { (action, position) ->
                when (action) {
                    0 -> {
                        currentPosition = position.toDouble()
                        // Position updates only count toward the stop check while the view model
                        // has a current subtitle.
                        if (viewModel.currentSubtitle != null) {
                            tickCount++
                            if (tickCount % 5 == 0) {
                                tickCount = 0
                            }
                            // Pauses at the span end and seeks exactly to that end, so a later
                            // play click sees currentPosition >= totalDuration and restarts the
                            // span.
                            if (currentPosition >= totalDuration && tickCount == 0) {
                                audioPlayer.pause()
                                audioPlayer.seekTo(totalDuration.toFloat())
                                binding.subtitleView.text = getString(R.string.play)
                            }
                        }
                    }
                    1 -> {
                        // Converts the start time from milliseconds to seconds, so 65000 becomes
                        // 65.0.
                        audioPlayer.seekTo(currentTime / 1000f)
                    }
                }
            })
        audioPlayer.setAudioSource(audioFilePath)
    }

    fun observeViewModel() {
        // Any edit marks the subtitles dirty, so the next auto-save writes them.
        viewModel.editedLiveData.observe(this) {
            this.subtitleChanged = true
        }
        // Replaces the whole text. The player seeks and toggles only when the current span's start
        // differs from the previous span's start.
        viewModel.textLiveData.observe(this) {
            binding.inputEditText.setText(it)
            val curPlayTime = viewModel.currentSpanStartTime / 1000.0
            val seekTime = viewModel.previousSpanStartTime / 1000.0
            totalDuration = viewModel.currentSpanEndTime / 1000.0
            binding.inputEditText.requestFocus()
            if (curPlayTime != seekTime) {
                tickCount = 0
                audioPlayer.seekTo(curPlayTime.toFloat())
                updatePlayButtonState()
            }
        }
        // On a span change, seeks to the new span's start, resets the text to its own content, and
        // starts playing.
        viewModel.spanLiveData.observe(this) {
            val curPlayTime = viewModel.currentSpanStartTime / 1000.0
            val seekTime = viewModel.previousSpanStartTime / 1000.0
            totalDuration = viewModel.currentSpanEndTime / 1000.0
            if (curPlayTime != seekTime) {
                tickCount = 0
                audioPlayer.seekTo(curPlayTime.toFloat())
                binding.inputEditText.setText(binding.inputEditText.editableText)
                binding.subtitleView.text = getString(R.string.pause)
                startPlayer()
            }
        }
        viewModel.spanPositionLiveData.observe(this) {
            scrollToCursorLine(it)
        }
        // Passes true for users who are not VIP.
        binding.inputEditText.setActionModeBlocked(!UserSession.getInstance().isVip)
    }

    /**
     * Does nothing until the EditText has a layout, that is, before its first layout pass.
     */
    private fun scrollToCursorLine(cursorPosition: Int) {
        val layout = binding.inputEditText.layout ?: return
        val line = layout.getLineForOffset(cursorPosition)
        val lineTop = layout.getLineTop(line)
        binding.scrollView.scrollTo(0, lineTop)
    }

    /**
     * Moves the cursor back one character, but never before the current span's start. With a span
     * start of 10 and the cursor at 10, the target 9 is rejected. If there is no current span,
     * nothing happens.
     */
    private fun moveCursorBackward() {
        viewModel.currentSpanStart?.let { minCursor ->
            val cursor = binding.inputEditText.selectionStart - 1
            if (cursor >= minCursor) {
                binding.inputEditText.setSelection(cursor)
            }
        }
    }

    /**
     * Moves the cursor forward one character, up to and including currentSpanEnd.
     */
    private fun moveCursorForward() {
        viewModel.currentSpanEnd?.let { maxCursor ->
            val cursor = binding.inputEditText.selectionStart + 1
            if (cursor <= maxCursor) {
                binding.inputEditText.setSelection(cursor)
            }
        }
    }

    /**
     * Toggles playback by the player's real state and tracks a play or pause event; the button
     * label is set to match.
     */
    private fun updatePlayButtonState() {
        val isPlaying = audioPlayer.isPlaying()
        if (!isPlaying) {
            trackHdEventButtonClick(this@ProofEditActivity, R.string.hd_event_button_with_hint, R.string.hd_event_button_with_hint,
                R.string.hd_event_values_play_audio)
            startPlayer()
            binding.subtitleView.text = getString(R.string.pause)
        } else {
            trackHdEventButtonClick(this@ProofEditActivity, R.string.hd_event_button_with_hint, R.string.hd_event_button_with_hint,
                R.string.hd_event_values_pause_audio)
            // Pauses only while a current subtitle exists; otherwise the player and label are left
            // as they are.
            if (viewModel.currentSubtitle != null) {
                audioPlayer.pause()
                binding.subtitleView.text = getString(R.string.play)
            }
        }
    }

    /**
     * The isPlaying guard keeps start() from being called on a player that is already running.
     */
    private fun startPlayer() {
        Logger.e(TAG, "onStartPlayer ")
        if (!audioPlayer.isPlaying()) {
            audioPlayer.start()
        }
    }

    /**
     * Converts the subtitles through normal2SplitFlow. On each emission it marks the item as
     * speaker-split, persists it, opens the multi-speaker proof screen with the current subtitles
     * and closes this one.
     */
    private fun splitSpeaker() {
        lifecycleScope.launch {
            viewModel.normal2SplitFlow(mFileExtItem.id.toLong(), srtFilePath, collectSubtitleSpeakers())
                .collect {
                    mFileExtItem.setMultSpeakerSplit(true).update()
                    GotoActivityUtil.gotoMultProofEditActivity(
                        this@ProofEditActivity,
                        audioFilePath,
                        srtFilePath,
                        collectSubtitles(),
                        currentTime,
                        mFileExtItem,
                        TAG
                    )
                    finish()
                }
        }
    }

    /**
     * Set by the editedLiveData observer and cleared by saveSubTitleList.
     */
    private var subtitleChanged = false

    /**
     * The flag is cleared before the write, so a save attempt is not repeated until a new edit
     * sets it again. The subtitles are gathered from the spans in the order getSpans returns them.
     */
    fun saveSubTitleList() {
        Logger.e(TAG, "saveSubTitleList $subtitleChanged")
        if (subtitleChanged) {
            subtitleChanged = false
            val subtitles = ArrayList<Subtitle>()
            binding.inputEditText.text.getSpans(0, binding.inputEditText.text.length, SubtitleSpan::class.java).forEach {
                subtitles.add(it.subtitle)
            }

            SrtFile.saveSubtitles(subtitles, 1, File(srtFilePath))
        }
    }

    /**
     * Builds a new MultSubtitle for each span. Speaker number, speaker name and color are copied
     * only when the source is already a MultSubtitle; otherwise they are null, null and 0.
     */
    private fun collectSubtitleSpeakers() : ArrayList<Subtitle> {
        val list = ArrayList<Subtitle>()
        binding.inputEditText.text.getSpans(0, binding.inputEditText.text.length, SubtitleSpan::class.java).forEach {
            val subtitle = it.subtitle
            list.add(MultSubtitle().apply {
                id = subtitle.id
                speakerNum = (subtitle as? MultSubtitle)?.speakerNum
                speakerName = (subtitle as? MultSubtitle)?.speakerName
                timeIn = subtitle.timeIn
                startTime = subtitle.startTime
                endTime = subtitle.endTime
                text = subtitle.text
                timeOut = subtitle.timeOut
                lineCount = subtitle.lineCount
                textLength = subtitle.textLength
                colorIndex = (subtitle as? MultSubtitle)?.colorIndex ?: 0
            })
        }

        // 多条字幕且序号均为0时按顺序重新编号
        return if (list.size > 1 && list.all { it.id == 0 }) {
            // For example, three subtitles all with id 0 become clones with ids 0, 1 and 2. A
            // single subtitle, or a list with any non-zero id, is returned unchanged.
            ArrayList<Subtitle>(list.mapIndexed { index, multSubtitle ->
                (multSubtitle.clone() as MultSubtitle).apply { id = index }
            })
        } else {
            list
        }
    }

    /**
     * Returns the span's own Subtitle objects, in getSpans order.
     */
    private fun collectSubtitles() :  ArrayList<Subtitle> {
        val list = ArrayList<Subtitle>()
        binding.inputEditText.text.getSpans(0, binding.inputEditText.text.length, SubtitleSpan::class.java).forEach {
            list.add(it.subtitle)
        }
        return list
    }


    /**
     * Runs on the main looper, so each save reads the EditText on the UI thread. It keeps a
     * reference to the activity until the pending message is removed in finish() or onDestroy().
     */
    private class AutoSaveHandler(private val activity: ProofEditActivity) : Handler(Looper.getMainLooper()) {

        private val what = 1

        fun cancelAutoSave() {
            removeMessages(what)
        }

        /**
         * Each save schedules the next one, which gives a save every minute until finish() or
         * onDestroy() cancels it.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == what) {
                activity.saveSubTitleList()
                scheduleAutoSave()
            }
        }

        /**
         * Removing the pending message first keeps at most one save queued, so each call restarts
         * the one-minute delay.
         */
        fun scheduleAutoSave() {
            removeMessages(what)
            sendEmptyMessageDelayed(
                what,
                TimeUnit.MINUTES.toMillis(1)
            )
        }
    }

    /**
     * Cancels the pending save so no write runs after the screen closes.
     */
    override fun finish() {
        autoSaveHandler.cancelAutoSave()
        super.finish()
    }

    /**
     * Returns the position in seconds as a Double under Cur_Time, clamped to the span end: 15.3
     * with a span end of 15.0 returns 15.0. The subtitles go back through repository as an
     * EditDetailResultCase, not in the intent.
     */
    override fun onBackPressed() {
        val intent = Intent()
        if (currentPosition >= totalDuration) {
            currentPosition = totalDuration
        }
        intent.putExtra("Cur_Time", currentPosition)

        val subtitles = ArrayList<Subtitle>()
        binding.inputEditText.text.getSpans(0, binding.inputEditText.text.length, SubtitleSpan::class.java).forEach {
            subtitles.add(it.subtitle)
            Log.d(TAG, "onBackPressed: " + it.subtitle.startTime + " " + it.subtitle.endTime + ", " + it.subtitle.text + "," + it.subtitle.timeIn + " ")
        }

        repository.registerUseCase(EditDetailResultCase(subtitles))
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * The binding must exist before init(), and the observers are registered before
     * viewModel.onCreate().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditTextDialogBinding.inflate(layoutInflater)
        viewModel.setViewCallback(bindLifecycle())
        setContentView(binding.root)
        init()
        observeViewModel()
        viewModel.onCreate()
    }

    override fun onDestroy() {
        // The player is released and auto-save is cancelled when the screen is destroyed.
        autoSaveHandler.cancelAutoSave()
        audioPlayer.reset()
        super.onDestroy()
    }
}
