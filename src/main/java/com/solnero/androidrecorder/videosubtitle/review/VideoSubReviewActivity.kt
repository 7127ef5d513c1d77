/*
 * Plays the video named by the key.data extra in an ExoPlayer and lists its subtitle entries,
 * which come from flows of VideoSubReviewViewModel and follow the play position. Recognition goes
 * through a language picker, then viewModel.video2Audio. Its result arrives as a
 * RecognizeResultCase from the injected UseCaseRegistry and sets srtPath, the one piece of state
 * saved across instance state. Export writes viewModel.subtitles to an SRT file, and burning
 * writes a temporary SRT and then runs burnSubtitlesCoroutine. Collector, listener and handler
 * classes get this activity and work through its public peek*, call* and on*Confirmed members, so
 * those members make up its outside contract.
 */
package com.solnero.androidrecorder.videosubtitle.review

import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.UseCaseRegistry
import app.databinding.ActivityVideoSubReviewBinding
import app.language.RecognizeLanguageManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.module.main.dialog.LanguagePicker
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog
import com.solnero.androidrecorder.view.dialog.FourButtonDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import storage.AppFolders
import ui.toast.ToastManager
import java.io.File
import javax.inject.Inject

/**
 * Video subtitles: the chosen video (key.data, duration key.arg) plays at the top; its sound track
 * is extracted and recognized into an SRT whose entries are listed (the one under the play
 * position highlighted). The entries can be exported as an SRT file (subtitleText) or burnt into a
 * copy of the video (titleText); the name field names both.
 */
@AndroidEntryPoint
class VideoSubReviewActivity : Hilt_VideoSubReviewActivity() {
    /**
     * Inflated the first time it is read, which is the setContentView call in onCreate.
     */
    val mBinding: ActivityVideoSubReviewBinding by lazy { ActivityVideoSubReviewBinding.inflate(layoutInflater) }

    /**
     * Scoped to this activity's ViewModelStore, so it survives a configuration change but not
     * process death; onCreate reloads the table for that case.
     */
    val viewModel: VideoSubReviewViewModel by viewModels()

    /** Where the recognizer of this screen reports its results. */
    @Inject
    lateinit var transientDataProvider: UseCaseRegistry

    /** Asks before a running recognition is cancelled. */
    var recognizeCancelDialog: OkCancelDialog? = null

    /**
     * The anonymous provider overrides nothing, so the adapter gets only the interface's default
     * durations.
     */
    private val subtitleAdapter = SubtitleDurationAdapter(object : SubtitleDurationAdapter.DurationProvider {})

    /**
     * Built in onCreate; pausePlayback checks isInitialized before using it, while onDestroy
     * releases it unconditionally.
     */
    private lateinit var exoPlayer: ExoPlayer

    private var sourcePath = ""
    /**
     * Empty until a recognition succeeds or a saved state restores it; craftText and
     * peekStartRecognize both test it for emptiness.
     */
    private var srtPath = ""
    private var savedTitle = ""
    /**
     * The base of every exported or burnt file name (see outputName); editor results and
     * setFileName can change it.
     */
    private var fileName = ""
    private var recognizeResult: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        sourcePath = intent.getStringExtra("key.data").orEmpty()
        fileName = File(sourcePath).nameWithoutExtension
        savedTitle = fileName
        // The value comes back from onSaveInstanceState, so a recreated page keeps its recognized
        // SRT and peekStartRecognize does not run again.
        srtPath = savedInstanceState?.getString("key.srtPath").orEmpty()

        exoPlayer = ExoPlayer.Builder(this).build()
        mBinding.playerView.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(android.net.Uri.fromFile(File(sourcePath))))
        // The player is prepared but not started; ExoPlayer waits for playWhenReady, which
        // defaults to false.
        exoPlayer.prepare()

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = subtitleAdapter
        mBinding.controls.subtitleEditText.setText(fileName)
        mBinding.controls.subtitleEditText.addTextChangedListener(SubtitleTextWatcher(this))

        mBinding.backButton.setOnClickListener { onBackPressed() }
        mBinding.controls.icon.setOnClickListener {
            // One button toggles the task: while recognition runs it asks to cancel, otherwise it
            // starts a new recognition.
            if (viewModel.isVoice2SrtProcessing) showRecognizeCancelDialog() else runRecognizeCoroutine()
        }
        mBinding.subtitleText.setOnClickListener { exportSrt() }
        mBinding.titleText.setOnClickListener { burnSubtitles() }
        // ---- the subtitle editor: once an SRT exists, edit its entries; a save reloads them and names the page ----
        val craftLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            // The editor was handed srtPath, so reloading that same file brings its saved edits
            // into the list.
            viewModel.loadSubtitles(srtPath)
            // A blank title from the editor is ignored, and the current name stays.
            result.data?.getStringExtra("title_filename")?.takeIf { it.isNotBlank() }?.let {
                setFileName(it)
                mBinding.controls.subtitleEditText.setText(it)
            }
        }
        mBinding.craftText.setOnClickListener {
            // The editor needs an SRT file, so nothing opens before recognition has produced or
            // restored one.
            if (srtPath.isEmpty()) {
                ToastManager.showTextResource(R.string.video_sub_no_subtitles)
                return@setOnClickListener
            }
            // Playback stops before leaving. The current position is passed for both position
            // arguments of createIntent.
            pausePlayback()
            craftLauncher.launch(com.solnero.androidrecorder.videosubtitle.craft.VideoSubCraftActivity.createIntent(this, sourcePath,
                srtPath, exoPlayer.currentPosition, exoPlayer.currentPosition, "", outputName()))
        }
        // ---- end subtitle editor ----

        viewModel.setupFonts(this)
        // The subtitle table holds the entries of the video on screen only.
        if (savedInstanceState == null) {
            // On a fresh start the table is cleared, so entries left from another video never show
            // here.
            viewModel.deleteSubtitles()
        } else if (srtPath.isNotEmpty() && viewModel.subtitles.value.isEmpty()) {
            // A restored process has a new view model: the kept table refills the list.
            viewModel.loadSubtitles(srtPath)
        }
        // The collectors start only after exoPlayer exists, because the highlight flow is built
        // from it.
        collectViewModel()
        observeRecognizeResult()
        mBinding.root.post(activityRunnable())
    }

    private fun collectViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // All of these run only while the page is at least STARTED; repeatOnLifecycle
                // cancels them on stop and launches them again on start.
                launch { viewModel.subtitles.collect { subtitleAdapter.setList(it) } }
                launch {
                    viewModel.currentHighlightedSubtitleFlow(exoPlayer).collect {
                        // A negative index means no entry covers the play position, so the
                        // highlight is cleared with null.
                        subtitleAdapter.setSelectedPosition(if (it >= 0) it else null)
                    }
                }
                launch { collectRecognizeDialogEventsCoroutine() }
                launch { collectDismissRecognizeEventsCoroutine() }
                launch { collectBurnDialogEventsCoroutine() }
                launch { collectToastEventsCoroutine() }
                launch { MessageStateCollector(this@VideoSubReviewActivity).collect() }
                launch { PathStateCollector(this@VideoSubReviewActivity).collect() }
                launch { RefreshStateCollector(this@VideoSubReviewActivity).collect() }
                launch { TextStateCollector(this@VideoSubReviewActivity).collect() }
                launch { ProgressStateCollector(this@VideoSubReviewActivity).collect() }
                launch { collectUpdateEventsCoroutine() }
            }
        }
    }

    /** The recognition of the extracted sound track ends in a RecognizeResultCase for its item. */
    private fun observeRecognizeResult() {
        // The subscription is kept in recognizeResult so that onDestroy can dispose it.
        recognizeResult = transientDataProvider.observeRemoved(RecognizeResultCase::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { case ->
                val item = viewModel.selectedItem ?: return@subscribe
                // A result counts only when an item is selected and the ids match; results for
                // other items are dropped.
                if (case.item.id != item.id) return@subscribe
                when (case.type) {
                    EnResultStatus.SUCCESS -> {
                        callDismissRecognizeDialogs()
                        // A success without a file closes the dialogs but leaves srtPath as it
                        // was.
                        val srt = case.file ?: return@subscribe
                        // srtPath is set before recognizeResultCoroutine runs, so that code and a
                        // later onSaveInstanceState both see the new file.
                        srtPath = srt.absolutePath
                        recognizeResultCoroutine(this)
                    }
                    EnResultStatus.FAIL -> {
                        callDismissRecognizeDialogs()
                        ToastManager.showNonEmptyMessage(case.throwable.message)
                    }
                    else -> {}
                }
            }
    }

    /** Starts recognition once, when the page first shows. */
    internal fun peekStartRecognize() {
        // Both guards keep this from starting a second recognition over a restored SRT or one
        // already running.
        if (srtPath.isEmpty() && !viewModel.isVoice2SrtProcessing) runRecognizeCoroutine()
    }

    private val languagePicker by lazy { LanguagePicker(this) }

    /** The recognition language is asked first (the picker opens on the one chosen last). */
    internal fun invokeRecognize() {
        // The language is stored and set on the view model before video2Audio, so the following
        // recognition uses it; the two other picker callbacks do nothing.
        languagePicker.show({ _, bean ->
            RecognizeLanguageManager().saveSelectedLanguage(bean)
            viewModel.recognizeLanguage = bean.language
            viewModel.video2Audio(File(sourcePath))
        }, {}, {})
    }

    /**
     * The default item is read at call time, so it is the item selected when the dialog opens.
     */
    private fun showRecognizeCancelDialog(item: FileExtItem? = viewModel.selectedItem) {
        // One dialog is created and reused; its callback is replaced on every show so that it
        // names the current item.
        val dialog = recognizeCancelDialog ?: OkCancelDialog(this).also { recognizeCancelDialog = it }
        dialog.setContent(getString(R.string.video_sub_cancel_recognize))
            .setCallback(CancelRecognizeDialogListener(this, item))
        DialogUtils.show(dialog)
    }

    fun callDismissRecognizeDialogs() {
        DialogUtils.dismiss(recognizeDialog)
        DialogUtils.dismiss(recognizeCancelDialog)
    }

    fun callDismissBurnDialogs() {
        DialogUtils.dismiss(burnDialog)
        DialogUtils.dismiss(peekBurnCancelDialog)
    }

    /** A burnt video is saved: the media store is told about it. */
    fun callSaveVideo(path: String) {
        viewModel.exportFilePath = path
        // The burnt file is reported with the video/mp4 type and no completion callback.
        MediaScannerConnection.scanFile(this, arrayOf(path), arrayOf("video/mp4"), null)
    }

    fun setSavedTitle(title: String) {
        savedTitle = title
    }

    fun setFileName(name: String) {
        fileName = name
    }

    /**
     * A name field that is cleared or blank falls back to the video's own file name.
     */
    private fun outputName(): String = fileName.ifBlank { File(sourcePath).nameWithoutExtension }

    private fun exportSrt() {
        val subtitles = viewModel.subtitles.value
        if (subtitles.isEmpty()) {
            ToastManager.showTextResource(R.string.video_sub_no_subtitles)
            return
        }
        // The path is the SRT folder plus the name plus .srt, so exporting twice under one name
        // targets the same path.
        val path = AppFolders.getSrtFolder() + File.separator + outputName() + ".srt"
        lifecycleScope.launch {
            File(path).parentFile?.mkdirs()
            viewModel.writeSrtFile(path, subtitles)
            viewModel.exportFilePath = path
            ToastManager.showTextResource(R.string.video_sub_export_success)
        }
    }

    private fun burnSubtitles() {
        val subtitles = viewModel.subtitles.value
        if (subtitles.isEmpty()) {
            ToastManager.showTextResource(R.string.video_sub_no_subtitles)
            return
        }
        pausePlayback()
        // Both temp files have fixed names in cacheDir, so each burn reuses them.
        val subtitlePath = File(cacheDir, "burn_subtitles.srt").absolutePath
        burnTempPath = File(cacheDir, "burn_subtitles.mp4").absolutePath
        // The output joins the name and AppFolders.generateFileName() with an underscore; for
        // example a name of trip gives trip_ followed by the generated part and .mp4.
        burnOutputPath = AppFolders.getExclusiveVideoFolder() + File.separator + outputName() + "_" +
            AppFolders.generateFileName() + ".mp4"
        // a cancelled burn deletes this incomplete file
        viewModel.exportFilePath = burnTempPath
        // The job is kept in the public burnJob so that classes holding this activity can reach
        // the running burn.
        burnJob = lifecycleScope.launch {
            // The SRT must be written and the output folder created before the burn reads one and
            // writes into the other.
            viewModel.writeSrtFile(subtitlePath, subtitles)
            File(burnOutputPath).parentFile?.mkdirs()
            burnSubtitlesCoroutine(subtitlePath)
        }
    }

    fun pausePlayback() {
        if (::exoPlayer.isInitialized) exoPlayer.pause()
    }

    fun finishPage() {
        // Running recognition and burn are cancelled before finishing, so neither task is left
        // behind the closed page.
        if (viewModel.isVoice2SrtProcessing) viewModel.cancelVideo2AudioTask(viewModel.selectedItem)
        if (viewModel.isExportRunning) viewModel.cancelBurnTask()
        finish()
    }

    // ---- review satellites' members ----
    val peekViewModel: VideoSubReviewViewModel get() = viewModel
    /**
     * Read-only views of private state for the classes that receive this activity.
     */
    val peekSourcePath: String get() = sourcePath
    val peekSrtPath: String get() = srtPath

    /** The running burn's start (writing its SRT, then the ffmpeg burn), its output and temp file. */
    var burnJob: Job? = null
    /**
     * Both stay empty until the first burn sets them.
     */
    var burnOutputPath = ""
    var burnTempPath = ""

    /** Asks before a running burn is cancelled (BurnSubtitlesDialogListener). */
    var peekBurnCancelDialog: OkCancelDialog? = null
    /**
     * These dialogs are created on first show and then reused; exitDialog is instead rebuilt on
     * every back press.
     */
    private var recognizeDialog: TaskProgressDialog? = null
    private var burnDialog: TaskProcessingDialog? = null
    private var exitDialog: FourButtonDialog? = null

    /** Recognition runs: its progress dialog; a tap on its title asks to cancel (TrimDialogListener). */
    fun peekShowRecognizeDialog() {
        val dialog = recognizeDialog ?: TaskProgressDialog(this).also { recognizeDialog = it }
        // Each show resets the bar to 0, so a reused dialog never starts at an old value.
        dialog.setListener(TrimDialogListener(this)).setProgressAndRefresh(0)
        DialogUtils.show(dialog)
    }

    fun callUpdateRecognizeProgress(progress: Int) {
        recognizeDialog?.setProgressAndRefresh(progress)
    }

    fun onTrimConfirmed(item: FileExtItem?) {
        showRecognizeCancelDialog(item)
    }

    /** A burn runs: its progress dialog; its button asks to cancel (SecondaryDialogListener). */
    fun peekShowBurnDialog() {
        val dialog = burnDialog ?: TaskProcessingDialog(this).also { burnDialog = it }
        dialog.setListener(SecondaryDialogListener(this)).setProgressAndRefresh(0)
        DialogUtils.show(dialog)
    }

    fun peekUpdateValue(value: Int, smooth: Boolean) {
        burnDialog?.setProgressAndRefresh(value)
    }

    fun onSecondaryConfirmed(item: FileExtItem?) {
        // Without a running burn, the cancel prompt does not open.
        if (!viewModel.isExportRunning) return
        val dialog = peekBurnCancelDialog ?: OkCancelDialog(this).also { peekBurnCancelDialog = it }
        dialog.setContent(getString(R.string.video_sub_cancel_burn)).setCallback(BurnSubtitlesDialogListener(this))
        DialogUtils.show(dialog)
    }

    fun peekDismissBurnDialogs() {
        callDismissBurnDialogs()
    }

    /** Back with subtitles on screen asks first: export SRT, burn, exit now or stay (DialogButtonHandler). */
    override fun onBackPressed() {
        // With no entries there is nothing to lose, so the page closes at once, and finishPage
        // still cancels any running task.
        if (viewModel.subtitles.value.isEmpty()) {
            finishPage()
            return
        }
        // The previous exit dialog is dismissed before it is replaced, so two never stay open.
        DialogUtils.dismiss(exitDialog)
        exitDialog = FourButtonDialog(
            this, ThreeButtonDialogConfig(R.string.exit_dialog_subtitle_not_save, R.array.video_sub_exit_choices),
            DialogButtonHandler(this)
        )
        DialogUtils.show(exitDialog)
    }

    fun dismissExitDialog() {
        DialogUtils.dismiss(exitDialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the SRT path is saved; the entries themselves come back from the subtitle table
        // (see onCreate).
        outState.putString("key.srtPath", srtPath)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the page leaves the foreground.
        pausePlayback()
    }

    override fun onDestroy() {
        // The result subscription ends before the player is released, and the superclass call
        // comes last.
        recognizeResult?.dispose()
        exoPlayer.release()
        super.onDestroy()
    }
}
