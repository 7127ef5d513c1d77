/*
 * Backs the screen where the user picks an audio file for one audio tool and routes the picked
 * file to that tool. loadSelectType must run first: it consumes the requested tool type, sets the
 * title and subscribes to recognition results, which drive the loading, cancel and retry dialogs.
 * onSourceFile checks that the file exists and that its content matches its format. It then either
 * emits an event for the UI through one of two shared flows, or calls dispatchByType, which
 * records analytics and starts a model call, opens an activity or registers a use case. For
 * multi-speaker and AI-summary imports, the item is written to the database on the IO dispatcher
 * and the review screen is then opened on the main thread. selectedFile is shared state: each pick
 * sets it, createSplitItem replaces it, and the cancel dialog and convertAudio read it.
 */
package com.solnero.androidrecorder.module.file.activity

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callavio.AudioConversionModel
import app.callavio.CallaVioModel
import com.solnero.androidrecorder.module.main.util.AudioPlayBackModel
import app.callavio.AudioStereoSeparationModel
import app.broadcast.BroadcastSender
import app.core.UseCaseRegistry
import dialogs.DialogUtils
import app.error.ExceptionMapper
import app.files.FileNameBuilder
import media.AudioFileUtil
import media.util.FileUtils2
import app.media.VideoFileUtil
import app.navigation.GotoActivityUtil
import app.sdk.HarmonyChecker
import app.share3.SrtTranscriber
import app.tracking.trackFileEvent
import app.util.TextResources
import audio2.AudioPlayer
import app.files.FileNameUtil
import com.welbevel.utilslib.utils.FileUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnFileSource
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EntryPoint
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.data.usecase.DubbingAudioFileSelectUseCase
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.setMultSpeakerSplit
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.VirtualVideo
import com.alvaza.models.VideoConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.fileaction.FileSourceListener
import storage.AudioFileUtils
import ui.toast.ToastManager
import java.io.File

/**
 * Holds the constructor context for dialogs, string lookups and activity starts, so every
 * activity-casting branch depends on that context being the hosting activity.
 */
class AudioFileSelectViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseRegistry,
    private val audioConversionModel: AudioConversionModel,
    private val callaVioModel: CallaVioModel,
    private val audioPlayBackModel: AudioPlayBackModel,
    private val audioStereoSeparationModel: AudioStereoSeparationModel,
    private val mFileNameBuilder: FileNameBuilder
) : BaseViewModel(), FileSourceListener {

    /**
     * Set by onSourceFile and dispatchByType, and replaced by the inserted copy in
     * createSplitItem. It is read later by the cancel dialog, convertAudio's callback and
     * updateSelectedFile2DB, so it always refers to the latest pick or its copy.
     */
    var selectedFile: FileExtItem? = null
        private set
    private var currentFilePath: String? = null
    private val contextLazy = lazy { _context }
    private val context: Context by contextLazy

    /**
     * Created on first use; showRetryDialog is its only user.
     */
    private val dialogLazy = lazy { OkCancelDialog(_context) }
    private val cancelDialog by dialogLazy


    /**
     * Built on the same registry; it is used here only to cancel the transcription of the selected
     * file when the user confirms cancelling.
     */
    private val speakerSplitHelper = SrtTranscriber(
        transientDataProvider

    )
    /**
     * Created lazily so the string is resolved on first use. dispatchByType calls onTaskStart and
     * updateSelectedFile2DB calls onTaskComplete after the editor opens.
     */
    private val taskReporterLazy = lazy { HdTaskReporter(TextResources.getStringById(R.string.statistic_import_file)) }
    private val taskReporter by taskReporterLazy

    /**
     * Emitted when the picked file's content does not match its format; carries the item, the
     * current tool type and hdNameResId. With no replay, an emission made while nothing collects
     * is not delivered later.
     */
    private val fileSelectEvents = MutableSharedFlow<Triple<FileExtItem, AudioFileSelectType, Int> >()
    val fileSelectEventsFlow = fileSelectEvents.asSharedFlow()

    /**
     * Emitted for extraction tools when the file is mp3, m4a, wav or video, so the UI opens the
     * file instead of extraction starting here.
     */
    private val fileOpenEvents = MutableSharedFlow<Triple<FileExtItem, AudioFileSelectType, Int> >()
    val fileOpenEventsFlow = fileOpenEvents.asSharedFlow()

    /**
     * Confirmation for cancelling a running transcription; it opens when the loading dialog's
     * confirm listener fires, and its buttons are wired in init.
     */
    private val okCancelDialog = OkCancelDialog(_context)
    /**
     * Progress dialog advanced by CHANGE results in subscribeRecognizeResult and dismissed on
     * SUCCESS, FAIL or a confirmed cancel.
     */
    private val loadingDialog = TaskProcessingDialog(_context).apply {
            setDesc(_context.getString(R.string.app_53)).setListener(object : ConfirmListener {
                override fun onConfirm() {
                    okCancelDialog.show()
                }
            })
    }

    /**
     * Title for the current tool, set by loadSelectType from the consumed use case.
     */
    val selectTitle = MutableLiveData<String>()

    /**
     * Analytics source passed to every tool. When it still holds this default,
     * updateSelectedFile2DB copies the file instead of updating the chosen item in place.
     */
    var hdNameResId = R.string.hd_master_audio_file_from_plus_sign

    /**
     * Stays AUDIO_CONVERSION until loadSelectType finds an AudioFileTypeUseCase.
     */
    private var selectType = AudioFileSelectType.AUDIO_CONVERSION

    /**
     * Used only to load a source and read its duration for the fade-in/out length check.
     */
    private val audioFadeHelper = AudioPlayer()

    init {
        okCancelDialog.setContent(_context.getString(R.string.app_66))
            .setLeftBtnText(_context.getString(R.string.not_yet))
            .setRightBtnText(_context.getString(R.string.ok))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                // Only closes the confirmation; the loading dialog and the transcription keep
                // running.
                override fun onLeftClick() {
                    DialogUtils.dismiss(okCancelDialog)
                }

                // Confirms the cancel: a button event is recorded for multi-speaker items, then
                // both dialogs close, the transcription of the selected file is cancelled and an
                // update broadcast is sent for it. With selectedFile null, only the dialogs close.
                override fun onRightClick() {
                    selectedFile?.let {

                        if (it.isMultSpeakerSplit()) {
                            trackHdEventButtonClick(
                                context.getString(R.string.mult_speakers),
                                "",
                                context.getString(R.string.hd_other_ai_transcribing_pop)
                            )
                        }
                    }
                    DialogUtils.dismiss(loadingDialog)
                    DialogUtils.dismiss(okCancelDialog)
                    selectedFile?.let {
                        speakerSplitHelper.cancelTranscription(it)
                        BroadcastSender.sendUpdateFileItem(it)
                    }
                }
            })
    }

    /**
     * Copies the chosen file to a new name built with the "MULT_SPEAKER" tag and the same
     * extension, for both modes that reach here. It then builds a fresh item whose filePath and
     * rawFilePath both point at the copy, carries over length, size and metadata, and inserts it.
     * selectedFile becomes the returned row, so later steps open the copy. Runs on the IO
     * dispatcher from updateSelectedFile2DB.
     */
    private fun createSplitItem(finalItem: FileExtItem, type: AudioFileSelectType) {
        val extensionName = FileNameUtil.getExtension(finalItem.filePath.orEmpty())
        val srcFile = File(finalItem.filePath)
        val filePathName = mFileNameBuilder.createNewFileNameForFormat(srcFile, "MULT_SPEAKER", extensionName)
        val newFilePath = filePathName.path
        // The copy must exist before the new item points at it; the original file and its row are
        // left as they are.
        FileUtils.copyFile(finalItem.filePath, newFilePath)

        val splitItem = FileExtItem()
        splitItem.filePath = newFilePath
        splitItem.rawFilePath = newFilePath
        // Nullable text fields fall back to empty strings, while extString1 and extString2 are
        // copied as they are, nulls included.
        splitItem.translateFilePath = finalItem.translateFilePath ?: ""
        splitItem.tasktag = ""
        splitItem.state = "20"
        splitItem.createTime = System.currentTimeMillis()

        setFileTypeForMode(type, splitItem)
        splitItem.setFileHighLightState(true)

        splitItem.audioLength = finalItem.audioLength
        splitItem.fileSize = finalItem.fileSize
        splitItem.dbFileInfoJson = finalItem.dbFileInfoJson ?: ""
        splitItem.dbShareFileInfoJson = finalItem.dbShareFileInfoJson ?: ""
        splitItem.extString1 = finalItem.extString1
        splitItem.extString2 = finalItem.extString2
        splitItem.extJson1 = finalItem.extJson1 ?: ""
        splitItem.extJson2 = finalItem.extJson2 ?: ""
        splitItem.extJson3 = finalItem.extJson3 ?: ""
        splitItem.extJson4 = finalItem.extJson4 ?: ""
        splitItem.extJson5 = finalItem.extJson5 ?: ""

        splitItem.setMultSpeakerSplit(type == AudioFileSelectType.AUDIO_MULT_SPEAKERS)
        selectedFile = splitItem.insertOrReplace()
    }

    /**
     * Starts the task report and remembers the path before branching, so a task is started even
     * for branches that stop with a toast. Most branches record a button event and a task, then
     * hand the path and hdNameResId to a model or an activity. The remaining types (background,
     * merge, mixing, stereo synthesis) do nothing beyond the task start.
     */
    private fun dispatchByType(filePath: String, item: FileExtItem) {
        val file = File(filePath)
        taskReporter.onTaskStart(file)
        currentFilePath = filePath

        when (selectType) {
            AudioFileSelectType.AUDIO_CONVERSION -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_1),
                    context.getString(hdNameResId),
                    context.getString(R.string.hd_page_audio_convert_page)
                )
                context.trackTask(R.string.hd_task_audio_convert)
                audioConversionModel.showFormatDialog(hdNameResId, filePath)
            }

            AudioFileSelectType.AUDIO_EDIT -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_2),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_cut)
                )
                context.trackTask(R.string.hd_task_audio_edit)
                GotoActivityUtil.gotoAudioEditorActivity(context,filePath,hdNameResId)

            }

            AudioFileSelectType.AUDIO_SPLIT -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_9),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_split)
                )
                context.trackTask(R.string.hd_task_audio_split)
                GotoActivityUtil.gotoAudioSplitActivity(context, filePath, hdNameResId)
            }

            AudioFileSelectType.AUDIO_EXTRACT_APM -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_3),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_extract)
                )
                context.trackTask(R.string.hd_task_audio_extract_apm)
                // The extraction, separation and compression branches also log an input file event
                // with the file's duration as a success before the work itself runs.
                trackFileEvent(context, R.string.hd_page_audio_tool_page_toast_3, hdNameResId, HdIO.Input, file, AudioFileUtil.getDuration(file), HdTaskResult.Success)
                // Both extraction tools share extractAudio and differ only in the last argument: 0
                // here and 1 for the human-voice branch.
                callaVioModel.extractAudio(filePath,hdNameResId,0)
            }

            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_4),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_extract)
                )
                context.trackTask(R.string.hd_task_audio_extract_vocal)
                trackFileEvent(context, R.string.hd_page_audio_tool_page_toast_4, hdNameResId, HdIO.Input, file, AudioFileUtil.getDuration(file), HdTaskResult.Success)
                callaVioModel.extractAudio(filePath,hdNameResId,1)
            }

            AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_6),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_deal)
                )
                context.trackTask(R.string.hd_task_audio_change_voice)
                GotoActivityUtil.gotoAudioChangeVoiceActivity(context,filePath,hdNameResId)
            }

            AudioFileSelectType.AUDIO_PLAYBACK -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_11),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_playback)
                )
                context.trackTask(R.string.hd_task_audio_playback)
                audioPlayBackModel.extractAudioPlayback(filePath,hdNameResId)
            }

            AudioFileSelectType.AUDIO_STEREO_SURROUND -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_14),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_set)
                )
                context.trackTask(R.string.hd_task_audio_stereo_surround)
                GotoActivityUtil.gotoAudioStereoSurroundActivity(context,filePath,hdNameResId)
            }

            AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_13),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_separation)
                )
                context.trackTask(R.string.hd_task_audio_stereo_separation)
                trackFileEvent(context, R.string.hd_page_audio_tool_page_toast_13, hdNameResId, HdIO.Input, file, AudioFileUtil.getDuration(file), HdTaskResult.Success)
                audioStereoSeparationModel.separate(filePath, hdNameResId)
            }

            AudioFileSelectType.AUDIO_COMPRESSION -> {
                // Fills a VideoConfig from the file's media info before deciding. A bitrate of
                // 32000 or less stops with a toast and records nothing. For example, 32000 stops,
                // while 64000 records events and opens the compression screen.
                val config = VideoConfig()
                VirtualVideo.getMediaInfo(filePath, config, true)
                if (config.getAudioBitrate() <= 32 * 1000) {
                    ToastManager.showNonEmptyMessageAlt("该音频已无法再进行压缩")
                } else {
                    trackHdEventButtonClick(
                        context,
                        context.getString(R.string.hd_page_audio_tool_page_toast_5),
                        context.getString(hdNameResId),
                        context.getString(R.string.statistic_to_set)
                    )
                    context.trackTask(R.string.hd_task_audio_compression)
                    trackFileEvent(context, R.string.hd_page_audio_tool_page_toast_5, hdNameResId, HdIO.Input, file, AudioFileUtil.getDuration(file), HdTaskResult.Success)
                    GotoActivityUtil.gotoAudioCompressionActivity(context,filePath,hdNameResId)
                }
            }

            AudioFileSelectType.AUDIO_FADEINOUT -> {
                // Loads the file only to read its duration; when getDuration returns a value below
                // 1, a toast is shown and the fade screen is not opened.
                audioFadeHelper.setAudioSource(filePath)
                if (audioFadeHelper.getDuration() < 1) {
                    ToastManager.showNonEmptyMessageAlt("该音频太短，无法设置淡入淡出")
                } else {
                    trackHdEventButtonClick(
                        context,
                        context.getString(R.string.hd_page_audio_tool_page_toast_10),
                        context.getString(hdNameResId),
                        context.getString(R.string.statistic_to_set)
                    )
                    context.trackTask(R.string.hd_task_audio_fadeinout)
                    GotoActivityUtil.gotoAudioFadeinoutActivity(context,filePath,hdNameResId)
                }
            }

            AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_15),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_set)
                )
                context.trackTask(R.string.hd_task_audio_volume_adjustment)
                GotoActivityUtil.gotoAudioVolumeAdjustActivity(context,filePath,hdNameResId)
            }

            AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_12),
                    context.getString(hdNameResId),
                    context.getString(R.string.statistic_to_set)
                )
                context.trackTask(R.string.hd_task_audio_variable_speed_modulation)
                GotoActivityUtil.gotoAudioSpeedToneChangeActivity(context,filePath,hdNameResId)
            }
            AudioFileSelectType.DUBBING -> {
                trackHdEventButtonClick(
                    context,
                    context.getString(R.string.hd_page_audio_tool_page_toast_18),
                    context.getString(hdNameResId),
                    context.getString(R.string.select_dubbing)
                )
                context.trackTask(R.string.hd_task_dubbing_import_audio)
               // Registers the picked path for whichever screen reads
               // DubbingAudioFileSelectUseCase, then closes this screen. The cast throws
               // ClassCastException if the context is not an AudioFileSelectActivity.
               transientDataProvider.registerUseCase(
                    DubbingAudioFileSelectUseCase(filePath, hdNameResId)
                )
                (context as AudioFileSelectActivity).finish()
            }
            // Both modes log the import as a success, store the item and continue asynchronously
            // in updateSelectedFile2DB with the type current at launch.
            AudioFileSelectType.AUDIO_MULT_SPEAKERS,
            AudioFileSelectType.AI_AUDIO_SUMMARY -> {
                trackFileEvent(context, R.string.hd_file_import_audio, hdNameResId, HdIO.Input, file, AudioFileUtil.getDuration(file), HdTaskResult.Success)
                selectedFile = item
                viewModelScope.launch {
                    updateSelectedFile2DB(selectType)
                }
            }
            else->{}
        }
    }

    /**
     * Maps the tool type to the review screen's entry point and shows the summary only for
     * AI_AUDIO_SUMMARY. Any other type opens with DEFAULT_POINT and zero for the three numeric
     * arguments. The cast requires the context to be an Activity.
     */
    private fun openEditor(type: AudioFileSelectType, item: FileExtItem) {
        val entryPoint = when (type) {
            AudioFileSelectType.AUDIO_MULT_SPEAKERS -> EntryPoint.MULTI_SPEAKER_SEPARATION
            AudioFileSelectType.AI_AUDIO_SUMMARY -> EntryPoint.AI_AUDIO_SUMMARY
            else -> EntryPoint.DEFAULT_POINT
        }
        val shouldShowSummary = type == AudioFileSelectType.AI_AUDIO_SUMMARY
        GotoActivityUtil.gotoAudioReviewActivity(
            context as Activity,
            item.filePath.orEmpty(),
            item,
            shouldShowSummary,
            EnPage.AUDIO_FILE_SELECT_PAGE,
            0,
            0,
            0,
            hdNameResId,
            entryPoint
        )
    }

    /**
     * Only the two import modes change the item: each sets its file type and the multi-speaker
     * flag (true for MULT_SPEAKERS, false for AI_AUDIO_SUMMARY). Any other type leaves the item
     * untouched.
     */
    private fun setFileTypeForMode(type: AudioFileSelectType, item: FileExtItem) {
        when (type) {
            AudioFileSelectType.AUDIO_MULT_SPEAKERS -> {
                item.fileType = "MULT_SPEAKER"
                item.setMultSpeakerSplit(true)
            }

            AudioFileSelectType.AI_AUDIO_SUMMARY -> {
                item.fileType = "AI_AUDIO_SUMMARY"
                item.setMultSpeakerSplit(false)
            }

            else -> {

            }
        }
    }

    /**
     * Replaces the dialog's callback with one whose handlers are empty, sets the right button
     * label and shows the given message. The dialog is lazy, so the first call creates it.
     */
    private fun showRetryDialog(message: String) {
        cancelDialog.setCallback(NoOpOkCancelCallback())
        cancelDialog.setRightBtnText(TextResources.getStringById(R.string.re_exchange))
        DialogUtils.show(cancelDialog.setContent(message))
    }

    /**
     * Listens on the registry for RecognizeResultCase on an IO subscription, with handling on the
     * main thread. Each result is destructured into item, state, subtitle status and exception,
     * and the exception is mapped to a message even on success. Each call adds another
     * subscription, so calling loadSelectType twice handles every result twice.
     */
    private fun subscribeRecognizeResult() {
        val resultSubscription_ = transientDataProvider.observeExisting(RecognizeResultCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (item, state, srtStatus, exception) ->
                val message = ExceptionMapper.toAppException(exception).message.orEmpty()
                // Success closes both dialogs. Multi-speaker items stop there, and any other item
                // opens the review screen from the file page.
                if (state == EnResultStatus.SUCCESS) {
                        DialogUtils.dismiss(loadingDialog)
                        DialogUtils.dismiss(okCancelDialog)
                        if (item.isMultSpeakerSplit()) {
                            return@subscribe
                        }

                        GotoActivityUtil.gotoAudioReviewActivity(
                            context as Activity,
                            item.filePath.orEmpty(),
                            item,
                            false,
                            EnPage.FILE_FRAGMENT_PAGE
                        )

                } else if (state == EnResultStatus.FAIL) {
                        // Failure closes both dialogs and offers a retry with the mapped message,
                        // but only for items that are not multi-speaker splits.
                        DialogUtils.dismiss(loadingDialog)
                        DialogUtils.dismiss(okCancelDialog)
                        if (!item.isMultSpeakerSplit()) {
                            showRetryDialog(message)
                        }
                } else if (state == EnResultStatus.CHANGE) {
                    Log.e("MGC", "state=$srtStatus")
                    // Each CHANGE moves the progress up by one and stops at 99. For example, 98
                    // becomes 99 and is shown, while at 99 the next value 100 is skipped, so the
                    // bar stays at 99. A null progress gives 0.
                    var i = loadingDialog?.progress?.plus(1) ?: 0
                    if (i <= 99) {
                        loadingDialog?.setProgressAndRefresh(i)
                    }
                }
            }
        // Handed to the base class's subscription tracking.
        addLifecycleSubscription(resultSubscription_)
    }

    /**
     * Tags the chosen item in place with the same task tag, state, creation time, file type and
     * highlight that createSplitItem gives its copy.
     */
    private fun prepareItem(item: FileExtItem, type: AudioFileSelectType) {
        item.tasktag = ""
        item.state = "20"
        item.createTime = System.currentTimeMillis()
        setFileTypeForMode(type, item)
        item.setFileHighLightState(true)
    }

    /**
     * Captures selectedFile once at the start and does nothing if it is null. Database work runs
     * on IO, the HarmonyOS copy runs next and is awaited, and only then does the main-thread step
     * run. The main step reads selectedFile again, so after createSplitItem it opens the copy
     * rather than the captured item.
     */
    private suspend fun updateSelectedFile2DB(type: AudioFileSelectType) {
        selectedFile?.let { tempItem ->
            withContext(Dispatchers.IO) {
                // The default entry updates the chosen item; other entries work on a copy of the file
                if (hdNameResId != R.string.hd_master_audio_file_from_plus_sign) {
                    prepareItem(tempItem, type)
                    tempItem.insertOrReplace()
                } else {
                    createSplitItem(tempItem, type)
                }
            }

            coroutineScope {
                // On HarmonyOS the file is copied to an exclusive folder, and the editor opens
                // only after that copy finishes.
                if (HarmonyChecker.isHarmonyOs()) {
                    listOf(async { AudioFileUtils.copyToExclusiveFolder(File(tempItem.filePath)) }).awaitAll()
                }
            }
            withContext(Dispatchers.Main) {
                // Completes the task report, opens the review screen for the current item and
                // broadcasts that a new item exists, in that order.
                selectedFile?.let { item ->
                    taskReporter.onTaskComplete()
                    openEditor(type, item)
                    BroadcastSender.sendCreateNewItem()
                }

            }
        }
    }

    /**
     * Takes the requested tool type out of the registry, stores it, and maps each of the 20 types
     * to its title. If no use case is found, selectType and the title keep their current values,
     * but the recognition subscription is still made.
     */
    fun loadSelectType() {
        val selectTypeUseCase = transientDataProvider.removeUseCase(AudioFileTypeUseCase::class.java)
        selectTypeUseCase?.let {
            selectType = it.audioFileSelectType
            val title = when (it.audioFileSelectType) {
                AudioFileSelectType.AUDIO_CONVERSION -> context.getString(R.string.hd_page_audio_convert_page_2)
                AudioFileSelectType.AUDIO_EDIT -> context.getString(R.string.hd_page_audio_edit_page_2)
                AudioFileSelectType.AUDIO_SPLIT -> context.getString(R.string.hd_page_audio_split_page_2)
                AudioFileSelectType.AUDIO_BACKGROUND -> context.getString(R.string.hd_page_audio_add_music_page)
                AudioFileSelectType.AUDIO_MERGE -> context.getString(R.string.hd_page_audio_merge_page_2)
                AudioFileSelectType.AUDIO_MIXING -> context.getString(R.string.hd_page_audio_join_page_2)
                AudioFileSelectType.AUDIO_EXTRACT_APM -> context.getString(R.string.hd_page_audio_extract_audio_page_2)
                AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> context.getString(R.string.hd_page_audio_extract_audio_page_3)
                AudioFileSelectType.AUDIO_CHANGE_VOICE -> context.getString(R.string.hd_page_audio_voice_change_page_2)
                AudioFileSelectType.AUDIO_PLAYBACK -> context.getString(R.string.hd_page_audio_reverse_page_2)
                AudioFileSelectType.AUDIO_STEREO_SURROUND -> context.getString(R.string.hd_page_audio_surround_page_2)
                AudioFileSelectType.AUDIO_STEREO_SEPARATION -> context.getString(R.string.hd_page_audio_separate_channel_page_2)
                AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> context.getString(R.string.hd_page_audio_sound_field_synthesis_page_2)
                AudioFileSelectType.AUDIO_COMPRESSION -> context.getString(R.string.hd_page_audio_compression_page_2)
                AudioFileSelectType.AUDIO_FADEINOUT -> context.getString(R.string.hd_page_audio_fadeinout_page_2)
                AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> context.getString(R.string.hd_page_audio_volume_adustment_2)
                AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> context.getString(R.string.hd_page_audio_speed_tone_page_2)
                AudioFileSelectType.DUBBING -> context.getString(R.string.hd_page_acoustic_frequency_page)
                AudioFileSelectType.AUDIO_MULT_SPEAKERS -> context.getString(R.string.hd_page_context_menu_speaker_split)
                AudioFileSelectType.AI_AUDIO_SUMMARY -> context.getString(R.string.hd_file_import_audio)
            }
            selectTitle.value = title
        }
        subscribeRecognizeResult()
    }

    /**
     * Starts the conversion and, when it reports the destination path, routes that path through
     * dispatchByType with the current selectType. If selectedFile is null by then, the result is
     * not dispatched.
     */
    fun convertAudio(srcFilePath: String, audioFormat: AudioFormat) {
        audioConversionModel.startConversion(srcFilePath, audioFormat) { destFilePath ->
            selectedFile?.let { dispatchByType(destFilePath, it) }
        }
    }

    /**
     * Entry point for a picked file. A missing file shows a toast, logs a failed input event and
     * returns without changing selectedFile.
     */
    override fun onSourceFile(
        source: EnFileSource,
        filePath: String,
        position: Int,
        fileExtItem: FileExtItem
    ) {
        val file = File(filePath)
        if (!FileUtils2.exists(file)) {
            ToastManager.showTextResourceAlt(R.string.hd_page_acoustic_frequency_page_toast_9)
            // Chooses the analytics page for the failure by tool type; unlisted types such as
            // AUDIO_EDIT fall back to the conversion page id.
            val hdPageNameResId = when (selectType) {
                AudioFileSelectType.AUDIO_SPLIT -> R.string.hd_page_audio_tool_page_toast_9
                AudioFileSelectType.AUDIO_MIXING -> R.string.hd_page_audio_join_page
                AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.hd_page_audio_tool_page_toast_3
                AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.hd_page_audio_tool_page_toast_4
                AudioFileSelectType.AUDIO_STEREO_SEPARATION ->  R.string.hd_page_audio_tool_page_toast_13
                AudioFileSelectType.AUDIO_COMPRESSION -> R.string.hd_page_audio_tool_page_toast_5
                AudioFileSelectType.AI_AUDIO_SUMMARY ->  R.string.hd_file_import_audio
                else -> R.string.hd_page_audio_tool_page_toast_1
            }
            trackFileEvent(context, hdPageNameResId, hdNameResId, HdIO.Input, file, AudioFileUtil.getDuration(file), HdTaskResult.Fail)
            return
        }

        // Stored before any branch, so later dialogs and callbacks act on this pick even when the
        // UI handles it through a flow.
        selectedFile = fileExtItem
        // Split, edit and dubbing skip the format check; every other type continues only when the
        // file's content matches its format.
        if (selectType == AudioFileSelectType.AUDIO_SPLIT ||
            selectType == AudioFileSelectType.AUDIO_EDIT  ||
            selectType == AudioFileSelectType.DUBBING  ||
            FileUtils2.isFormatMatch(file, AudioFileUtil.getFormat(file))
        ) {
            // Extraction from mp3, m4a, wav or video files is handed to the UI first
            if (selectType == AudioFileSelectType.AUDIO_EXTRACT_APM || selectType == AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE) {
                if (AudioFileUtil.isMp3(file) || AudioFileUtil.isM4a(file) || AudioFileUtil.isWav(file) || VideoFileUtil.isVideo(
                        file
                    )
                ) {
                    // Emits on viewModelScope and returns without dispatching, so no task is
                    // started here for these files.
                    viewModelScope.launch {
                        fileOpenEvents.emit(Triple(fileExtItem,selectType,hdNameResId))
                    }
                    return
                }
            }
            dispatchByType(filePath, fileExtItem)
        } else {
            // The file content does not match its format, so the UI decides how to go on
            viewModelScope.launch {
                fileSelectEvents.emit(Triple(fileExtItem,selectType,hdNameResId))
            }
        }
    }

    /**
     * Returns the same flow as fileOpenEventsFlow.
     */
    fun getFileOpenEventsFlowPublic(): SharedFlow<Triple<FileExtItem, AudioFileSelectType, Int>> = fileOpenEventsFlow
    /**
     * Returns the same flow as fileSelectEventsFlow.
     */
    fun getFileSelectEventsFlowPublic(): SharedFlow<Triple<FileExtItem, AudioFileSelectType, Int>> = fileSelectEventsFlow


    /**
     * Empty handlers installed by showRetryDialog in place of whatever callback the dialog held
     * before.
     */
    private class NoOpOkCancelCallback : OkCancelDialog.OkCancelCallback {
        override fun onLeftClick() {}
        override fun onRightClick() {}
    }
}
