/*
 * Runs a proofreading screen for subtitles that carry speaker labels. It loads the lines for one
 * audio file into a SubtitleAdapter list and plays the audio alongside them, and the user can
 * split, merge or relabel lines and then save. Startup goes onCreate, then init (initData,
 * initView, bindClickListeners, initPlayer, preparePlayer), then a CREATED-scoped coroutine that
 * loads the subtitles; initData may finish the activity early, and both init and onCreate check
 * isFinishing to stop there. Two players share the work: audioPlayer plays the selected line,
 * while playbackController drives the bottom button, the seek bar and the speed. Edits stay in the
 * adapter's list until saveSpeakerLinesIfNeed writes them through the view model; leaving without
 * saving goes through backNoModified, which may restore an earlier snapshot.
 */
package com.solnero.androidrecorder.module.record.activity

import app.subtitle2.SpeakerAdapter
import app.subtitle2.SubtitleAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import audio2.AudioPlayer
import app.broadcast.BroadcastSender
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.welbevel.utilslib.utils.LogUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SpeakerItem
import com.solnero.androidrecorder.data.usecase.EditDetailUseCase
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.function.db.utils.ext.setMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.record.dialog.ProofTipDialog
import com.solnero.androidrecorder.module.record.dialog.SpeakerListDialog
import com.solnero.androidrecorder.module.record.util.MultSubtitle
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.EditSpeakerDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MultProofEditBinding
import dialogs.DialogUtils
import java.io.File
import javax.inject.Inject
import app.keyboard.KeyboardHeightWatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import app.util.Logger
import media.AudioFileUtil
import app.navigation.GotoActivityUtil
import app.prefs3.ProfileSettings
import app.subtitle4.SpeakerRepo
import app.subtitle4.ThrottledProgress
import app.srt.SrtFile
import media.util.SubtitleFileChecker
import prefs.PlayerSettings
import toast.ToastUtils

/**
 * Implements SubtitleAdapter.SubtitleListener, so the adapter reports row selection through
 * onItemSelected, which moves audioPlayer to that line.
 */
@AndroidEntryPoint
class MultProofEditActivity : Hilt_MultProofEditActivity(), SubtitleAdapter.SubtitleListener {

    /**
     * Injected by Hilt. It keeps the selected index, the origin list used to detect changes, the
     * speed and autoRepeat observables, and the save and restore flows.
     */
    @Inject
    lateinit var viewModel: MultProofEditViewModel
    private lateinit var binding: MultProofEditBinding
    /**
     * Player for single lines. onItemSelected seeks it to a line's start, and the PlayerUseCase
     * subscription pauses it at that line's end. It is reset in onDestroy.
     */
    var audioPlayer = AudioPlayer()
        private set
    /**
     * Read from the "Audio_Path" extra. If it is empty or names a missing file, initData finishes
     * the activity.
     */
    internal var audioPath = ""
    private var srtPath = ""

    /**
     * Counts playback progress events modulo 5. It is 0 on every fifth event, and only then does
     * the end-of-line pause check run.
     */
    private var tickCount = 0
    /**
     * Counts progress events modulo 50. Auto-scroll and seek-bar updates run only when it wraps to
     * 0, so every 50th event.
     */
    private var loopCount = 0
    /**
     * Drives the bottom play/pause button, seek-bar seeking and speed. It is stopped on save, on
     * leaving and in onDestroy.
     */
    private val playbackController = PlayerModel()
    private val settings = ProfileSettings.instance

    /**
     * Throttles seek-bar drags. Its intProgress LiveData is observed in initPlayer and turned into
     * playbackController.seekToPercent calls.
     */
    private val timeSeekUtil = ThrottledProgress()

    /**
     * 是否是多说话人
     */
    private var isMultiSpeaker = true

    /**
     * 默认三个按钮警告弹窗
     */
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        // On any choice the dialog closes first. Button1 saves and Button2 leaves without saving;
        // other choices only close it.
        ThreeButtonDialog(this, ThreeButtonDialogConfig(R.string.exit_dialog_text_not_save2, R.array.tts_exit_choices)) { which ->
            dismissThreeButtonDialog()
            when (which) {
                ThreeButtonChoice.Button1 -> saveSpeakerLinesIfNeed()
                ThreeButtonChoice.Button2 -> backNoModified()
                else -> {}
            }
        }
    }
    /**
     * Asks before switching to the mode that does not separate speakers. The left button does the
     * switch.
     */
    private val switchDialog: OkCancelDialog by lazy {
        OkCancelDialog(this)
            .setContent("确定要切换成不区分说话人的模式吗？切换后无法恢复")
            .setLeftBtnText(getString(R.string.multi_switch))
            .setRightBtnText(getString(R.string.cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    dismissSwitchDialog()
                    // Marks the caller for a reload and clears isMultiSpeaker. The current adapter
                    // lines are reapplied as the origin list, and the result carries is_switch =
                    // true before the activity finishes.
                    needLoadData = true
                    isMultiSpeaker = false
                    subtitleList = getSubtitles()
                    applySubtitles(subtitleList)
                    setResultIntent(needLoadData, isSwitch = true)
                    finish()
                }

                override fun onRightClick() {
                    dismissSwitchDialog()
                }
            })
    }
    /**
     * Shown by the waitForSubtitles timeout when no lines have loaded. The right button finishes
     * the screen; the left one only closes the dialog.
     */
    internal val exitDialog: OkCancelDialog by lazy {
        val dialog = OkCancelDialog(this)
        dialog.setContent(getString(R.string.file_being_processed_sure_cancel))
        dialog.setLeftBtnText(getString(R.string.not_yet))
        dialog.setRightBtnText(getString(R.string.ok))
        dialog.setCallback(object : OkCancelDialog.OkCancelCallback {
            override fun onLeftClick() {
            }

            override fun onRightClick() {
                finish()
            }
        })
        dialog
    }
    /**
     * Shown after a save completes. Its callback runs backNoModified, and because needLoadData is
     * then true, that call leaves with a reload.
     */
    internal val tipDialog: ProofTipDialog by lazy {
        val dialog = ProofTipDialog(this)
        dialog.setContent(getString(R.string.hint_proofing_edit_result) + "\n" + getString(R.string.hint_two_more_merged))
        dialog.setCallback { backNoModified() }
        dialog
    }

    /**
     * Holds the last list read by loadSubtitles or rebuilt by the switch dialog.
     */
    private var subtitleList: List<Subtitle> = mutableListOf()

    private val subtitleAdapter: SubtitleAdapter by lazy {
        SubtitleAdapter(this)
    }

    /**
     * Where saving and leaving lead depends on this. initData reads it from "from_page";
     * "AudioReviewActivity" and "ProofEditActivity" get their own branches and any other value
     * takes the default path.
     */
    private var fromPage = ""

    /**
     * True while the soft keyboard is shown, as set by the keyboard listener. It blocks the bottom
     * play button, arms onPlayCurrentClick, stops auto-scroll and changes what back does.
     */
    private var isEditing: Boolean = false

    /**
     * Length of the audio in ms. Progress is computed as position seconds / (audioDuration /
     * 1000).
     */
    private var audioDuration: Long = 0
    /**
     * Start position in ms from the "Cur_Time" extra. The player seeks there when it reports ready
     * (state 1).
     */
    private var curTime = 0L

    /**
     * Assigned in initData after the early-exit check. Its id keys speaker lookups, renames, saves
     * and restores.
     */
    internal lateinit var mFileExtItem: FileExtItem

    /**
     * Latest playback position in seconds from the PlayerUseCase stream.
     */
    private var playPosition = 0.0
    private var endTime = 0L
    /**
     * Start in ms of the last line chosen in onItemSelected. It is passed as the start position
     * when opening the review screen.
     */
    var startTime = 0L
        private set

    /**
     * Job returned by playbackController.loadAudio in preparePlayer.
     */
    private var playerJob: Job? = null

    private var progressRatio = 0F
    private var progress = 0

    /**
     * From "is_tool_entry". When fromPage is "AudioReviewActivity", this decides whether
     * backNoModified goes to the main activity.
     */
    private var isToolEntry = false
    /**
     * Rebuilt from the current speaker list each time the speaker dialog opens, so the edit
     * callbacks work on that dialog's rows.
     */
    internal var speakerAdapter: SpeakerAdapter? = null
    /**
     * Set by selection, by a speaker-row click and by mergeWithPrevious. onPlayCurrentClick reads
     * it while editing, so at least one of these must have run first.
     */
    private lateinit var mCurrentSubTitle: Subtitle
    /**
     * Snapshot of subtitles from EditDetailUseCase. It stays uninitialised when the repository has
     * none, and backNoModified checks that with isInitialized.
     */
    private lateinit var mOldSubtitles: List<Subtitle>
    private var hasSrt = false

    /**
     * 是否刷新数据
     */
    internal var needLoadData = false

    /**
     * Reads the launch extras. It returns early, before mFileExtItem is assigned, when the audio
     * path is empty or missing or the srt path is empty, so every later step must check
     * isFinishing.
     */
    override fun initData() {
        super.initData()
        audioPath = intent.getStringExtra("Audio_Path").orEmpty()
        srtPath = intent.getStringExtra("srt_file_path").orEmpty()
        if (audioPath.isEmpty() || !File(audioPath).exists() || srtPath.isEmpty()) {
            finish()
            return
        }
        curTime = intent.getLongExtra("Cur_Time", 0L)
        // The extra is cast without a null check, so callers must supply it; buildIntent always
        // puts it.
        mFileExtItem = intent.getSerializableExtra("file_ext_item") as FileExtItem
        fromPage = intent.getStringExtra("from_page").orEmpty()
        isToolEntry = intent.getBooleanExtra("is_tool_entry", false)
        audioDuration = AudioFileUtil.getDurationMs(File(audioPath))
        hasSrt = SubtitleFileChecker.isSubtitleFile(srtPath)
        // Seeded from AudioFileUtil.getDuration divided by 1000. The ready state of the player
        // stream later replaces it with audioDuration / 1000.
        playbackController.positionLive.value = AudioFileUtil.getDuration(File(audioPath)) / 1000F

        // Takes the EditDetailUseCase from the repository. When one is present, its subtitles
        // become the snapshot that backNoModified can restore.
        val educ = repository.removeUseCase(EditDetailUseCase::class.java)
        if (educ != null) {
            mOldSubtitles = educ.subtitles
        }
        needLoadData = false

        // Each time the lifecycle reaches STARTED, this waits out the timeout and shows exitDialog
        // if the list is still empty. repeatOnLifecycle cancels the wait on STOP and starts it
        // again on the next START.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                waitForSubtitles().collect { loaded ->
                    if (!loaded) {
                        DialogUtils.show(exitDialog)
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // The title is shown but cannot be clicked.
        binding.titleText.run {
            isEnabled = false
            text = getString(R.string.view_edit)
        }
        // The preview image is hidden, so its tutorial click only fires if something shows it
        // again.
        binding.previewImage.run {
            visibility = View.GONE
        }
        binding.previewImage.setOnClickListener {
            onTutorialClick(it)
        }

        // The adapter is attached here; bindClickListeners later adds the speaker-row child click
        // to this same lazy instance.
        binding.pageList.layoutManager = LinearLayoutManager(this)
        binding.pageList.adapter = subtitleAdapter
    }

    /**
     * The binding must be inflated before init, because initView, bindClickListeners and
     * initPlayer all use it. The isFinishing check keeps loadSubtitles from reading mFileExtItem
     * when initData has exited early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultProofEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initKeyboardListener()

        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.setListState(playbackController)
        isEditing = false
        init()
        if (isFinishing) return
        // With the CREATED state, the block starts once and is cancelled only on destroy. It loads
        // the lines and then sets the merge buttons for the stored selection.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                loadSubtitles()
                updateNavButtons(viewModel.getSelectedIndex())
            }
        }
    }

    /**
     * Back has three outcomes. While the keyboard is up, it only hides the keyboard and restores
     * the edit panel. With unsaved changes, it asks through the three-button dialog. Otherwise it
     * leaves through backNoModified.
     */
    override fun onBackPressed() {
        if (isEditing) {
            KeyboardUtils.hideSoftInput(this)
            binding.editPanel.visibility = View.VISIBLE
            binding.sidePanel.visibility = View.GONE
        } else if (hasUnsavedChanges()) {
            DialogUtils.show(threeButtonDialog)
        } else {
            backNoModified()
        }
    }

    /**
     * Releases the single-line player and stops the controller before the base class tears down.
     */
    override fun onDestroy() {
        audioPlayer.reset()
        playbackController.stop()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the launch intent. The extra keys must match those read in initData, and
         * isToolEntry defaults to false.
         */
        fun buildIntent(
            context: Context, filePath: String, srtFilePath: String, curTime: Long,
            item: FileExtItem,
            fromPage: String, isToolEntry: Boolean = false
        ) = Intent(context, MultProofEditActivity::class.java).apply {
            putExtra("Audio_Path", filePath)
            putExtra("Cur_Time", curTime)
            putExtra("srt_file_path", srtFilePath)
            putExtra("file_ext_item", item)
            putExtra("from_page", fromPage)
            putExtra("is_tool_entry", isToolEntry)
        }
    }

    /**
     * While the keyboard is up, the edit panel gives way to the side panel and the controller
     * pauses. When the keyboard hides, the panels swap back and the single-line player pauses with
     * its label reset to play.
     */
    private fun initKeyboardListener() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(height: Int) {
                isEditing = true
                binding.editPanel.visibility = View.GONE
                binding.sidePanel.visibility = View.VISIBLE
                binding.divider.visibility = View.GONE
                pausePlayer()
            }

            override fun onKeyboardHidden(height: Int) {
                isEditing = false
                binding.editPanel.visibility = View.VISIBLE
                binding.sidePanel.visibility = View.GONE
                binding.divider.visibility = View.VISIBLE
                audioPlayer.pause()
                binding.durationText.text = getString(R.string.play)
            }
        })
    }

    /**
     * Wires each control to its action: durationText plays the current line, hintText and
     * valueText move the adapter cursor, labelText and nameText merge up and down, and statusText
     * splits at the cursor.
     */
    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.durationText.setOnClickListener { onPlayCurrentClick(it) }
        binding.hintText.setOnClickListener { onInsertClick(it) }
        binding.valueText.setOnClickListener { onRemoveClick(it) }
        binding.labelText.setOnClickListener { onMergePreviousClick(it) }
        binding.nameText.setOnClickListener { onMergeNextClick(it) }
        binding.statusText.setOnClickListener { onSplitClick(it) }
        // 选择说话人
        subtitleAdapter.addOnItemChildClickListener(R.id.speaker_line_pick) { _, _, position ->
            onSpeakerItemClick(position)
        }
        // 切换成不区分说话人
        binding.controlPanel.setOnClickListener { onSwitchClick(it) }
        // 播放
        binding.bottomPanel.setOnClickListener { onPlayClick(it) }
        // 保存
        binding.saveButton.setOnClickListener { onSaveClick(it) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Works only while editing. It seeks audioPlayer to the current line's start in seconds
     * (timeIn 12500 ms becomes 12.5 s) and then toggles play/pause through updatePlayText.
     */
    private fun onPlayCurrentClick(view: View) {
        trackHdEventButtonClick(
            R.string.mult_speakers,
            R.string.print_screen_optimization,
            R.string.play
        )
        if (isEditing) {
            audioPlayer.seekTo(mCurrentSubTitle.timeIn / 1000F)
            updatePlayText()
        }
    }

    private fun onInsertClick(view: View) {
        trackHdEventButtonClick(
            R.string.mult_speakers,
            R.string.print_screen_optimization,
            R.string.action_add
        )
        // Moves the adapter's text cursor forward.
        subtitleAdapter.moveCursorForward()
    }

    private fun onRemoveClick(view: View) {
        trackHdEventButtonClick(
            R.string.mult_speakers,
            R.string.print_screen_optimization,
            R.string.remove_str
        )
        // Moves the adapter's text cursor backward.
        subtitleAdapter.moveCursorBackward()
    }

    private fun onMergePreviousClick(view: View) {
        trackHdEventButtonClick(
            R.string.mult_speakers,
            R.string.print_screen_optimization,
            R.string.merge_with_top
        )
        // Merges the selected line into the one above it.
        mergeWithPrevious(viewModel.getSelectedIndex())
    }

    private fun onMergeNextClick(view: View) {
        trackHdEventButtonClick(
            R.string.mult_speakers,
            R.string.print_screen_optimization,
            R.string.merge_with_below
        )
        // Merges the selected line into the one below it.
        mergeWithNext(viewModel.getSelectedIndex())
    }

    private fun onSplitClick(view: View) {
        trackHdEventButtonClick(
            R.string.mult_speakers,
            R.string.print_screen_optimization,
            R.string.split_from_here
        )
        // splitTextAtCursor supplies the text before the cursor, the text after it and the row
        // index, which splitSubtitle uses.
        splitSubtitle(subtitleAdapter.splitTextAtCursor())
    }

    /**
     * Builds the speaker choices for the tapped row. The speaker whose number equals the row's
     * speakerNum (a string parsed to Int) is marked selected, and the list is sorted by number.
     * Any failure, such as a cast, an index or a parse error, is logged and no dialog opens.
     */
    private fun onSpeakerItemClick(position: Int) {
        KeyboardUtils.hideSoftInput(this)
        try {
            val multiSubtitle = subtitleAdapter.getSubtitles()[position] as MultSubtitle
            mCurrentSubTitle = multiSubtitle
            val speakers = SpeakerRepo.getSpeakers(mFileExtItem.id.toLong())
            val speakerList = speakers.map { speaker ->
                SpeakerItem(
                    speaker.speakerNum, speaker.speakerName,
                    speaker.speakerNum == multiSubtitle.speakerNum.toInt(),
                    speaker.colorIndex
                )
            }
            showSpeakerDialog(speakerList.sortedBy { it.speakerNum }, multiSubtitle)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    private fun onSwitchClick(view: View) {
        switchDialog.show()
    }

    /**
     * Ignored while editing. Otherwise it toggles the controller according to its isPlaying flag.
     */
    private fun onPlayClick(view: View) {
        trackHdEventButtonClick(
            getString(R.string.mult_speakers),
            "",
            getString(R.string.play)
        )
        if (!isEditing) {
            if (playbackController.isPlaying) {
                pausePlayer()
            } else {
                startPlayer()
            }
        }
    }

    private fun onSaveClick(view: View) {
        trackHdEventButtonClick(
            getString(R.string.mult_speakers),
            "",
            getString(R.string.save)
        )
        // Saves when there are changes; otherwise it moves on to the next screen.
        saveSpeakerLinesIfNeed()
    }

    private fun onTutorialClick(view: View) {
        trackHdEventButtonClick(
            getString(R.string.mult_speakers),
            "",
            getString(R.string.tutorial)
        )
    }

    /**
     * True when the adapter holds an edit it has not applied yet, or when its list differs from
     * the origin list kept in the view model.
     */
    internal fun hasUnsavedChanges(): Boolean =
        subtitleAdapter.hasPendingChange() ||
                viewModel.isSubtitlesChanged(subtitles = subtitleAdapter.getSubtitles())

    internal fun dismissThreeButtonDialog() {
        DialogUtils.dismiss(threeButtonDialog)
    }

    /**
     * Opens the speaker picker for one line. Adding and renaming go through EditSpeakerDialog
     * (mode 1 adds, mode 2 edits), and choosing a speaker relabels the line in memory.
     */
    private fun showSpeakerDialog(speakerList: List<SpeakerItem>, subtitle: Subtitle) {
        trackHdEventButtonClick(
            getString(R.string.mult_speakers),
            "",
            getString(R.string.statistic_speaker)
        )
        speakerAdapter = SpeakerAdapter(speakerList.toMutableList())
        DialogUtils.show(
            SpeakerListDialog(this, subtitle.id, speakerAdapter, object : SpeakerListDialog.Callback {
                // Adding a speaker is handled by a SpeakerRenameHandler bound to this activity,
                // keyed by the file id.
                override fun onAddSpeaker() {
                    val fileId = mFileExtItem.id.toLong()
                    EditSpeakerDialog(this@MultProofEditActivity, 1, fileId, callback = SpeakerRenameHandler(this@MultProofEditActivity)::invoke)
                        .setSpeaker().show()
                }

                // The rename is written to SpeakerRepo right away. The dialog row is then updated
                // in place and refreshed, and every line with the same speakerNum takes the new
                // name and colour.
                override fun onEditSpeaker(speakerItem: SpeakerItem, position: Int) {
                    val fileId = mFileExtItem.id.toLong()
                    EditSpeakerDialog(this@MultProofEditActivity, 2, fileId, speakerItem.speakerNum) { _, name, color ->
                        SpeakerRepo.renameSpeaker(fileId, speakerItem.speakerNum, name, color)
                        speakerItem.speakerName = name
                        speakerItem.colorIndex = color
                        speakerAdapter?.notifyItemChanged(position)
                        // Lines of this speaker take the new name and colour in place, so unsaved
                        // edits are kept.
                        val list = subtitleAdapter.getSubtitles().map { subtitle ->
                            val multiSubtitle = subtitle as MultSubtitle
                            // speakerNum is stored as a string on lines, so the number is compared
                            // in its string form.
                            if (multiSubtitle.speakerNum == speakerItem.speakerNum.toString()) {
                                multiSubtitle.speakerName = name
                                multiSubtitle.colorIndex = color
                            }
                            multiSubtitle
                        }
                        subtitleAdapter.setSubtitles(list)
                    }.setSpeaker(speakerItem.speakerName, speakerItem.colorIndex).show()
                }

                // Only the line whose id matches subtitleId takes the chosen speaker. Setting the
                // list again makes hasUnsavedChanges see the edit.
                override fun onSelectSpeaker(subtitleId: Int, speakerNum: Int, speakerName: String, colorIndex: Int) {
                    trackHdEventButtonClick(R.string.mult_speakers, R.string.statistic_speaker, R.string.statistic_switch_speaker)
                    val list = subtitleAdapter.getSubtitles().map { subtitle ->
                        val multiSubtitle = subtitle as MultSubtitle
                        if (multiSubtitle.id == subtitleId) {
                            multiSubtitle.speakerNum = speakerNum.toString()
                            multiSubtitle.speakerName = speakerName
                            multiSubtitle.colorIndex = colorIndex
                        }
                        multiSubtitle
                    }
                    subtitleAdapter.setSubtitles(list)
                }
            })
        )
    }

    private fun mergeWithNext(position: Int, toPair: Boolean = false) {
        if (position >= subtitleAdapter.getSubtitleCount() - 1) {
            ToastUtils.showShortText("不符合合并条件")
            return
        }
        if (position < 0) {
            ToastUtils.showShortText("不符合合并条件")
            return
        }
        val subtitles = subtitleAdapter.getSubtitles()
        val currentSubtitle = subtitles[position]
        val mergeSubtitles = mutableListOf<Subtitle>()

        // Holds the next line's id. That line is already in mergeSubtitles, so the loop below
        // skips it, along with the current line, to avoid adding it twice.
        var sequenceToRemove = -1
        subtitles.getOrNull(subtitles.indexOf(currentSubtitle) + 1)?.let {
            sequenceToRemove = it.id
            it.startTime = currentSubtitle.startTime
            it.timeIn = currentSubtitle.timeIn
            it.startCount = currentSubtitle.startCount
            it.text = if (toPair) {
                currentSubtitle.text.trim() + it.text.trim() + "\n\n"
            } else {
                currentSubtitle.text.trim() + it.text.trim()
            }
            mergeSubtitles.add(it)
        }

        val mergeSequence = currentSubtitle.id

        // 去掉首尾空白，并移除被合并的两条
        for (subTitle in subtitles) {
            // Every line gets its text trimmed, with "\n\n" appended when toPair is true.
            subTitle.text = if (toPair) {
                subTitle.text.trim() + "\n\n"
            } else {
                subTitle.text.trim()
            }
            // The >= 0 tests keep the -1 placeholder from matching a real id.
            if ((subTitle.id == mergeSequence && mergeSequence >= 0) ||
                (subTitle.id == sequenceToRemove && sequenceToRemove >= 0)
            ) {
                continue
            }
            mergeSubtitles.add(subTitle)
        }

        // Sorting by id puts the merged line back where the pair stood, given that ids rise down
        // the list. The selected index is left unchanged.
        subtitleAdapter.setSubtitles(mergeSubtitles.sortedBy { it.id })
        updateNavButtons(position)
    }

    /**
     * Merges the line at position into the one above it. Position must lie in 1..count-1. The
     * previous line takes the current line's end time, timeOut, endCount and text as a suffix, and
     * the current line is dropped.
     */
    private fun mergeWithPrevious(position: Int, toPair: Boolean = false) {
        if (position <= 0) {
            ToastUtils.showShortText("不符合合并条件")
            return
        }
        if (position > subtitleAdapter.getSubtitleCount() - 1) {
            ToastUtils.showShortText("不符合合并条件")
            return
        }
        val currentSubtitle = subtitleAdapter.getSubtitles()[position]
        mCurrentSubTitle = currentSubtitle
        val subtitles = subtitleAdapter.getSubtitles()
        val updatedSubtitles = mutableListOf<Subtitle>()

        var sequenceToRemove = -1
        subtitles.getOrNull(subtitles.indexOf(currentSubtitle) - 1)?.let {
            sequenceToRemove = it.id
            it.endTime = currentSubtitle.endTime
            it.timeOut = currentSubtitle.timeOut
            it.endCount = currentSubtitle.endCount
            it.text = if (toPair) {
                it.text.trim() + currentSubtitle.text.trim() + "\n\n"
            } else {
                it.text.trim() + currentSubtitle.text.trim()
            }
            updatedSubtitles.add(it)
        }

        val mergeSequence = currentSubtitle.id

        for (subTitle in subtitles) {
            if (sequenceToRemove >= 0 && subTitle.id == sequenceToRemove) {
                // Applies the same end fields to the previous line again; they were already copied
                // in the let block above.
                subTitle.endTime = currentSubtitle.endTime
                subTitle.timeOut = currentSubtitle.timeOut
                subTitle.endCount = currentSubtitle.endCount
            }
            subTitle.text = if (toPair) {
                subTitle.text.trim() + "\n\n"
            } else {
                subTitle.text.trim()
            }
            if ((subTitle.id == mergeSequence && mergeSequence >= 0) ||
                (subTitle.id == sequenceToRemove && sequenceToRemove >= 0)
            ) {
                continue
            }
            updatedSubtitles.add(subTitle)
        }

        // 合并之后选中最后一个
        val mergeIndex = updatedSubtitles.size - 1
        subtitleAdapter.selectPosition(mergeIndex)
        viewModel.setSelectedIndex(mergeIndex)
        subtitleAdapter.setSubtitles(updatedSubtitles.sortedBy { it.id })
        updateNavButtons(mergeIndex)
    }

    /**
     * Splits the selected line at the cursor. The cursor must lie strictly inside the selected
     * text, otherwise a toast asks for a split point. The split time is proportional to text
     * length: timeIn 10000, timeOut 16000, first part "abcd" and second "ef" give 4*6000/6 = 4000,
     * so the boundary is 14000 ms, with integer division truncating.
     */
    private fun splitSubtitle(parts: Triple<String, String, Int>, toPair: Boolean = false) {
        trackHdEventButtonClick(R.string.statistic_mult_speakers, R.string.statistic_text_edit, R.string.statistic_split_2_lines)
        val cursor = subtitleAdapter.getCursorIndex()
        val selText = subtitleAdapter.getSelectedText()
        if (cursor > 0 && cursor < selText.length) {
            val subtitles = subtitleAdapter.getSubtitles()
            val multiSubtitle = subtitles[parts.third] as MultSubtitle
            val mergeSubtitles = mutableListOf<Subtitle>()

            // 按文字长度比例计算切分时间点
            val newTime = parts.first.length * (multiSubtitle.timeOut - multiSubtitle.timeIn) /
                    (parts.first.length + parts.second.length)
            val newOffsetTime = multiSubtitle.timeIn + newTime
            val newTimeString = SrtFile.formatTime(newOffsetTime)
            // The new second line takes id original+1 and inherits the speaker, the end time and
            // the start and end counts of the original.
            val tempSub = MultSubtitle().apply {
                id = multiSubtitle.id + 1
                startTime = newTimeString
                endTime = multiSubtitle.endTime
                timeIn = newOffsetTime
                timeOut = multiSubtitle.timeOut
                text = if (toPair) {
                    parts.second + "\n\n"
                } else {
                    "${parts.second}"
                }
                textLength = text.length
                speakerNum = multiSubtitle.speakerNum
                speakerName = multiSubtitle.speakerName
                colorIndex = multiSubtitle.colorIndex
                startCount = multiSubtitle.startCount
                endCount = multiSubtitle.endCount
            }
            mergeSubtitles.add(tempSub)
            // The original line is cut at the boundary, with endCount = startCount + the length of
            // the first part. Every id at or above the new id is raised by one, so splitting id 3
            // of 3,4,5 gives 3, new 4, 5, 6.
            for (sub in subtitles) {
                if (sub.id == multiSubtitle.id) {
                    sub.endTime = newTimeString
                    sub.timeOut = newOffsetTime
                    val firstText = if (toPair) {
                        parts.first + "\n\n"
                    } else {
                        "${parts.first}"
                    }
                    sub.text = firstText
                    sub.textLength = firstText.length
                    sub.endCount = sub.startCount + sub.textLength
                    mergeSubtitles.add(sub)
                }
                if (sub.id >= tempSub.id) {
                    sub.id++
                }
                sub.text = if (toPair) sub.text + "\n\n" else "${sub.text}"
                // Skips the original line, which was already added above.
                if (sub.id == multiSubtitle.id || sub.id == tempSub.id) {
                    continue
                }
                mergeSubtitles.add(sub)
            }
            subtitleAdapter.setSubtitles(mergeSubtitles.sortedBy { it.id })
            updateNavButtons(viewModel.getSelectedIndex())
            return
        }
        ToastUtils.showShortText(getString(R.string.please_locate_the_split_first))
    }

    /**
     * Toggles the single-line player and sets the label to match: paused text while playing, play
     * text otherwise.
     */
    private fun updatePlayText() {
        if (!audioPlayer.isPlaying()) {
            startAudioPlayback()
            binding.durationText.text = getString(R.string.float_status_paused)
        } else {
            audioPlayer.pause()
            binding.durationText.text = getString(R.string.play)
        }
    }

    private fun startAudioPlayback() {
        Logger.e("ProofEditActivity", "onStartPlayer ")
        if (!audioPlayer.isPlaying()) {
            audioPlayer.start()
        }
    }

    /**
     * Pauses the controller. The label change is launched on the lifecycle scope, so it runs on
     * the main thread and only while the activity is alive.
     */
    private fun pausePlayer() {
        Logger.e("ProofEditActivity", "pausePlayer")
        playbackController.pause()
        lifecycleScope.launch {
            binding.bottomPanel.text = getString(R.string.play)
        }
    }

    private fun startPlayer() {
        Logger.e("ProofEditActivity", "pausePlayer ")
        playbackController.start()
        lifecycleScope.launch {
            binding.bottomPanel.text = getString(R.string.float_status_paused)
        }
    }

    /**
     * Stops the controller first. If there are changes, each emission of the save flow sets
     * needLoadData and shows tipDialog, and dismissing tipDialog leaves the screen. With no
     * changes, the review screen is opened according to fromPage and this activity finishes.
     */
    internal fun saveSpeakerLinesIfNeed() {
        playbackController.stop()
        if (hasUnsavedChanges()) {
            lifecycleScope.launch {
                viewModel.saveSubtitles(ArrayList(getSubtitles()), srtPath, mFileExtItem.id.toLong()).collect {
                    needLoadData = true
                    tipDialog.show()
                }
            }
        } else {
            when (fromPage) {
                "AudioReviewActivity" -> {
                    GotoActivityUtil.gotoAudioReviewActivity(
                        this,
                        audioPath, mFileExtItem, false, EnPage.MULT_PROOF_EDIT_PAGE,
                        android.R.anim.fade_in, android.R.anim.fade_out, startTime
                    )
                }

                "ProofEditActivity" -> {
                    // Coming from ProofEditActivity, the file item is marked as speaker-split and
                    // persisted before the review screen opens.
                    mFileExtItem.setMultSpeakerSplit(true).update()
                    GotoActivityUtil.gotoAudioReviewActivity(
                        this,
                        audioPath, mFileExtItem, false, EnPage.MULT_PROOF_EDIT_PAGE,
                        android.R.anim.fade_in, android.R.anim.fade_out, startTime
                    )
                }

                else -> {
                    // The default path closes any open AudioReviewActivity before opening a new
                    // one, and uses no custom animations.
                    ActivityUtils.finishActivity(AudioReviewActivity::class.java)
                    GotoActivityUtil.gotoAudioReviewActivity(
                        this,
                        audioPath, mFileExtItem, false, EnPage.MULT_PROOF_EDIT_PAGE,
                        position = startTime
                    )
                }
            }
            finish()
        }
    }

    /**
     * Sends "need_load_data" and "is_switch" back to the caller with RESULT_OK.
     */
    private fun setResultIntent(needLoadData: Boolean, isSwitch: Boolean = false) {
        val intent = Intent().apply {
            putExtra("need_load_data", needLoadData)
            putExtra("is_switch", isSwitch)
        }
        setResult(RESULT_OK, intent)
    }

    /**
     * initData must run first. If it finished the activity, the view, listeners and player are not
     * set up.
     */
    fun init() {
        initData()
        if (isFinishing) return
        initView()
        bindClickListeners()
        initPlayer()
        preparePlayer()
    }

    /**
     * Returns the first and last completely visible rows. LinearLayoutManager gives -1 for both
     * when none are, and any valid index then counts as out of range and is scrolled to.
     */
    private fun getVisibleItemRange(): Pair<Int, Int> {
        val layoutManager = subtitleAdapter.recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
        return Pair(firstVisibleItem, lastVisibleItem)
    }

    /**
     * Subscribes to PlayerUseCase events of (state, position in seconds). State 0 is progress, 1
     * is ready and 2 is completion. It then loads audioPlayer, wires the seek bar and links the
     * speed and autoRepeat observables to the controller.
     */
    private fun initPlayer() {
        /**
         * 订阅播放状态
         */
        val disposable = repository.observeExisting(PlayerUseCase::class.java)
            .subscribe {
                val playerState = it.component1()
                val position = it.component2()
                when (playerState) {
                    // 播放进度
                    0 -> {
                        playPosition = position.toDouble()
                        tickCount++
                        loopCount++
                        if (tickCount % 5 == 0) tickCount = 0
                        if (loopCount % 50 == 0) loopCount = 0

                        // 播放到当前选中字幕结尾时暂停
                        subtitleAdapter.getSelectedSubtitle()?.let { sub ->
                            val subtitleEnd = sub.timeOut / 1000F
                            // Both values are in seconds. With timeOut 15000, on a fifth tick at
                            // 15.02 s the player pauses and seeks back to 15.0.
                            if (position >= subtitleEnd && tickCount == 0) {
                                audioPlayer.pause()
                                audioPlayer.seekTo(subtitleEnd)
                                binding.durationText.text = getString(R.string.play)
                            }
                        }

                        if (loopCount == 0) {
                            // 自动滚动到对应条目
                            if (!isEditing) {
                                val list = subtitleAdapter.getSubtitles()
                                // Picks the first line whose span covers the position. indexOf
                                // returns -1 when none does, and the range check then skips
                                // selection.
                                val playing = list.firstOrNull { sub ->
                                    sub.timeIn / 1000F <= position && sub.timeOut / 1000F >= position
                                }
                                val index = list.indexOf(playing)
                                if (index >= 0 && index < list.size) {
                                    subtitleAdapter.selectPosition(index)
                                    val visibleRange = getVisibleItemRange()
                                    if (index > visibleRange.second || index < visibleRange.first) {
                                        binding.pageList.scrollToPosition(index)
                                    }
                                }
                            }
                            playbackController.updatePosition(position)
                            // Example: 30 s into 120000 ms gives 30 / 120 = 0.25, so progress 25.
                            // The bar is left alone while the user is pressing it.
                            progressRatio = position / (audioDuration / 1000F)
                            progress = (progressRatio * 100F).toInt()
                            if (!binding.progressBar.isPressed) {
                                binding.progressBar.progress = progress
                            }
                        }
                    }

                    // 播放准备完成
                    1 -> {
                        // When the player is ready, it seeks to the launch position converted from
                        // ms to seconds.
                        audioPlayer.seekTo(curTime / 1000F)
                        playbackController.updatePosition(position)
                        playbackController.positionLive.value = audioDuration / 1000F
                    }

                    // 播放结束
                    2 -> {
                        Logger.i("ProofEditActivity", "onPlayerCompletion")
                        binding.bottomPanel.text = getText(R.string.play)
                    }
                }
            }
        addDisposable(disposable)

        audioPlayer.setAudioSource(audioPath)

        // Only changes made by the user go to the throttle. On release, the final value is flushed
        // so the last position is applied.
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress_: Int, fromUser: Boolean) {
                if (fromUser) {
                    timeSeekUtil.updateProgress(progress_)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                timeSeekUtil.flushProgress(seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
        })

        // Each throttled percent seeks the controller. If it is not playing, the label is reset to
        // play.
        timeSeekUtil.intProgress.observe(this) { progress ->
            if (!playbackController.isPlaying) {
                binding.bottomPanel.text = getString(R.string.play)
            }
            playbackController.seekToPercent(progress.toFloat())
        }

        // Setting the same value from inside the callback does not notify again, because
        // ObservableField only notifies when the value changes.
        viewModel.speed.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                viewModel.speed.get()?.let { speed ->
                    viewModel.speed.set(speed)
                    // Posted, as preparePlayer sets the speed before the controller has its audio.
                    binding.root.post { playbackController.setSpeed(PlayerSettings.getInstance().getSpeed(speed)) }
                }
            }
        })

        // Each autoRepeat change is handed to playbackController.setMuted.
        viewModel.autoRepeat.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                viewModel.autoRepeat.get()?.let { autoRepeat ->
                    Logger.e("ProofEditActivity", "setAutoRepeat :$autoRepeat")
                    playbackController.setMuted(autoRepeat)
                }
            }
        })

        // Seeded from the stored loop setting. The callback above fires only if this differs from
        // the current value.
        viewModel.autoRepeat.set(settings.isPlayerLoop)
    }

    /**
     * 根据选中位置更新上下合并按钮的可用状态
     */
    private fun updateNavButtons(selectedIndex: Int) {
        // Merge-up needs a row above and merge-down needs a row below. With 5 lines, index 0
        // disables up and index 4 disables down.
        binding.labelText.isEnabled = selectedIndex > 0
        binding.nameText.isEnabled = selectedIndex < subtitleAdapter.getSubtitleCount() - 1
    }

    /**
     * 超时后检查字幕是否已加载
     */
    private fun waitForSubtitles(timeoutMillis: Long = 60000L): Flow<Boolean> = flow {
        delay(timeoutMillis)
        emit(subtitleAdapter.getSubtitles().isNotEmpty())
    }

    /**
     * Re-selecting the current row does nothing. Otherwise the row's start and end in ms are
     * recorded, audioPlayer seeks to the start and plays, and the PlayerUseCase subscription later
     * pauses it at the row's end.
     */
    override fun onItemSelected(position: Int) {
        if (viewModel.getSelectedIndex() == position) {
            return
        }
        trackHdEventButtonClick(R.string.statistic_mult_speakers, R.string.statistic_text_edit)
        viewModel.setSelectedIndex(position)
        try {
            val subtitle = subtitleAdapter.getSubtitles()[position]
            mCurrentSubTitle = subtitle
            audioPlayer.seekTo(subtitle.timeIn / 1000F)
            endTime = subtitle.timeOut
            startTime = subtitle.timeIn
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        startAudioPlayback()
        binding.durationText.text = getString(R.string.float_status_paused)
        subtitleAdapter.getSelectedSubtitle()?.let { subtitle ->
            playbackController.updatePosition(subtitle.timeIn / 1000F)
        }
        updateNavButtons(position)
    }

    private fun dismissSwitchDialog() {
        DialogUtils.dismiss(switchDialog)
    }

    /**
     * Leaves without saving. Coming from ProofEditActivity, it clears the split flag; it then
     * reopens the review screen if a reload is needed, else restores the old speakers and
     * subtitles, else simply finishes. Coming as a tool entry from AudioReviewActivity, it returns
     * to the main activity. Any other way out sets the result and goes back.
     */
    internal fun backNoModified() {
        if (fromPage == "ProofEditActivity") {
            mFileExtItem.setMultSpeakerSplit(false).update()
            if (needLoadData) {
                mFileExtItem.setMultSpeakerSplit(true).update()
                GotoActivityUtil.gotoAudioReviewActivity(
                        this,
                    audioPath, mFileExtItem, false, EnPage.MULT_PROOF_EDIT_PAGE,
                    android.R.anim.fade_in, android.R.anim.fade_out, startTime
                )
                finish()
            } else if (::mOldSubtitles.isInitialized) {
                // 恢复原来的说话人和字幕
                lifecycleScope.launch {
                    // zip waits for both the speaker restore and the subtitle save, and catch
                    // turns a failure into an emission, so the screen finishes either way.
                    viewModel.restoreSpeakers(mFileExtItem.id.toLong())
                        .zip(viewModel.saveSubtitles(mOldSubtitles as ArrayList<Subtitle>, srtPath, mFileExtItem.id.toLong())) { _, _ -> true }
                        .catch { emit(false) }
                        .collect { finish() }
                }
            } else {
                finish()
            }
        } else if (fromPage == "AudioReviewActivity" && isToolEntry) {
            GotoActivityUtil.gotoMainActivity(this)
            // Tells listeners to refresh the file list after returning to the main activity.
            BroadcastSender.sendUpdateFileList()
            finish()
        } else {
            // The result is set before going back, so the caller knows whether a reload is needed.
            setResultIntent(needLoadData)
            onBackPressedDispatcher.onBackPressed()
        }
        // The controller is stopped on every branch.
        playbackController.stop()
    }

    /**
     * Each item must be a MultSubtitle, or the cast throws. Texts are trimmed in place, and the
     * same items become both the view model's origin for change checks and the adapter's list.
     */
    private fun applySubtitles(subList: List<Subtitle>) {
        val list = mutableListOf<Subtitle>()
        for (subTitle in subList) {
            val newSub: Subtitle = subTitle as MultSubtitle
            newSub.text = subTitle.text.trim()
            list.add(newSub)
        }
        viewModel.setOriginSubtitles(list)
        subtitleAdapter.setSubtitles(list.toList())
    }

    /**
     * Reads the lines for this file from SpeakerRepo, honouring isMultiSpeaker and trimming, and
     * shows them.
     */
    fun loadSubtitles() {
        subtitleList = SpeakerRepo.collectSubtitles(
            mFileExtItem.id.toLong(), srtPath, isMultiSpeaker,
            trim = true
        )
        applySubtitles(subtitleList)
    }

    /**
     * Loads the audio into the controller on the lifecycle scope and keeps the job.
     */
    fun preparePlayer() {
        val speed = settings.playerSpeed
        // Speed is published to the view model before the audio loads; its callback hands the speed
        // to the controller once loaded.
        viewModel.speed.set(speed)
        playerJob = playbackController.loadAudio(lifecycleScope, audioPath, 100)
    }

    /**
     * Returns a new mutable list holding the adapter's current line objects.
     */
    internal fun getSubtitles() = subtitleAdapter.getSubtitles().toMutableList()

    /**
     * 在末尾追加一个新的说话人
     */
    internal fun createSpeakerList(
        adapter: SpeakerAdapter,
        newSpeakerName: String,
        color: Int,
    ): MutableList<SpeakerItem> {
        // The new speaker's number is the last row's number plus one, or 0 when the list is empty.
        // Rows numbered 0, 1, 4 give 5, since the last row is used rather than the largest. The
        // new row is appended unselected.
        val allSpeakers = adapter.items.toMutableList()
        val newSpeaker = if (allSpeakers.isEmpty()) {
            SpeakerItem(0, newSpeakerName, false, color)
        } else {
            val lastSpeaker = allSpeakers[allSpeakers.size - 1]
            SpeakerItem(lastSpeaker.speakerNum + 1, newSpeakerName, false, color)
        }
        allSpeakers.add(newSpeaker)
        return allSpeakers
    }
}
