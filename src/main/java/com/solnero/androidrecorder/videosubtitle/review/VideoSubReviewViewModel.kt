/*
 * Turns a video into subtitles and burns subtitles into a video for a review screen. It extracts
 * the audio track to MP3 with the shared MediaTranscoder, stores it as a database item and hands
 * that item to speech recognition. It loads SRT entries from SrtSubRepo as copies and writes them
 * back. A burn job writes to a temporary path and then copies the result to the save path. Results
 * reach the UI only through the state and shared flows, while the flags isVoice2SrtProcessing and
 * isExportRunning block a second start and decide whether progress callbacks are applied.
 */
package com.solnero.androidrecorder.videosubtitle.review

import android.app.Activity
import android.content.Context

import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer

import media.AudioFileUtil
import media.util.FileUtils2
import app.broadcast.BroadcastSender
import app.files.FileNameBuilder
import app.launcher.ActivityUtils
import app.media.transcode.MediaTranscoder
import com.blankj.utilcode.util.NetworkUtils
import app.prefs3.AppContext
import app.prefs3.AppSettings
import app.sdk.HarmonyChecker
import app.session.SessionResult
import app.share3.AudioToSrtManager
import app.subtitle3.SubtitleEntry

import com.welbevel.utilslib.utils.LogUtils
import com.welbevel.utilslib.utils.UriUtil

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.setRecognizeLanguage
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.videosubtitle.craft.copyAssetFonts

import media.ffmpeg2.FFmpegCommands

import storage.AppFolders
import storage.AudioFileUtils

import subtitle.SrtSubRepo

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Audio extraction and subtitle burning both run through the one mediaTranscoder, and both of
 * their cancel paths call the same mediaTranscoder.cancel().
 */
class VideoSubReviewViewModel(
    private val videoToSubtitleRequest: AudioToSrtManager,
    private val srtSubRepo: SrtSubRepo,
    private val fileNameBuilder: FileNameBuilder,
    val mediaTranscoder: MediaTranscoder,

    ) : BaseViewModel() {

    /**
     * Holds copies made by cloneSubtitles; currentHighlightedSubtitleFlow reads its current value
     * on every tick.
     */
    private val _subtitles = MutableStateFlow<List<SubtitleEntry>>(emptyList())
    val subtitles: StateFlow<List<SubtitleEntry>> = _subtitles.asStateFlow()

    /**
     * The shared flows here have no replay, so an event emitted while no collector is subscribed
     * is lost.
     */
    private val _onStartAudio = MutableSharedFlow<Unit>()
    val onStartAudio: SharedFlow<Unit> = _onStartAudio.asSharedFlow()

    /**
     * Percent of the running audio extraction; cancelVideo2AudioTask resets it to 0.
     */
    private val _indicatorState = MutableStateFlow(0)
    val indicatorState: StateFlow<Int> = _indicatorState.asStateFlow()

    private val _audioFailure = MutableSharedFlow<Unit>()
    val audioFailure: SharedFlow<Unit> = _audioFailure.asSharedFlow()

    private val _startExport = MutableSharedFlow<Unit>()
    val startExport: SharedFlow<Unit> = _startExport.asSharedFlow()

    /**
     * A StateFlow exposed as a SharedFlow, so a new collector still receives the latest percent at
     * once and equal consecutive values are conflated.
     */
    private val _exportProgress = MutableStateFlow(0)
    val exportProgress: SharedFlow<Int> = _exportProgress.asSharedFlow()

    private val _cancelExport = MutableSharedFlow<Unit>()
    val cancelExport: SharedFlow<Unit> = _cancelExport.asSharedFlow()

    private val _exportComplete = MutableSharedFlow<String>()
    val exportComplete: SharedFlow<String> = _exportComplete.asSharedFlow()

    private val _exportFail = MutableSharedFlow<String>()
    val exportFail: SharedFlow<String> = _exportFail.asSharedFlow()

    private val _exportCancel = MutableSharedFlow<String>()
    val exportCancel: SharedFlow<String> = _exportCancel.asSharedFlow()

    private val _message = MutableSharedFlow<Int>()
    val message: SharedFlow<Int> = _message.asSharedFlow()

    /**
     * Written only by setPlayPosition.
     */
    private var _playPosition = MutableStateFlow(0L)
    private val playPosition: StateFlow<Long> = _playPosition.asStateFlow()

    /**
     * Replaced with the extracted MP3 once extraction produces a valid audio file.
     */
    private var audioFile: File = File("")
    var audioDuration: Long = 0
    var selectedItem: FileExtItem? = null
    /**
     * Read when the extraction callback fires; if true, the result is thrown away and selectedItem
     * is deleted.
     */
    var isCancelAudio = false
    var isExportRunning = false
    /**
     * Reset at the start of each burn; handleBurnFailure reads it to report a cancel rather than a
     * failure.
     */
    var exportCanceled = false
    var isVoice2SrtProcessing = false
    var isStartAudio = false
    /**
     * cancelBurnTask deletes whatever file this path names.
     */
    var exportFilePath: String = ""

    /**
     * Receives start, complete, fail and cancel events for burn jobs only.
     */
    private val taskReporter = HdTaskReporter("视频添加字幕")

    /**
     * Never throws: a missing file only logs a warning, and any exception is caught and logged.
     */
    private fun deleteIncompleteFile(filePath: String) {
        try {
            val file = File(filePath)
            if (file.exists()) {
                if (file.delete()) {
                    LogUtils.i("Incomplete file deleted successfully.")
                } else {
                    LogUtils.e("Failed to delete incomplete file.")
                }
            } else {
                LogUtils.w("File does not exist, no need to delete.")
            }
        } catch (e: Exception) {
            LogUtils.e("Error occurred while trying to delete incomplete file: " + e.message)
        }
    }

    /**
     * Reports the task outcome, deletes the partial output on IO and then emits the message to
     * exportFail. The delete and the emit are separate coroutines, so their order is not fixed.
     */
    private fun handleBurnFailure(filePath: String, message: String) {
        LogUtils.e("message=$message")
        // If export was canceled
        if (exportCanceled) {
            taskReporter.onTaskCancel()
        } else {
            taskReporter.onTaskFail()
        }

        // Delete the incomplete video file on IO thread
        viewModelScope.launch(Dispatchers.IO) {
            deleteIncompleteFile(filePath)
        }

        viewModelScope.launch {
            _exportFail.emit(message)
        }
    }

    /**
     * Cold flow that loops until its collector is cancelled, emitting the position every 500 ms
     * but only while playing. It reads player state on every tick, so collect it on the player's
     * application thread.
     */
    fun playPositionFlow(player: ExoPlayer): Flow<Long> {
        return flow {
            while (true) {
                if (player.isPlaying && player.duration != 0L) {
                    emit(player.currentPosition)
                }
                delay(500L)
            }
        }
    }

    private val settings: AppSettings by lazy { AppSettings.getInstance() }

    /**
     * With the Wi-Fi-only setting on and no Wi-Fi, nothing happens: no message is shown and the
     * item is kept. Otherwise, when there is no connection at all, the user gets
     * network_unavailable and the new item is deleted.
     */
    private fun requestVoiceToSrt() {
        if (settings.isWiFiEnabled()) {
            if (NetworkUtils.isWifiConnected()) {
                startRecognition()
            }
        } else {
            if (NetworkUtils.isConnected()) {
                startRecognition()
            } else {
                viewModelScope.launch {
                    _message.emit(R.string.network_unavailable)
                }
                viewModelScope.launch(Dispatchers.IO) {
                    deleteItem(selectedItem)
                }
            }
        }
    }

    /**
     * Returns at once; the repository delete finishes later in viewModelScope.
     */
    fun deleteFile(filePath: String) {
        viewModelScope.launch {
            srtSubRepo.deleteFile(filePath)
        }
    }

    /**
     * Each call starts another collector that lives until viewModelScope ends, and every emission
     * replaces the list with fresh copies.
     */
    fun loadSubtitles(filePath: String) {
        viewModelScope.launch {
            srtSubRepo.getAllSubtitles(filePath).collect { newSubtitles ->
                _subtitles.value = cloneSubtitles(newSubtitles)
            }
        }
    }

    /**
     * Times are copied and the text list is rebuilt, so editing a returned entry's times or line
     * list does not change the repository's objects.
     */
    fun cloneSubtitles(subtitles: List<SubtitleEntry>): List<SubtitleEntry> {
        return subtitles.map { entry ->
            SubtitleEntry(
                index = entry.index,
                startTime = entry.startTime.copy(),
                endTime = entry.endTime.copy(),
                text = entry.text.toMutableList(), // shallow copy of list
                startTimeInvalid = entry.startTimeInvalid,
                endTimeInvalid = entry.endTimeInvalid,
                startPosition = entry.startPosition,
                endPosition = entry.endPosition,
                edited = entry.edited,
                entryId = entry.entryId
            )
        }
    }

    /**
     * Runs in the caller's coroutine context.
     */
    suspend fun writeSrtFile(path: String, subtitles: List<SubtitleEntry>) {
        srtSubRepo.writeSrtFileToPath(path, subtitles)
    }

    fun deleteSubtitles() {
        viewModelScope.launch {
            srtSubRepo.deleteSubtitles()
        }
    }

    /**
     * Progress is zeroed straight away, while the cancelExport event and the file delete happen
     * asynchronously.
     */
    fun cancelBurnTask() {
        mediaTranscoder.cancel()
        viewModelScope.launch {
            _cancelExport.emit(Unit)
        }
        viewModelScope.launch(Dispatchers.IO) {
            deleteIncompleteFile(exportFilePath)
        }

        _exportProgress.value = 0
    }

    /**
     * Example: 61949 ms becomes 619.49, which rounds to 619 and gives 61.9 s, so the result is
     * 00:01:01. For 3599960 ms the rounding gives 3600.0 s, so the result is 01:00:00.
     */
    fun formatTime(millis: Long): String {
        if (millis <= 0) return "00:00:00"
        // Rounded to tenths of a second before splitting into hours, minutes and seconds
        val seconds = Math.round(millis / 100.0) / 10.0
        val hrs = (seconds / 3600).toInt()
        val mins = ((seconds % 3600) / 60).toInt()
        val secs = (seconds % 60).toInt()
        return String.format("%02d:%02d:%02d", hrs, mins, secs)
    }

    fun burnSubtitlesVideo(activity: Activity, videoPath: String, subtitlePath: String, tempPath: String, saveSavePath: String) {
        // A second call while a burn is running is ignored.
        if (isExportRunning) return
        isExportRunning = true
        exportCanceled = false
        viewModelScope.launch {
            _startExport.emit(Unit)
        }

        val command = FFmpegCommands.buildSubtitleArgs(videoPath, subtitlePath, tempPath)

        taskReporter.onTaskStart(File(videoPath), File(tempPath))

        _exportProgress.value = 0
        // The transcoder renders into tempPath; only a successful run is copied to saveSavePath.
        mediaTranscoder.executeAsync(
            command,
            { sessionResult ->
                isExportRunning = false
                // The flag is cleared first, so late progress callbacks are ignored. If the
                // activity is gone, only cancelExport is emitted: there is no report, no copy and
                // no delete.
                if (!ActivityUtils.isActivityAlive(activity)) {
                    viewModelScope.launch {
                        _cancelExport.emit(Unit)
                    }
                    return@executeAsync
                } else {
                    when (sessionResult) {
                        is SessionResult.Success -> {
                            val sessionId: Long = sessionResult.sessionId
                            val outputFile = File(tempPath)
                            // A success without an output file counts as a failure.
                            if (outputFile.exists()) {
                                taskReporter.onTaskComplete()
                                // Perform file saving and conditional op off the main thread
                                viewModelScope.launch {
                                    withContext(Dispatchers.IO) {
                                        UriUtil.copyFile(tempPath, saveSavePath)
                                        if (HarmonyChecker.isHarmonyOs()) {
                                            AudioFileUtils.copyToExclusiveFolder(File(saveSavePath))
                                        }
                                    }
                                    _exportComplete.emit(saveSavePath)
                                }
                            } else {
                                handleBurnFailure(tempPath, "File not found")
                            }
                        }

                        is SessionResult.Empty -> {
                            // An empty result sends no taskReporter event and leaves the temp file
                            // in place.
                            viewModelScope.launch {
                                _exportCancel.emit("Cancelled")
                            }
                        }

                        is SessionResult.Failure -> {
                            val sessionId: Long? = sessionResult.sessionId
                            val error: String = sessionResult.error
                            handleBurnFailure(tempPath, error)
                        }
                    }
                }
            },
            { percent ->
                if (isExportRunning) {
                    _exportProgress.value = percent
                }
            }
        )
    }

    /**
     * Does nothing when selectedItem is null; it uses the language set at call time.
     */
    private fun startRecognition() {
        selectedItem?.let {
            videoToSubtitleRequest.startRecognition(it, recognizeLanguage)
        }
    }

    /**
     * Runs synchronously: it removes the database row, then the file, then broadcasts. Callers
     * here run it on Dispatchers.IO.
     */
    fun deleteItem(fileExtItem: FileExtItem?) {
        if (fileExtItem != null) {
            val filePath = fileExtItem.filePath
            FileExtItemDbUtil.delete(fileExtItem)
            UriUtil.deleteFile(filePath)
            BroadcastSender.sendDeleteItem()
        }
    }

    fun setPlayPosition(value: Long) {
        _playPosition.value = value
    }

    /**
     * Polls every 100 ms and emits the index of the first entry whose inclusive range contains the
     * position, or -1 if none does. It emits only on change, and always on the first tick.
     * Example: with entries 1000..2000 and 2000..3000, position 2000 yields 0.
     */
    fun currentHighlightedSubtitleFlow(player: ExoPlayer): Flow<Int> {
        return flow {
            var lastHighlighted: Int? = null
            while (true) {
                val position = player.currentPosition
                val highlighted = _subtitles.value.indexOfFirst { entry ->
                    val start = entry.startTime.toMillis()
                    val end = entry.endTime.toMillis()
                    position in start..end
                }

                if (lastHighlighted == null || highlighted != lastHighlighted) {
                    emit(highlighted)
                    lastHighlighted = highlighted
                }

                delay(100)
            }
        }
    }

    fun video2Audio(srcFile: File) {
        // A call while extraction is running does not start a new job: it emits audioFailure and
        // cancels the running transcode.
        if (isVoice2SrtProcessing) {
            viewModelScope.launch { _audioFailure.emit(Unit) }
            mediaTranscoder.cancel()
            return
        }
        isVoice2SrtProcessing = true
        viewModelScope.launch { _onStartAudio.emit(Unit) }
        isCancelAudio = false
        val format: AudioFormat = AudioFormat.MP3
        // The output is named after the video, so re-extracting the same video targets the same
        // MP3, and any existing copy is deleted first.
        val filePath = AppFolders.getExclusiveMusicFolder() + File.separator + srcFile.nameWithoutExtension + ".mp3"
        val audioFile = File(filePath)
        UriUtil.ensureParentDir(filePath)
        if (audioFile.exists()) {
            deleteFile(filePath)
        }
        val command = FFmpegCommands.buildExtractAudioArgs(srcFile.absolutePath, audioFile.absolutePath, format)
        mediaTranscoder.executeAsync(
            command,
            { sessionResult ->
                isVoice2SrtProcessing = false
                viewModelScope.launch {
                    // The callback body runs in viewModelScope, so updating selectedItem and the
                    // database is ordered after the transcode ends.
                    if (isCancelAudio) {
                        viewModelScope.launch { _audioFailure.emit(Unit) }
                        viewModelScope.launch(Dispatchers.IO) { deleteItem(selectedItem) }
                    } else if (FileUtils2.isAudioFile(audioFile)) {
                        this@VideoSubReviewViewModel.audioFile = File(audioFile.absolutePath)
                        audioDuration = AudioFileUtil.getDuration(this@VideoSubReviewViewModel.audioFile)
                        selectedItem = FileExtItem()
                            .setFilePath(audioFile.absolutePath)
                            .setFileType("VIDEO_TO_TEXT")
                            .setState("20")
                            .setCreateTime(System.currentTimeMillis())
                            .setFileHighLightState(true)
                            .insertOrReplace()

                        // recognizeLanguage is stored on the item as it stands when extraction
                        // finishes.
                        selectedItem?.setRecognizeLanguage(recognizeLanguage)?.update()
                        BroadcastSender.sendCreateNewItem()
                        requestVoiceToSrt()
                    } else {
                        viewModelScope.launch {
                            _message.emit(R.string.audio_exported_fail)
                            _audioFailure.emit(Unit)
                        }
                        viewModelScope.launch(Dispatchers.IO) { deleteItem(selectedItem) }
                    }
                }
            },
            { percent ->
                if (isVoice2SrtProcessing) {
                    _indicatorState.value = percent
                }
            }
        )
    }

    /**
     * Fonts are looked up in the system font directory and in the directory that copyAssetFonts
     * returns.
     */
    fun setupFonts(context: Context) {
        val bundledFontPaths: List<String> = listOf("/system/fonts", copyAssetFonts(context))
        mediaTranscoder.setupFontDirectories(context, bundledFontPaths)
    }

    /**
     * Default language; it is read both when the item is created and when recognition starts.
     */
    var recognizeLanguage: EnRecognizeLanguage = EnRecognizeLanguage.ZH

    /**
     * The two steps are independent: a running extraction is cancelled whenever one is active, and
     * recognition is cancelled and the item deleted whenever an item is passed.
     */
    fun cancelVideo2AudioTask(item: FileExtItem?) {
        if (isVoice2SrtProcessing) {
            mediaTranscoder.cancel()
            isVoice2SrtProcessing = false
            _indicatorState.value = 0
            viewModelScope.launch { _audioFailure.emit(Unit) }
        }
        if (item != null) {
            videoToSubtitleRequest.cancelRecognition(item)
            viewModelScope.launch(Dispatchers.IO) {
                deleteItem(item)
            }
        }
    }

}
