/*
 * Shows one recording's detail page, with its title, player and transcript pages. It reads the
 * arguments from the intent, reloads the recording's row through FileExtItemDbUtil and stores it
 * in the view model before it builds the title bar, the pager and the player. Transcription is
 * driven by two view-model flows: a language request opens the picker, and a start event starts
 * transcription and then polls the database until the row reaches a final state. Renaming happens
 * only through the back button. The file is renamed first, then the row is updated, then the copy
 * in the exclusive folder is renamed. The task classes at the end are suspend function objects
 * that take a CoroutineScope and are launched from the activity's lifecycleScope.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.UseCaseRegistry
import app.databinding.MainBinding
import app.srt.SrtParser
import app.subtitle.span.Feature
import app.util.Logger
import com.flyco.tablayout.listener.CustomTabEntity
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.network.request.login.LoginModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import storage.StoragePathProvider
import javax.inject.Inject
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EditDetailResultCase
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.record.fragment.AIPolishFragment
import com.solnero.androidrecorder.module.record.fragment.AISummaryFragment
import com.solnero.androidrecorder.module.record.fragment.AudioReviewFragment
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.dialog.LanguagePicker
import app.sdk.HarmonyChecker
import app.util.FileNameUtils
import app.srt.SrtFile
import app.subtitle4.SrtUtils
import security.digest.SubtitleTextUtil
import storage.AudioFileUtils
import ui.toast.ToastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import java.io.File

/**
 * Each call builds new fragment instances. The order matches the tab titles in initPages
 * (transcript, summary, polish), so pager position i and tab i are the same page.
 */
private val fragmentsProvider: () -> List<BaseFragment> = {
        listOf(
            AudioReviewFragment.newInstance(),
        AISummaryFragment.newInstance(),
            AIPolishFragment.newInstance(),
        )
    }

/**
 * The audio detail page of one recording: its name in the title bar (renamed on leaving), the
 * player (play, pause, stop), and the pages of the recording (transcript, AI summary, AI polish) in
 * a pager under a tab bar. Transcription runs when a page asks the view model for it and its result
 * is read back into the view model; an edited transcript coming back from proofreading is written
 * to the recording's SRT. Opened by GotoActivityUtil.startAudioReviewActivity through createIntent.
 */
@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity() {

    companion object {
        private const val TAG = "AudioReviewActivity"
        const val KEY_ARG = "key.data"
        const val KEY_ITEM = "key.item"
        const val KEY_POSITION = "key.position"
        const val KEY_ENTRY_TYPE = "key.entry_type"

        /**
         * JvmOverloads gives Java callers overloads without position and entryType. A position of
         * 0 means no seek, because initPlayer only seeks when the position is greater than 0. arg
         * and item travel as Serializable extras, which onCreate reads back with
         * getSerializableExtra.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            arg: AudioReviewArgItem,
            item: FileExtItem,
            position: Long = 0,
            entryType: Int = 0
        ): Intent = Intent(context, AudioReviewActivity::class.java)
            .putExtra(KEY_ARG, arg)
            .putExtra(KEY_ITEM, item)
            .putExtra(KEY_POSITION, position)
            .putExtra(KEY_ENTRY_TYPE, entryType)

        /**
         * These static entry points let code outside the class reach the private confirmRename and
         * enterTitleEdit.
         */
        @JvmStatic
        fun callConfirmRename(activity: AudioReviewActivity) = activity.confirmRename()

        @JvmStatic
        fun callEnterTitleEdit(activity: AudioReviewActivity) = activity.enterTitleEdit()
    }

    // Written by AudioReviewActivityInjector.
    @Inject @JvmField var audioReviewDialogsViewModel: AudioReviewDialogsViewModel? = null
    @Inject @JvmField var fileManager: StoragePathProvider? = null
    @Inject @JvmField var autoSplitModel: AutoSplitModel? = null
    @Inject @JvmField var loginModel: LoginModel? = null

    lateinit var binding: MainBinding
    /**
     * viewModels() scopes one AudioReviewViewModel to this activity, and it survives configuration
     * changes.
     */
    val viewModel: AudioReviewViewModel by viewModels()
    /**
     * An alias for the inherited repository registry. onResume and EditResultUpdateTask look in it
     * for an EditDetailResultCase.
     */
    val eventTracker: UseCaseRegistry get() = repository

    /** The name typed in the title bar; the file takes it when the page is left. */
    var currentName = ""

    /**
     * A tab entry that carries only a title; both icon ids are 0.
     */
    private class TabTitle(private val title: String) : CustomTabEntity {
        override fun getTabTitle(): String = title
        override fun getTabSelectedIcon(): Int = 0
        override fun getTabUnselectedIcon(): Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are required. If either is missing or has the wrong type, the activity
        // finishes before the view model gets any state, and every init step below depends on that
        // state.
        val arg = intent.getSerializableExtra(KEY_ARG) as? AudioReviewArgItem
        val extra = intent.getSerializableExtra(KEY_ITEM) as? FileExtItem
        if (arg == null || extra == null) {
            finish()
            return
        }
        // The page works from the row returned by queryNewestItemData, not from the item copy
        // carried in the intent.
        val item = FileExtItemDbUtil.queryNewestItemData(extra)
        viewModel.mAudioReviewArgItem = arg
        viewModel.fileExtItem = item
        viewModel.enPage = arg.page
        viewModel.entryPoint = arg.entryPoint
        Logger.debug(TAG, "open ${item.filePath}")
        initTitleBar(item)
        initPages()
        initPlayer(item, intent.getLongExtra(KEY_POSITION, 0))
        subscribeRecognize()
        audioReviewDialogsViewModel?.checkAndShowError(this)
    }

    override fun onResume() {
        super.onResume()
        // An edited transcript handed back by proofreading is applied once.
        if (eventTracker.isRegistered(EditDetailResultCase::class.java)) {
            // The current progress percent is captured now, and the task restores it after the
            // subtitles are reloaded.
            lifecycleScope.launch { EditResultUpdateTask(this@AudioReviewActivity, viewModel.playerModel.progressPercent).invoke(this) }
        }
    }

    override fun onPause() {
        // Pausing here keeps playback from running while the page is not in the foreground.
        viewModel.playerModel.pause()
        super.onPause()
    }

    override fun onDestroy() {
        viewModel.playerModel.stop()
        audioReviewDialogsViewModel?.onDestroy()
        super.onDestroy()
    }

    private fun initTitleBar(item: FileExtItem) {
        // The name starts as the file name without its extension, for example "/rec/Meeting.m4a"
        // gives "Meeting". confirmRename compares against the same form, so leaving without typing
        // renames nothing.
        currentName = File(item.filePath.orEmpty()).nameWithoutExtension
        binding.includedTab.titleInput.setText(currentName)
        binding.includedTab.titleInput.addTextChangedListener(SearchTextWatcher(this))
        binding.includedTab.titleInput.setOnClickListener { EnterTitleEditAction(this).invoke() }
        // The rename is attempted before finish, so the typed name is committed only through this
        // button.
        binding.includedTab.backButton.setOnClickListener { ConfirmRenameAction(this).invoke(); finish() }
        binding.titleText.text = currentName
    }

    private fun initPages() {
        val titles = arrayListOf<CustomTabEntity>(
            TabTitle(getString(R.string.audio_review_tab_text)),
            TabTitle(getString(R.string.ai_summary)),
            TabTitle(getString(R.string.audio_review_tab_polish)),
        )
        binding.tabLayout.setTabData(titles)
        binding.tabLayout.setOnTabSelectListener(TabSelectListener(binding))
        // The pages are created once and kept in this list, so createFragment returns the same
        // instance every time for a given position.
        val pages = fragmentsProvider()
        binding.viewPager.adapter = object : androidx.viewpager2.adapter.FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]
        }
    }

    private fun initPlayer(item: FileExtItem, position: Long) {
        val player = viewModel.playerModel
        val path = item.filePath.orEmpty()
        lifecycleScope.launch {
            // Joining the load job means the seek and the play-state display happen only after the
            // audio has loaded.
            player.loadAudio(this, path, 100).join()
            // The position is in milliseconds. For example, 90500 becomes 90.5 seconds before it
            // is passed to updatePosition.
            if (position > 0) player.updatePosition(position / 1000f)
            showPlayState()
        }
        binding.includedTab.playButton.setOnClickListener { player.start(); showPlayState() }
        binding.includedTab.pauseButton.setOnClickListener { player.pause(); showPlayState() }
        // After a stop, the same path is loaded again, so the play button has a loaded source to
        // start.
        binding.includedTab.stopButton.setOnClickListener {
            player.stop()
            lifecycleScope.launch { player.loadAudio(this, path, 100).join(); showPlayState() }
        }
    }

    private fun showPlayState() {
        val playing = viewModel.playerModel.isPlaying
        // The play and pause buttons swap visibility, so exactly one of them shows for the current
        // state.
        binding.includedTab.playButton.visibility = if (playing) android.view.View.GONE else android.view.View.VISIBLE
        binding.includedTab.pauseButton.visibility = if (playing) android.view.View.VISIBLE else android.view.View.GONE
        binding.includedTab.statusText.text = getString(if (playing) R.string.playing else R.string.audio_review_paused)
    }

    /**
     * A page's "to text" asks the view model; the recording is sent to transcription in the language
     * chosen there (a "to text" request first asks it in the language picker). The transcriber writes the outcome to the recording's database row (state "1"
     * with the SRT path, or "-1"), which other screens read as well; once it is there, the SRT is
     * read into the view model's subtitles and text.
     */
    private val languagePicker by lazy { LanguagePicker(this) }

    /**
     * Each collector runs in its own coroutine, because collect suspends for as long as its flow
     * is collected.
     */
    private fun subscribeRecognize() {
        lifecycleScope.launch {
            viewModel.recognizeLanguageDialog.collect {
                // On a selection, the language is stored and a speech-recognition check is
                // requested. The two empty lambdas leave the picker's other outcomes without any
                // action.
                languagePicker.show({ _, bean ->
                    viewModel.onLanguageSelected(bean)
                    viewModel.check4Audio2Text(Feature.SPEECH_RECOGNITION)
                }, {}, {})
            }
        }
        lifecycleScope.launch {
            viewModel.check4Audio2TextEvent.collect { feature ->
                viewModel.updateRecognizeFeature(feature)
                viewModel.updateTranscribing(true)
                viewModel.onStartAudio2Srt(feature)
                viewModel.startTranscription(viewModel.fileExtItem, viewModel.recognizeLanguage, viewModel.recorderItem)
                // Polling runs in a separate coroutine, so this collector stays free to receive
                // later events.
                lifecycleScope.launch { awaitRecognizeResult() }
            }
        }
    }

    /**
     * The loop waits 500 ms, then reads the newest row on the IO dispatcher. Only the final states
     * "1" and "-1" end it. Any other state keeps it looping until lifecycleScope is cancelled with
     * the activity.
     */
    private suspend fun awaitRecognizeResult() {
        while (true) {
            kotlinx.coroutines.delay(500)
            val item = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                FileExtItemDbUtil.queryNewestItemData(viewModel.fileExtItem)
            }
            if (item.state == "1" || item.state == "-1") {
                onRecognizeResult(item)
                return
            }
        }
    }

    private fun onRecognizeResult(item: FileExtItem) {
        // The polled row replaces the view model's item, so later edits and renames use the
        // recognizeFilePath it carries.
        viewModel.fileExtItem = item
        viewModel.updateTranscribing(false)
        viewModel.updateRecognizeRunning(false)
        if (item.state == "1") {
            // The subtitle list is replaced in place from the SRT, and the display text is then
            // rebuilt from that list.
            SubtitleTextUtil.replaceAll(viewModel.subtitles, SrtParser.parse(item.recognizeFilePath, false))
            viewModel.updateRecognizeText(SubtitleTextUtil.joinText(viewModel.subtitles))
            viewModel.onAudioToSrtSuccess(viewModel.recognizeFeature.value)
            // Copies the audio and the SRT to the exclusive folder; SubscribeRecognizeResult only
            // does this on HarmonyOS.
            lifecycleScope.launch { SubscribeRecognizeResult(item).invoke(this) }
        } else {
            viewModel.onAudioToSrtFailure(viewModel.recognizeFeature.value)
        }
    }

    private fun enterTitleEdit() {
        binding.includedTab.titleInput.requestFocus()
        binding.includedTab.titleInput.setSelection(binding.includedTab.titleInput.text.length)
    }

    /**
     * Gives the recording the name typed in the title bar: the file and its database row. An empty
     * or unchanged name does nothing; a name with characters no file name may hold is refused.
     */
    private fun confirmRename() {
        val item = viewModel.fileExtItem
        val old = File(item.filePath.orEmpty())
        val name = currentName.trim()
        // For example, " Meeting " trims to "Meeting", which matches the old name, so the method
        // returns without renaming.
        if (name.isEmpty() || name == old.nameWithoutExtension) return
        if (FileNameUtils.hasInvalidFileChars(name)) {
            illegalNameToast(name)
            return
        }
        // The old extension is kept. With an old file "Meeting.m4a", the typed name "Notes" gives
        // "Notes.m4a" in the same folder, and a file without an extension takes the bare name.
        val target = File(old.parentFile, if (old.extension.isEmpty()) name else "$name.${old.extension}")
        // An existing target is refused, so no other file is overwritten, and a failed renameTo
        // shows the same toast. The row is changed only after the file rename succeeds.
        if (target.exists() || !old.renameTo(target)) {
            illegalNameToast(name)
            return
        }
        item.setFilePath(target.path)
        FileExtItemDbUtil.update(item)
        // Renames the recording's copy in the exclusive folder from the old path to the new one.
        lifecycleScope.launch { RenameCopyTask(old.path, target.path).invoke(this) }
    }
}

/**
 * Keeps the activity's currentName in step with the title input as the user types. Only
 * afterTextChanged does any work.
 */
class SearchTextWatcher(private val activity: AudioReviewActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // No action needed
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // No action needed
    }

    override fun afterTextChanged(s: Editable) {
        var result = s.toString()
        // Leading spaces and control characters are not allowed in the name
        if (s.length > activity.binding.includedTab.titleInput.text.toString().trimStart { it <= ' ' }.length) {
            result = activity.binding.includedTab.titleInput.text.toString().trimStart { it <= ' ' }
            activity.binding.includedTab.titleInput.setText(result)
        }
        // A name containing characters not allowed in file names is not stored, so currentName
        // keeps the last allowed name. An empty name is stored, and confirmRename ignores it.
        if (result.isEmpty() || !FileNameUtils.hasInvalidFileChars(result)) {
            activity.currentName = activity.binding.includedTab.titleInput.text.toString()
        }
    }

}

/**
 * The name passed in is not used; the toast always shows the same fixed message.
 */
private val illegalNameToast: (String) -> Unit = {
    ToastManager.showTextResource(R.string.record_error_illegal_name)
}


/**
 * Copies the recording's audio file to the exclusive folder and returns whether the copy
 * succeeded. The scope is not used.
 */
private class CopyAudioTask(
    private val item: FileExtItem
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return AudioFileUtils.copyToExclusiveFolder(File(item.filePath))
    }
}

/**
 * Does the same as CopyAudioTask, but for the transcript's SRT file at recognizeFilePath.
 */
private class CopyRecognizeTask(
    private val item: FileExtItem
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return AudioFileUtils.copyToExclusiveFolder(File(item.recognizeFilePath))
    }
}

private class RenameCopyTaskTarget(
    private val targetName: String?,
    private val file: File
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return if (targetName != null) {
            AudioFileUtils.renameInExclusiveFolder(file, File(targetName))
        } else false
    }
}

private class EditResultUpdateTask(
    private val activity: AudioReviewActivity,
    private val progress: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Registration is checked again because this runs later in a coroutine. removeUseCase takes
     * the case out of the registry, so a given edit result is applied only once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.eventTracker.isRegistered(EditDetailResultCase::class.java)) {
            val edrc: EditDetailResultCase? = activity.eventTracker.removeUseCase(EditDetailResultCase::class.java)
            edrc?.run {
                SubtitleTextUtil.replaceAll(activity.viewModel.subtitles, edrc.subtitles)
                val isMultiSpeaker: Boolean = activity.viewModel.fileExtItem.isMultSpeakerSplit()
                // Multi-speaker rows are written with the escaping writer, and all other rows with
                // SrtFile.write. Both writers get the same 1L argument and the same target file.
                if (isMultiSpeaker) {
                    SrtUtils.writeSubtitlesEscaped(activity.viewModel.subtitles, 1L, File(activity.viewModel.fileExtItem.recognizeFilePath))
                } else {
                    SrtFile.write(activity.viewModel.subtitles, 1L, File(activity.viewModel.fileExtItem.recognizeFilePath))
                }
            }
        }
        // These refreshes run even when no edit result was registered.
        activity.viewModel.updateRecognizeText(SubtitleTextUtil.joinText(activity.viewModel.subtitles))
        activity.viewModel.onRefreshRecognizeTextCountViewFlow()
        activity.viewModel.onRefreshTextCountAndFullScreenVisible()
        // The transcript tab reloads the SRT as after a transcription, so the proofread text shows at once.
        activity.viewModel.onAudioToSrtSuccess(activity.viewModel.recognizeFeature.value)
        // If the text is still empty after the refresh, a new speech recognition is started,
        // marked as running and with the view model's updateEnabled set to false.
        if (activity.viewModel.recognizeText.value.isEmpty()) {
            activity.viewModel.updateRecognizeRunning(true)
            activity.viewModel.updateEnabled(false)
            activity.viewModel.check4Audio2Text(Feature.SPEECH_RECOGNITION)
        }
        // After a 200 ms pause, the progress percent captured in onResume is restored.
        delay(200)
        activity.viewModel.updateProgressPercent(progress.toFloat())
    }
}

private class RenameCopyTask(
    private val sourcePath: String,
    private val targetPath: String
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Renames the exclusive-folder copy from sourcePath to targetPath and returns the outcome,
     * which the caller ignores.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return AudioFileUtils.renameInExclusiveFolder(
            File(sourcePath), File(targetPath)
        )
    }
}

private class SubscribeRecognizeResult(
    private val item: FileExtItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // Runs only on HarmonyOS. The audio and SRT copies run at the same time, and awaitAll
        // waits for both; their results are not used.
        if (HarmonyChecker.isHarmonyOs()) {
            val tasks = listOf(
                scope.async { CopyAudioTask(item).invoke(this) },
                scope.async { CopyRecognizeTask(item).invoke(this) },
            )
            tasks.awaitAll()
        }
    }
}
