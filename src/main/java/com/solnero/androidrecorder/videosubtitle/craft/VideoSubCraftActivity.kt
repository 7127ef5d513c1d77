/*
 * Runs a screen for editing subtitle timings against a video: an ExoPlayer plays the video with
 * the SRT file as a subtitle track, and a SubtitleAdapter holds the editable entries shown in a
 * RecyclerView. onCreate reads the intent extras first, builds the player, and only then wires the
 * listeners and flows that read exoPlayer; it then asks the view model to load the SRT and
 * collects the resulting list into the adapter. Time nudges, set-to-current-time, merge and split
 * change entries in the adapter, refresh its overlap flags and re-evaluate whether saving is
 * allowed. Saving hands the adapter's items to the view model, and the save-result flow returns
 * the edited title to the caller. Shared fields such as selectedIndex, selectedEntry, editingMode
 * and playRequested tie list selection, keyboard layout and per-entry playback together.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.ui.CaptionStyleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.dialog.VideoAddSubDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PlayerLayoutBinding2
import app.edit.EditTextHelper
import dialog.dismissSafely
import app.ui.setSingleClickListener
import dialog.showSafely
import app.files.FileNameBuilder
import java.io.File
import java.io.IOException
import javax.inject.Inject
import app.keyboard.SoftKeyboardUtil
import kotlin.math.roundToLong
import kotlinx.coroutines.launch
import app.lifecycle.launchRepeatOnLifecycle
import app.result.Result
import app.subtitle3.SrtTime
import app.subtitle3.SubtitleEntry
import app.subtitle3.SubtitleErrorType
import ui.toast.ToastManager

/**
 * Acts as the adapter's DurationProvider and FocusChangeListener, so the adapter is created with
 * this activity passed for both roles.
 */
@AndroidEntryPoint
class VideoSubCraftActivity :
    Hilt_VideoSubCraftActivity(),
    SubtitleAdapter.DurationProvider,
    SubtitleAdapter.FocusChangeListener {
    /**
     * Inflated lazily and set as the content view in onCreate, so every view access happens after
     * onCreate has started.
     */
    internal val binding: PlayerLayoutBinding2 by lazy {
        PlayerLayoutBinding2.inflate(layoutInflater)
    }

    private val viewModel: VideoSubCraftViewModel by viewModels()

    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    internal val subtitleAdapter by lazy {
        SubtitleAdapter(this, this)
    }

    /**
     * Confirmation shown from onBackPressed when the entries differ from what was loaded;
     * DialogButtonHandler receives this activity so it can call back into it, for example to
     * dismissBackDialog.
     */
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            ThreeButtonDialogConfig(
                R.string.exit_editing,
                R.array.exit_editing_tips
            ),
            DialogButtonHandler(this)
        )
    }

    /**
     * Opened by the delete button in the edit toolbar; the outcome is handled by
     * OkCancelDialogListener, which is bound to this activity.
     */
    private val deleteSentenceDialog by lazy {
        OkCancelDialog(this).apply {
            this.setContent(getString(R.string.sure_delete_this_sentence))
            this.setLeftBtnText(getString(R.string.cancel))
            this.setRightBtnText(getString(R.string.delete))
            this.setCallback(OkCancelDialogListener(this@VideoSubCraftActivity))
        }
    }

    /**
     * Updated by the analytics listener whenever the player reports a new video size.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Stays 0 until the player first reaches the ready state with a known duration; seekToMillis
     * ignores every request while it is 0.
     */
    private var durationMs = 0L
    lateinit var exoPlayer: ExoPlayer

    /**
     * Last target computed from a user drag on the seek bar, as a percentage of the duration
     * converted to milliseconds.
     */
    private var seekTargetMs = 0L // seek 进度条

    private val addSubDialog by lazy {
        VideoAddSubDialog(this)
    }

    /**
     * The view model decides whether the adapter's current items differ from the loaded ones; if
     * they do, the user must confirm through the dialog, otherwise playback is paused before the
     * screen closes.
     */
    override fun onBackPressed() {
        if (viewModel.hasChanged(subtitleAdapter.items)) {
            showBackDialog()
        } else {
            pausePlayback()
            finish()
        }
    }

    /**
     * The entry last chosen in onItemSelected; per-entry playback starts at its start time and can
     * be stopped at its end time.
     */
    private var selectedEntry: SubtitleEntry? = null
    /**
     * True while a subtitle row is being edited and false while the title is being edited;
     * updateKeyboardLayout and isKeyboardShown use it to tell the two cases apart.
     */
    private var editingMode = false
    /**
     * Set by the entry play button and by selecting a row, and cleared by the general play
     * controls; only while it is true does pauseAtSubtitleEnd stop playback at the selected
     * entry's end.
     */
    private var playRequested = false

    /**
     * Makes sure the ready-state handler applies the start position from the intent only once,
     * even though the player can become ready again after later seeks.
     */
    private var initialSeekDone = false

    /**
     * There are three layouts: keyboard up while editing a row shows the edit toolbar and divider
     * and hides cancel, save and the controls panel; keyboard up while editing the title hides
     * both toolbars but keeps the controls panel; with no keyboard, cancel, save and the controls
     * panel are shown.
     */
    private fun updateKeyboardLayout() {
        val keyboardShown = KeyboardUtils.isSoftInputVisible(this)

        if (keyboardShown) {
            if (editingMode) {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                binding.labelOne.visibility = View.GONE
                binding.labelTwo.visibility = View.GONE
                binding.includedControls.controlsPanel.visibility = View.GONE
            } else {
                binding.sectionTwo.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.labelOne.visibility = View.GONE
                binding.labelTwo.visibility = View.GONE
                binding.includedControls.controlsPanel.visibility = View.VISIBLE
            }
        } else {
            binding.sectionTwo.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.labelOne.visibility = View.VISIBLE
            binding.labelTwo.visibility = View.VISIBLE
            binding.includedControls.controlsPanel.visibility = View.VISIBLE
        }
    }

    /**
     * True only when the keyboard is up for a subtitle row; a keyboard raised for the title field
     * returns false.
     */
    private fun isKeyboardShown(): Boolean {
        return KeyboardUtils.isSoftInputVisible(this) && editingMode
    }

    /**
     * The order matters: the extras must be read before the title bar and player use the paths,
     * and setupPlayer must create exoPlayer before setupItemActions, setupPlayerProgress and
     * setupPlayerHighlight touch it.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(binding.root)

        KeyboardUtils.registerSoftInputChangedListener(this) { _ ->
            updateKeyboardLayout()
        }

        readIntentExtras()
        setupTitleBar()
        setupPlayer()
        viewModel.setupFonts(this)
        setupItemActions()
        setupRecyclerView()

        // Loading is started before the collector in setupSubtitlesCollector is attached; that
        // collector pushes each emitted list into the adapter.
        viewModel.loadSubtitles(srtPath)
        // Called here while the adapter may still be empty, so save starts enabled unless the
        // adapter already reports invalid timing.
        updateSaveEnabled()
        setupSaveResult()
        setupPlayerProgress()
        setupSubtitlesCollector()
        setupPlayerHighlight()
    }

    /**
     * Window of the subtitle that opened this screen, taken from the intent; the start sets the
     * first seek and the end picks which row is selected first.
     */
    private var subtitleStartMs: Long = 0
    private var subtitleEndMs: Long = 0

    private var videoPath: String = ""
    private var srtPath: String = ""
    private var subTextJson: String = ""
    private var titleBarName: String = ""

    /**
     * Built from videoPath in readIntentExtras and used as the base for the destination file name.
     */
    private var videoFile = File("")

    /**
     * Updated by updateTitleText with the accepted title.
     */
    private var edited_title = ""
    /**
     * Passed to updateTitleText whenever the title field loses focus.
     */
    internal var lastTitle = ""

    /**
     * Every missing string extra becomes an empty string and every missing long becomes 0; the
     * keys must match those written by createIntent.
     */
    private fun readIntentExtras() {
        intent?.run {
            videoPath = getStringExtra("video_path") ?: ""
            srtPath = getStringExtra("srt_path") ?: ""
            subtitleStartMs = getLongExtra("subtitle_start", 0L)
            subtitleEndMs = getLongExtra("subtitle_end", 0L)
            subTextJson = getStringExtra("subtitle_text") ?: ""
            titleBarName = getStringExtra("title_bar_name") ?: ""
        }

        videoFile = File(videoPath)
    }

    /**
     * Merge-with-previous is allowed from index 1 to the last index, and merge-with-next from 0 to
     * one before the last. With 3 items, index 0 enables only next, index 2 only previous, and -1
     * enables neither.
     */
    private fun updateNavButtons() {
        binding.apply {
            labelThree.isEnabled = selectedIndex >= 1 && selectedIndex < subtitleAdapter.itemCount
            labelFour.isEnabled = selectedIndex >= 0 && selectedIndex < subtitleAdapter.itemCount - 1
        }
    }

    /**
     * The coroutine picks the destination file and fills in the title field; until it has run,
     * destFile still points at an empty path.
     */
    private fun setupTitleBar() {
        lifecycleScope.launch {
            fileNameBuilder.also {
                destFile = it.createNewFileNameForFormat(videoFile, "VIDEO_TO_SUBTITLE", "mp4")
            }

            // The generated name without its extension is the starting edited title.
            edited_title = destFile.nameWithoutExtension

            binding.includedControls.apply {
                titleInput.setText(titleBarName)
                titleInput.hint = titleBarName

                EditTextHelper.setKeyInputEnabled(titleInput, true)

                playButton.run {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.icon_collect_name_time)
                }

                titleInput.run {
                    isFocusable = true
                    EditTextHelper.setTouchFocusState(this, false)

                    addTextChangedListener(SubtitleTextWatcher(this@VideoSubCraftActivity))
                    // Gaining focus puts the caret after the last character; losing focus shows
                    // the edit icon again and checks the typed name through updateTitleText.
                    setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            titleInput.setSelection(titleInput.text.toString().length)
                        } else {
                            playButton.visibility = View.VISIBLE
                            updateTitleText(lastTitle)
                            EditTextHelper.setKeyInputEnabled(titleInput, true)
                        }
                    }
                }
            }
        }

        // Both the edit icon and the title text start title editing; clearing editingMode first
        // makes updateKeyboardLayout treat the keyboard that follows as belonging to the title,
        // and the adapter's row editing is ended.
        binding.includedControls.apply {
            playButton.setSingleClickListener {
                editingMode = false
                updateKeyboardLayout()
                subtitleAdapter.clearEditingPosition()
                showTitleEditor()
            }

            titleInput.setSingleClickListener {
                editingMode = false
                updateKeyboardLayout()
                subtitleAdapter.clearEditingPosition()
                showTitleEditor()
            }
        }
    }

    /**
     * Switches the EditTextHelper states the opposite way from the focus-loss handler, hides the
     * edit icon and opens the keyboard after a delay once the field has focus.
     */
    private fun showTitleEditor() {
        binding.includedControls.run {
            EditTextHelper.setTouchFocusState(titleInput, true)
            playButton.visibility = View.GONE
            EditTextHelper.setKeyInputEnabled(titleInput, false)
            titleInput.requestFocus()
            SoftKeyboardUtil.showSoftKeyboardDelayed(this@VideoSubCraftActivity, titleInput)
        }
    }

    /**
     * Assigned in setupTitleBar's coroutine; updateTitleText builds its neighbouring path from it.
     */
    private var destFile = File("")

    /**
     * A title is refused when it is empty or when a file with that name already exists next to
     * destFile; a refused title puts the previous titleBarName back in the field.
     */
    private fun updateTitleText(title: String) {
        var conflic = TextUtils.isEmpty(title)

        // Replaces the file name inside the full path with the new title, for example
        // /movies/a.mp4 with title b becomes /movies/b.mp4.
        val track = destFile.path.replace(destFile.name, "$title.mp4")
        val newFile = File(track)

        if (newFile.exists()) {
            conflic = true
            ToastManager.showNonEmptyMessageAlt(getString(R.string.dialog_cannot_use_this_name_tips))
        }

        if (conflic) {
            binding.includedControls.titleInput.setText(titleBarName)
        } else {
            // The stored names come from the field's current text, not from the title argument
            // that was checked above.
            edited_title = binding.includedControls.titleInput.text.toString()

            titleBarName = binding.includedControls.titleInput.text.toString()
            binding.includedControls.titleInput.hint = titleBarName
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = subtitleAdapter
    }

    /**
     * On success the current title text goes back to the caller under title_filename with
     * RESULT_OK and the screen closes; on failure a toast asks the user to try again.
     */
    private fun setupSaveResult() {
        launchRepeatOnLifecycle(viewModel.saveResults) {
            if (it is Result.Success) {
                pausePlayback()

                val intent = Intent().apply { putExtra("title_filename", binding.includedControls.titleInput.text.toString()) }
                setResult(RESULT_OK, intent)

                finish()
            } else if (it is Result.Failure) {
                ToastManager.showNonEmptyMessage("保存失败，请重试。")
            }
        }
    }

    /**
     * Index of the row chosen through onItemSelected; -1 means no row is chosen, and the merge
     * buttons then do nothing.
     */
    internal var selectedIndex = -1

    /**
     * Connects the row child views and the bottom controls; the seek bar and player listeners are
     * attached here too, so exoPlayer must already exist.
     */
    private fun setupItemActions() {
        setupEditToolbar()

        subtitleAdapter.run {
            // Tapping a start or end time field marks that side of the row as being edited, seeks
            // the video to that time and shows an overlap message if that side is flagged.
            addOnItemChildClickListener(R.id.startTimeLayout) { adapter, _, pos ->
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    R.string.statistic_video_add_subtitles,
                    R.string.single_item_operation
                )
                setEditing(pos, true)
                (adapter.getItem(pos) as SubtitleEntry?)?.let {
                    seekToEntry(it, true)
                }
                showOverlapToast(pos, true)
            }

            addOnItemChildClickListener(R.id.endTimeLayout) { adapter, _, pos ->
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    R.string.statistic_video_add_subtitles,
                    R.string.single_item_operation
                )
                setEditing(pos, false)
                (adapter.getItem(pos) as SubtitleEntry?)?.let {
                    seekToEntry(it, false)
                }
                showOverlapToast(pos, false)
            }

            // The error labels only show the explanation for the flagged side of the row.
            addOnItemChildClickListener(R.id.errorText1) { _, _, pos -> showOverlapToast(pos, true) }
            addOnItemChildClickListener(R.id.errorText2) { _, _, pos -> showOverlapToast(pos, false) }

            // Copies the current playback position into the row's start or end time.
            addOnItemChildClickListener(R.id.startText) { _, _, pos -> setCurrentPlayTime(pos, true) }
            addOnItemChildClickListener(R.id.endText) { _, _, pos -> setCurrentPlayTime(pos, false) }

            // Each reduce or add button moves the matching time by 100 ms.
            addOnItemChildClickListener(R.id.startTimeReduce) { _, _, pos -> adjustStartTime(pos, false) }
            addOnItemChildClickListener(R.id.startTimeAdd) { _, _, pos -> adjustStartTime(pos, true) }

            addOnItemChildClickListener(R.id.endTimeReduce) { _, _, pos -> adjustEndTime(pos, false) }
            addOnItemChildClickListener(R.id.endTimeAdd) { _, _, pos -> adjustEndTime(pos, true) }
        }

        binding.run {
            includedControls.backButton.setOnClickListener {
                onBackPressed()
            }

            // The large play icon and the video area both leave per-entry mode by clearing
            // playRequested before toggling playback.
            icon.setOnClickListener {
                playRequested = false
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    getString(R.string.statistic_video_add_subtitles),
                    "",
                    getString(R.string.statistic_play)
                )
                togglePlayback()
            }

            sectionOne.setOnClickListener {
                playRequested = false
                togglePlayback()
            }

            setupSeekBar()
            addPlayerListeners()

            // Cancel closes the screen straight away, without the unsaved-changes dialog that the
            // back button shows.
            labelOne.setSingleClickListener {
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    getString(R.string.statistic_video_add_subtitles),
                    getString(R.string.statistic_text_edit),
                    "取消"
                )

                subtitleAdapter.clearEditingPosition()
                finish()
            }

            // Save is refused while any row has a timing conflict, even if the button was not
            // already disabled by updateSaveEnabled.
            labelTwo.setSingleClickListener {
                if (subtitleAdapter.hasInvalidTiming()) {
                    ToastManager.showNonEmptyMessage("存在时间冲突，请先解决所有时间问题再进行保存。")
                    return@setSingleClickListener
                }

                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    getString(R.string.statistic_video_add_subtitles),
                    getString(R.string.statistic_text_edit),
                    getString(R.string.statistic_save_modified)
                )

                // Row editing is ended before the items are handed to the view model; the result
                // arrives through setupSaveResult.
                subtitleAdapter.clearEditingPosition()
                viewModel.saveSubtitles(subtitleAdapter.items, srtPath)
            }
        }
    }

    /**
     * Wires the edit toolbar that is shown while a row is being edited.
     */
    private fun setupEditToolbar() {
        binding.run {
            // Entry play enables per-entry mode, so playback started here stops at the selected
            // entry's end while the row keyboard is up.
            labelFive.setOnClickListener {
                playRequested = true
                onEntryPlayClicked()
            }

            // Merge buttons use selectedIndex and then re-evaluate save, because a merge can
            // create or remove time conflicts.
            labelThree.setSingleClickListener {
                if (selectedIndex == -1) {
                    return@setSingleClickListener
                }
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    getString(R.string.statistic_video_add_subtitles),
                    getString(R.string.statistic_text_edit),
                    getString(R.string.merge_to_pre_line)
                )
                subtitleAdapter.mergeWithPrevious(selectedIndex)
                updateSaveEnabled()
            }

            labelFour.setSingleClickListener {
                if (selectedIndex == -1) {
                    return@setSingleClickListener
                }
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    getString(R.string.statistic_video_add_subtitles),
                    getString(R.string.statistic_text_edit),
                    getString(R.string.merge_to_next_line)
                )
                subtitleAdapter.mergeWithNext(selectedIndex)
                updateSaveEnabled()
            }

            labelEight.setSingleClickListener {
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    getString(R.string.statistic_video_add_subtitles),
                    getString(R.string.statistic_text_edit),
                    getString(R.string.split_2_lines)
                )
                // selectedIndex is passed on as it is, including -1.
                splitSubtitle(selectedIndex)
                updateSaveEnabled()
            }

            labelNine.setSingleClickListener {
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    getString(R.string.statistic_video_add_subtitles),
                    getString(R.string.statistic_text_edit),
                    getString(R.string.delete)
                )
                deleteSentenceDialog.showSafely()
            }

            subtitleText.setSingleClickListener {
                trackHdEventButtonClick(
                    this@VideoSubCraftActivity,
                    getString(R.string.statistic_video_add_subtitles),
                    getString(R.string.statistic_text_edit),
                    getString(R.string.add_asentence)
                )
                // The add-sentence dialog reports the user's choice to a SplitOptionHandler bound
                // to this activity.
                addSubDialog.show(SplitOptionHandler(this@VideoSubCraftActivity))
            }
        }
    }

    /**
     * Progress is a percentage from 0 to 100, because the ready handler sets the maximum to 100.
     */
    private fun setupSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private var wasPlaying = false

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    val duration = exoPlayer.getDuration()
                    // For example, progress 25 on an 80000 ms video gives a target of 20000 ms.
                    seekTargetMs = progress * duration / 100
                    // 只需要跳转到对应时间
                    exoPlayer.seekTo(seekTargetMs)
                    binding.labelSeven.text = viewModel.formatTime(seekTargetMs)
                }
            }

            // Playback is paused while the thumb is being dragged and resumed on release only if
            // it was playing when the drag started; wasPlaying is kept per listener for that
            // purpose.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                wasPlaying = exoPlayer.isPlaying

                if (wasPlaying) {
                    pausePlayback()
                }
            }

            // Resuming goes through togglePlayback, so it also logs a play event and hides the
            // large play icon.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (wasPlaying) {
                    togglePlayback()
                }
            }
        })
    }

    /**
     * Moves the adapter's selection along with the subtitle that is currently playing and scrolls
     * it to the top of the list.
     */
    private fun setupPlayerHighlight() {
        // Declared outside the collector so that it survives between emissions; it stops the same
        // highlight from being applied twice.
        var lastHighlight: Int? = null
        launchRepeatOnLifecycle(viewModel.currentHighlightedSubtitleFlow(exoPlayer)) { highlight ->
            // 仅当视频在播放时才处理高亮逻辑
            if (!exoPlayer.isPlaying) return@launchRepeatOnLifecycle

            // 如果字幕处于编辑模式，不处理任何高亮逻辑
            if (subtitleAdapter.isEdit) return@launchRepeatOnLifecycle

            // 只有当高亮位置发生变化时才更新
            if (highlight != lastHighlight) {
                // The selection is updated even when scrolling is skipped below, so the marked row
                // stays in step with playback while the keyboard is up.
                subtitleAdapter.selectedPosition = highlight
                lastHighlight = highlight

                // 如果键盘弹出或者没有高亮字幕，直接返回
                if (isKeyboardShown() || highlight == null) return@launchRepeatOnLifecycle

                // 确保高亮的位置有效
                if (highlight in 0 until subtitleAdapter.itemCount) {
                    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager

                    // 确保滚动的位置是有效的
                    layoutManager?.scrollToPositionWithOffset(highlight, 0)
                } else {
                    LogUtils.e("Attempted to scroll to invalid position: $highlight")
                }
            }
        }
    }

    /**
     * Only runs while playing; it moves the seek bar, updates the elapsed-time label and checks
     * whether per-entry playback should stop.
     */
    private fun setupPlayerProgress() {
        launchRepeatOnLifecycle(viewModel.playPositionFlow(exoPlayer)) { currentPosition ->
            if (exoPlayer.isPlaying) {
                val total = exoPlayer.getDuration()
                // The position is rounded to the nearest 100 ms, so 12345 becomes 12300; on a
                // 60000 ms video that gives 12300 * 100 / 60000 = 20 percent after integer
                // division.
                val rounded = (currentPosition / 100.0).roundToLong() * 100
                val progressPercent = if (total > 0) ((rounded * 100) / total).toInt() else 0
                // During playback the bar only moves forward; backward moves happen through
                // seekToMillis or a user drag.
                if (progressPercent > binding.seekBar.progress) {
                    binding.seekBar.progress = progressPercent
                }
                binding.labelSeven.text = viewModel.formatTime(currentPosition)
                pauseAtSubtitleEnd()
            }
        }
    }

    /**
     * Each emitted list replaces the adapter's contents and selects a row again.
     */
    private fun setupTimeline() {
        launchRepeatOnLifecycle(viewModel.highlightSubtitles, Lifecycle.State.CREATED) { list ->
            subtitleAdapter.submitList(list)
            // Picks the first row whose time span contains the end time from the intent; with rows
            // 0–2000 and 2000–5000 and an end of 3000, index 1 is chosen.
            val startIdx = if (subtitleEndMs > 0) {
                list.indexOfFirst { it.startTime.toMillis() <= subtitleEndMs && it.endTime.toMillis() >= subtitleEndMs }
            } else {
                0
            }

            // When no row contains that time, the first row is selected instead.
            val idx = if (startIdx < 0) 0 else startIdx
            selectAndScroll(idx)
        }
    }

    /**
     * Reuses an existing player if there is one; the media item has to be set before
     * loadSubtitleTrack, which copies the current item in order to add the subtitle.
     */
    private fun setupPlayer() {
        if (!::exoPlayer.isInitialized) {
            exoPlayer = ExoPlayer.Builder(this).build()
        }

        binding.playerView.player = exoPlayer

        val mediaItem = MediaItem.Builder().setUri(videoPath)
            .build()

        exoPlayer.setMediaItem(mediaItem)

        // Called before prepare so that the player is prepared with the media item that carries
        // the SRT track.
        loadSubtitleTrack()

        exoPlayer.prepare()

        // Subtitles are drawn as white text with a black edge colour, at 4 percent of the view
        // height.
        val cs = CaptionStyleCompat(Color.WHITE, 0, 0, 1, Color.BLACK, null)
        binding.playerView.subtitleView?.run {
            setStyle(cs)
            setFractionalTextSize(0.04f)
        }

        // A negative start from the intent seeks to 0; this seek does not wait for the duration,
        // unlike seekToMillis.
        exoPlayer.seekTo(if (subtitleStartMs < 0) {
            0
        } else {
            subtitleStartMs
        })
    }

    /**
     * The ready state records the duration and applies the intent's start once, with the seek bar
     * and time label updated; the ended state rewinds to the beginning and restores the paused
     * controls.
     */
    private fun addPlayerListeners() {
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // ready
                    3 -> {
                        val duration = exoPlayer.getDuration()
                        // duration is unset for unknown lengths and live streams
                        if (duration != -9223372036854775807L) {
                            durationMs = duration
                            // Every percentage calculation in this class relies on this maximum of
                            // 100.
                            binding.seekBar.setMax(100)
                            binding.labelSix.text = viewModel.formatTime(durationMs)

                            // The seek in setupPlayer moved only the player; this call also moves
                            // the seek bar and time label, which needs durationMs to be set.
                            if (!initialSeekDone) {
                                seekToMillis(subtitleStartMs)
                                initialSeekDone = true
                            }
                        } else {
                            LogUtils.w("视频时长未设置或为实时流媒体")
                        }
                    }
                    // ended
                    4 -> {
                        // Rewinds to the beginning and resets the bar and label, so the next play
                        // starts from 0.
                        exoPlayer.seekTo(0)
                        binding.seekBar.setProgress(0)
                        binding.labelSeven.text = viewModel.formatTime(0)
                        pausePlayback()
                    }
                    else -> { /* no-op */ }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                LogUtils.e("Playback error: ${error.message}")
            }
        })

        // Size changes are stored in videoWidth and videoHeight, and load failures are only
        // logged.
        exoPlayer.addAnalyticsListener(object : AnalyticsListener {
            override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
                videoWidth = videoSize.width
                videoHeight = videoSize.height
            }

            override fun onLoadError(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean
            ) {
                LogUtils.e("onLoadError error: ${error.message}")
            }
        })
    }

    /**
     * Shows a message only when the tapped side of the row is flagged invalid. Overlap with the
     * previous or next row gives the same message for both sides, start-after-end gives a
     * different message for start and end, and any other error type shows nothing.
     */
    private fun showOverlapToast(i: Int, isStart: Boolean) {
        val item = subtitleAdapter.getItem(i)
            ?: return

        val invalid = if (isStart) item.startTimeInvalid else item.endTimeInvalid

        if (!invalid) {
            return
        }

        var info = when (item.errorType) {
            SubtitleErrorType.OVERLAP_WITH_PREVIOUS -> {
                getString(R.string.overlap_toast1)
            }

            SubtitleErrorType.OVERLAP_WITH_NEXT -> {
                getString(R.string.overlap_toast2)
            }

            SubtitleErrorType.START_AFTER_END -> {
                if (isStart) {
                    getString(R.string.overlap_toast4)
                } else {
                    getString(R.string.overlap_toast5)
                }
            }

            else -> {
                ""
            }
        }

        if (info.isNotEmpty()) {
            ToastManager.showNonEmptyMessage(info)
        }
    }

    /**
     * Each missing piece (no path, no media item, no file) is logged and the video keeps playing
     * without subtitles. Otherwise the current item is rebuilt with one SubRip subtitle track and
     * the position and playing state from before are restored.
     */
    private fun loadSubtitleTrack() {
        if (srtPath.isEmpty()) {
            LogUtils.w("Subtitle file path is empty. Subtitles will not be displayed.")
            return
        }

        val currentMediaItem = exoPlayer.currentMediaItem ?: run {
            LogUtils.e("No current MediaItem. Please initialize or set a video source first.")
            return
        }

        val uri = Uri.parse(srtPath).path ?: ""
        val srtFile = File(uri)

        if (!srtFile.exists()) {
            LogUtils.e("Subtitle file does not exist: $srtPath")
            return
        }

        // Position and playing state are captured before replacing the item, so the user stays at
        // the same point after the subtitle is added.
        val currentPosition = exoPlayer.getCurrentPosition()
        val isPlaying = exoPlayer.isPlaying

        val mediaItem = currentMediaItem.buildUpon()
            .setSubtitleConfigurations(
                listOf(
                    MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(srtFile))
                        .setMimeType("application/x-subrip")
                        .setSelectionFlags(1)
                        .build()
                )
            )
            .build()

        // The false argument keeps the current position instead of resetting it; the seek below
        // sets it again.
        exoPlayer.setMediaItem(mediaItem, false)
        exoPlayer.prepare()

        exoPlayer.seekTo(currentPosition)

        if (isPlaying) {
            exoPlayer.play()
        }

        LogUtils.i("Subtitles are set successfully.")
    }

    /**
     * Sets the chosen side of the row to the player's current position, then updates overlap
     * flags, refreshes the row, seeks to the new time and re-evaluates save.
     */
    private fun setCurrentPlayTime(i: Int, isStart: Boolean) {
        val title = getString(R.string.statistic_video_add_subtitles)
        trackHdEventButtonClick(
            this@VideoSubCraftActivity,
            title,
            getString(R.string.statistic_text_edit),
            getString(R.string.statistic_set_as_current_play_time)
        )
        val item = subtitleAdapter.getItem(i) ?: return

        val currentPosition = exoPlayer.getCurrentPosition()

        if (isStart) {
            item.startTime = SrtTime.fromMillis(currentPosition)
        } else {
            item.endTime = SrtTime.fromMillis(currentPosition)
        }

        subtitleAdapter.updateOverlapFlags()
        subtitleAdapter.notifyItemChanged(i)

        seekToEntry(item, isStart)
        updateSaveEnabled()
    }

    private fun showBackDialog() {
        threeButtonDialog.showSafely()
    }

    internal fun dismissBackDialog() {
        threeButtonDialog.dismissSafely()
    }

    /**
     * Pauses only when all conditions hold: playback is running, the row keyboard is up, per-entry
     * mode is on, a row is selected, and the position has reached that row's end time.
     */
    private fun pauseAtSubtitleEnd() {
        if (!exoPlayer.isPlaying) {
            return
        }

        if (!isKeyboardShown()) {
            return
        }

        if (playRequested) {
            selectedEntry?.let { entry ->
                val endTime = entry.endTime.toMillis()
                if (isKeyboardShown() && exoPlayer.getCurrentPosition() >= endTime) {
                    pausePlayback()
                }
            }
        }
    }

    /**
     * Pauses if playback is running; otherwise playback starts from the selected row's start time.
     * With no selected row nothing happens.
     */
    private fun onEntryPlayClicked() {
        if (exoPlayer.isPlaying) {
            val title = getString(R.string.statistic_video_add_subtitles)
            trackHdEventButtonClick(
                this@VideoSubCraftActivity,
                title,
                getString(R.string.statistic_text_edit),
                getString(R.string.pause)
            )
            pausePlayback()
        } else {
            selectedEntry?.let { entry ->
                exoPlayer.seekTo(entry.startTime.toMillis())
                togglePlayback()
            }
        }
    }

    /**
     * The check avoids touching exoPlayer if onCreate never got as far as creating it.
     */
    private fun releasePlayer() {
        if (::exoPlayer.isInitialized) {
            exoPlayer.release()
        }
    }

    /**
     * Marks the row in the adapter and brings it to the top of the list.
     */
    private fun selectAndScroll(pos: Int) {
        subtitleAdapter.selectedPosition = pos
        scrollListTo(pos)
    }

    private fun scrollListTo(pos: Int) {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(pos, 0)
    }

    /**
     * Each branch logs its own event. The play branch hides the large icon and switches the entry
     * button to its pause label, and pausePlayback undoes both.
     */
    private fun togglePlayback() {
        if (exoPlayer.isPlaying) {
            trackHdEventButtonClick(
                this@VideoSubCraftActivity,
                getString(R.string.statistic_video_add_subtitles),
                getString(R.string.statistic_text_edit),
                getString(R.string.pause)
            )
            pausePlayback()
        } else {
            trackHdEventButtonClick(
                this@VideoSubCraftActivity,
                getString(R.string.statistic_video_add_subtitles),
                getString(R.string.statistic_text_edit),
                getString(R.string.play)
            )
            binding.icon.setImageResource(R.drawable.pause)
            binding.icon.visibility = View.GONE
            binding.labelFive.setText(R.string.pause)
            exoPlayer.play()
        }
    }

    /**
     * Every pause in this class goes through here, so the icon, the entry button label and the
     * player stay in agreement.
     */
    private fun pausePlayback() {
        binding.icon.setImageResource(R.drawable.play)
        binding.icon.visibility = View.VISIBLE
        binding.labelFive.setText(R.string.play)
        exoPlayer.pause()
    }

    /**
     * Save is enabled only while the adapter reports no invalid timing; it is called after every
     * change to an entry's time.
     */
    internal fun updateSaveEnabled() {
        val hasError = subtitleAdapter.hasInvalidTiming()
        binding.labelTwo.isEnabled = !hasError
    }

    /**
     * The result of splitItem is passed to SplitErrorHandler and NoOpBooleanCallback through fold.
     */
    private fun splitSubtitle(position: Int) {
        subtitleAdapter
            .splitItem(position)
            .fold(SplitErrorHandler, NoOpBooleanCallback)
    }

    /**
     * Moves the start time by 100 ms in either direction. The end time is not checked here;
     * conflicts show up through the adapter's overlap flags and the save button.
     */
    private fun adjustStartTime(position: Int, increase: Boolean) {
        val item = subtitleAdapter.getItem(position) ?: return

        val delta = if (increase) 100L else -100L

        item.startTime = item.startTime.plusMillis(delta)

        // The result is kept within 0..duration, or at 0 or above while the duration is unknown.
        // For example, 50 ms minus 100 ms ends at 0.
        val duration = exoPlayer.getDuration()
        item.startTime = if (duration > 0) item.startTime.coerceIn(SrtTime(0, 0, 0, 0), SrtTime.fromMillis(duration)) else item.startTime.coerceAtLeast(SrtTime(0, 0, 0, 0))
        subtitleAdapter.updateOverlapFlags()

        subtitleAdapter.notifyItemChanged(position)

        seekToEntry(item, true)
        updateSaveEnabled()
    }

    /**
     * Works like adjustStartTime but on the end time; for example an end of 60000 on a 60000 ms
     * video plus 100 is held at 60000.
     */
    private fun adjustEndTime(position: Int, increase: Boolean) {
        val item = subtitleAdapter.getItem(position) ?: return

        val delta = if (increase) 100L else -100L

        item.endTime = item.endTime.plusMillis(delta)

        val duration = exoPlayer.getDuration()
        item.endTime = if (duration > 0) item.endTime.coerceIn(SrtTime(0, 0, 0, 0), SrtTime.fromMillis(duration)) else item.endTime.coerceAtLeast(SrtTime(0, 0, 0, 0))
        // Flags must be recalculated before the row is redrawn so that its error markers match the
        // new time.
        subtitleAdapter.updateOverlapFlags()

        subtitleAdapter.notifyItemChanged(position)

        seekToEntry(item, false)
        updateSaveEnabled()
    }

    /**
     * Called from outside this class to close the delete confirmation.
     */
    internal fun dismissDeleteDialog() {
        deleteSentenceDialog.dismissSafely()
    }

    /**
     * Seeks to the start or end time of the entry, depending on isStart.
     */
    private fun seekToEntry(entry: SubtitleEntry, isStart: Boolean) {
        val targetMs = if (isStart) entry.startTime.toMillis() else entry.endTime.toMillis()
        seekToMillis(targetMs)
    }

    /**
     * Requests are ignored before the duration is known, and whenever the target falls outside
     * 0..durationMs. For example, 15000 ms on a 60000 ms video sets the bar to 25.
     */
    private fun seekToMillis(targetMs: Long) {
        if (durationMs <= 0 || targetMs < 0 || targetMs > durationMs) return

        try {
            exoPlayer.seekTo(targetMs)
            val progress = (targetMs * 100 / durationMs).toInt()
            binding.seekBar.progress = progress
            binding.labelSeven.text = viewModel.formatTime(targetMs)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    /**
     * Gives the adapter the player's total duration.
     */
    override fun getCurrentPosition2(): Long {
        return exoPlayer.getDuration()
    }

    /**
     * Choosing a row enters row-editing and per-entry mode, stores the index and entry, refreshes
     * the merge buttons and layout, and seeks to the row's start. With position -1, the previous
     * selectedEntry is kept.
     */
    override fun onItemSelected(position: Int) {
        trackHdEventButtonClick(
            this@VideoSubCraftActivity,
            R.string.statistic_video_add_subtitles,
            R.string.statistic_text_edit
        )
        editingMode = true
        playRequested = true
        selectedIndex = position
        if (selectedIndex != -1) {
            selectedEntry = subtitleAdapter.getItem(position)
        }
        // Clears any start or end field that was being edited, so a new selection starts without
        // one.
        subtitleAdapter.clearEditingPosition()
        updateNavButtons()
        updateKeyboardLayout()
        selectedEntry?.let { seekToEntry(it, true) }
    }

    override fun onFocusChanged(hasFocus: Boolean, position: Int) {
        updateKeyboardLayout()
    }

    /**
     * The player is released after the activity is destroyed, so it does not keep decoding after
     * the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    /**
     * Delegates to setupTimeline, which collects the loaded subtitle list from the CREATED state
     * onward.
     */
    private fun setupSubtitlesCollector() {
        setupTimeline()
    }

    /**
     * createIntent writes the same extra keys that readIntentExtras reads.
     */
    companion object {
        fun createIntent(
            context: Context,
            videoPath: String,
            srtPath: String,
            start: Long,
            end: Long,
            subTextJson: String,
            titleBarName: String,
        ): Intent {
            return Intent(context, VideoSubCraftActivity::class.java).apply {
                putExtra("video_path", videoPath)
                putExtra("srt_path", srtPath)
                putExtra("subtitle_start", start)
                putExtra("subtitle_end", end)
                putExtra("subtitle_text", subTextJson)
                putExtra("title_bar_name", titleBarName)
            }
        }
    }
}
