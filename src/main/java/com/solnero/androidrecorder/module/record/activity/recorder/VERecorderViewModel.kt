/*
 * Runs one voice-changer recording session. The constructor configures the shared RecordConfig,
 * and recording is driven through an AudioRecorder that is created lazily and uses this ViewModel
 * as its callback. The recorder's callbacks for time, level, success and failure are mirrored into
 * LiveData, StateFlow and SharedFlow values that the screen observes. Saving takes several steps:
 * pauseRecording ends the recorder, its success callback emits on saveEvents, and an observer then
 * calls saveAudio2File. That call moves the file, writes the waveform and tag sidecars, stores a
 * database row and posts review arguments. startRecording must run before saving, because it sets
 * the file name that the save destination is built from.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.AudioRecorder
import callback.AudioRecorderCallback
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.models.MusicFilterType
import app.config.ServerClock
import app.files.FileNameBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit
import media.util.FileRWExtUtil
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.prefs3.UserSession
import app.recorder.RecordConfig
import app.recorder.SoundSettings
import app.sdk.HarmonyChecker
import storage.AppFolders
import storage.AudioFileUtils
import app.subtitle.span.MarkTag
import text.toDisplayName
import app.tracking.trackFileEventNoDuration
import storage.getMusicFile
import storage.getTrackFile
import storage.getTrackTagFile
import app.util.Logger

class VERecorderViewModel(
    private val context: Context,
    private val recorderConfig: RecordConfig,
    private val publicBeanManager: ServerClock,
    private val profileRecorder: RecorderSettings,
    private val profileUserInfo: UserSession,
    profileApp: AppSettings,
    fileNameBuilder: FileNameBuilder,
) : BaseViewModel(), AudioRecorderCallback {

    /**
     * Receives level updates from the recorder; it stays null until setRecorderCallback is called,
     * and volume callbacks arriving before then are dropped.
     */
    private var recorderCallback: LevelListener? = null
    var isSaveOnStop = false

    // 音频录制格式
    private val audioFormat = AudioFormat.MP3

    // 录制的时间,毫秒
    val recordTimeFlow = MutableStateFlow(0L)

    /**
     * Set to the generated base name by startRecording; getFileName, getDisplayFileName and the
     * save destination all read it.
     */
    val fileNameLive = MutableLiveData("")

    val reviewArgLive = MutableLiveData<AudioReviewArgItem>()

    private val appEnabledLive = MutableLiveData(profileApp.isNsEnabled)

    private val recordingFlagLive = MutableLiveData(false)

    /**
     * 录制状态
     */
    val recordingActiveLive = MutableLiveData(false)

    /**
     * 是否开始录音
     */
    val startedLive = MutableLiveData<Boolean>()

    /**
     * Refreshed by onLifeResume with the user's VIP flag.
     */
    val resumeStateLive = MutableLiveData(false)

    // 录制成功事件流
    private val saveEventFlow = MutableSharedFlow<Unit>()
    /**
     * The underlying flow has no replay or buffer, so emit waits for current collectors and an
     * event emitted with no collector is lost.
     */
    val saveEvents = saveEventFlow.asSharedFlow()

    val mediaValueLive = MutableLiveData<Int>()

    /**
     * Built on first use, which is the first start, stop, filter or output-file call, and uses the
     * output format from the recorder settings.
     */
    private val recorderModel: AudioRecorder by lazy {
        AudioRecorder(context, this, profileRecorder.getOutputFormat())
    }

    // 录制的文件名
    private val fileBaseName = fileNameBuilder.createNewFileName(
        File(""),
        "VOICE_CHANGER_RECORDER",
        this.audioFormat
    ).nameWithoutExtension

    init {
        // The recording label becomes music folder + separator + base name + "." + the MP3
        // extension of the fixed audioFormat field, whereas the save destination uses the profile
        // output format.
        val recordDir = AppFolders.getMusicFolder() + File.separator

        recorderConfig.setLabel(recordDir + this.fileBaseName + "." + audioFormat.format) // 录音文件路径
        // 设置录音源音频
        recorderConfig.setSpeed(-1)
        recorderConfig.setChannels(1) // 录音声道
        // startRecording later reapplies the stored effect through applyMusicFilter, so this value
        // only matters until the first start.
        recorderConfig.setMusicType(profileRecorder.getSoundEffect())
    }

    override fun onAudioRecorderState(state: Int) {

    }

    override fun onRecordSuccess() {
        // 录制成功,发送保存事件
        viewModelScope.launch {
            // The callback itself cannot suspend, so emission is launched in viewModelScope;
            // collectors of saveEvents then trigger the save.
            saveEventFlow.emit(Unit)
        }
    }

    override fun onRecordFailed(code: Int, message: String?) {
        // Only this failure code clears the active and started flags; any other code leaves them
        // as they were.
        if (code == -11) {
            this.recordingActiveLive.value = false
            this.startedLive.value = false
        }
    }

    override fun onAudioRecorderModelVolumeChange(volume: Double) {
        // Forwards the raw level unchanged; with no listener set it is discarded.
        recorderCallback?.onLevelChanged(volume)
    }

    /**
     * 说明：录制时长
     * */
    override fun onAudioRecorderTime(timeMs: Long) {
        // This value feeds getRecordTimeMs, which is passed to onSave, and
        // isDurationOverOneSecond.
        this.recordTimeFlow.value = timeMs
    }

    override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
    }

    override fun onAudioRecorderModelBytes(bytes: ByteArray) {

    }

    fun isStarted(): Boolean {
        // A null value, meaning no start yet, counts as not started.
        return startedLive.value == true
    }

    /**
     * Performs blocking file and database work, so it is called from saveAudio2File inside
     * Dispatchers.IO; it returns the arguments for the review screen.
     */
    suspend fun onSave(
        context: Context,
        file: File,
        destFile: File,
        voiceList: List<Short>,
        tagList: List<MarkTag>,
        recordTimeMs: Long,
    ): AudioReviewArgItem {
        Logger.e(
            "RecorderPromptViewModel",
            "onSave " + destFile.absolutePath + "    destFile:" + destFile.absolutePath
        )
        // The move is skipped when both paths match. The tracking below goes by whether destFile
        // exists afterwards.
        var moved = true
        if (file.absolutePath != destFile.absolutePath) {
            Logger.e("RecorderPromptViewModel", "onSave 文件重命名")

            // renameTo returns false instead of throwing when the move fails, leaving the
            // recording at its original path.
            moved = file.renameTo(destFile)
        }
        if (destFile.exists()) {
            // The tracked file is always the recorder's output file; only the Success or Fail
            // result depends on whether destFile exists after the move.
            trackFileEventNoDuration(
                context,
                R.string.ve_track_module_info,
                R.string.ve_track_info,
                HdIO.Input,
                getRecordedFile(),
                HdTaskResult.Success
            )
        } else {
            trackFileEventNoDuration(
                context,
                R.string.ve_track_module_info,
                R.string.ve_track_info,
                HdIO.Input,
                getRecordedFile(),
                HdTaskResult.Fail
            )
        }
        // When the move did not happen, everything below refers to the recording where it still is.
        val destFile = if (moved) destFile else file
        // 生成对应波形图/标记文件
        val file3 = destFile.getTrackFile(
            EnAudioWaveFormat.WG1,
            profileRecorder.getOutputFormat()
        )
        // The waveform samples are written as text to a sidecar file derived from the final
        // recording path and output format.
        FileRWExtUtil.saveToText(voiceList.toMutableList(), file3.absolutePath)
        val file4 = destFile.getTrackTagFile(
            profileRecorder.getOutputFormat()
        )
        // Mark tags are written to their own sidecar next to the recording.
        FileRWExtUtil.saveToText(tagList.toMutableList(), file4.absolutePath)

        // The database row points both the path and the raw path at the same final file, and links
        // the two sidecars.
        val item = FileExtItem()
        item.setFilePath(destFile.absolutePath)
        item.setRawFilePath(destFile.absolutePath)
        // 语音识别结果
        item.setRecognizeFilePath("")
        item.setState("20")
        item.setTasktag(null)
        item.setFileType("VOICE_CHANGER_RECORDER")
        // 波形图文件路径
        item.setWaveGraphPath(file3.absolutePath)
        // 标记文件路径
        item.setTagPath(file4.absolutePath)
        // The creation time comes from the server clock, not the device clock.
        item.setCreateTime(publicBeanManager.serviceTimeMs)
        item.setFileHighLightState(true)

        // A row with the same key is replaced instead of duplicated.
        item.insertOrReplace()

        // coroutineScope waits for all three copies before onSave returns; if one copy throws, the
        // others are cancelled and the exception leaves onSave, so no review arguments are
        // produced.
        coroutineScope {
            if (HarmonyChecker.isHarmonyOs()) {
                val tasks = listOf(
                    async { AudioFileUtils.copyToExclusiveFolder(destFile) },
                    async { AudioFileUtils.copyToExclusiveFolder(file3) },
                    async { AudioFileUtils.copyToExclusiveFolder(file4) },
                )
                tasks.awaitAll()
            }
        }
        // The review screen opens on the default page and is flagged as a first entry.
        val args = AudioReviewArgItem()
        args.setFilePath(destFile.absolutePath)
        args.setFirstEnter(true)
        args.setPage(EnPage.DEFAULT_PAGE)
        return args
    }

    fun getResumeStateLiveData(): MutableLiveData<Boolean> {
        return resumeStateLive
    }

    fun getRecordingActiveLiveData(): MutableLiveData<Boolean> {
        return recordingActiveLive
    }

    fun getFileNameLiveData(): MutableLiveData<String> {
        return fileNameLive
    }

    fun getRecordTimeFlowValue(): MutableStateFlow<Long> {
        return recordTimeFlow
    }

    fun getRecordingFlagLiveData(): MutableLiveData<Boolean> {
        return recordingFlagLive
    }

    fun getStartedLiveData(): MutableLiveData<Boolean> {
        return this.startedLive
    }

    fun stopRecording() {
        // startedLive stays true after a stop, so getIsStarted still reports a started session.
        // The record button's stop holds the recording: the next start resumes it.
        recorderModel.pauseRecording()
        this.recordingActiveLive.value = false
    }

    fun cancelRecording() {
        // Only the output file is deleted; the flags, timer and recorder state are left unchanged.
        recorderModel.outputFile.delete()
    }

    fun getReviewArgLiveData(): MutableLiveData<AudioReviewArgItem> {
        return this.reviewArgLive
    }

    fun saveAudio2File(context: Context, voiceList: List<Short>, tagList: List<MarkTag>) {
        viewModelScope.launch {
            val review = withContext(Dispatchers.IO) {
                val file = this@VERecorderViewModel.getRecordedFile()
                // The destination is built from the current file name and the profile output
                // format, not the MP3 field used for the recording label.
                val destFile = getMusicFile(
                    this@VERecorderViewModel.getFileName(),
                    this@VERecorderViewModel.getAudioFormatValue()
                )

                this@VERecorderViewModel.onSave(
                    context,
                    file,
                    destFile,
                    voiceList,
                    tagList,
                    this@VERecorderViewModel.getRecordTimeMs()
                )
            }
            // postValue delivers on the main thread; if onSave threw, nothing is posted.
            this@VERecorderViewModel.reviewArgLive.postValue(review)
        }
    }

    fun pauseRecording() {
        // Save ends the recording; the recorder's success callback then saves the file.
        recorderModel.stopRecording()
    }

    fun applyVolume(volume: Int?) {
        // A null volume is passed through to the recorder unchanged.
        recorderModel.setAudioSource(volume)
    }

    fun startRecording() {
        // Both flags are set before the recorder starts, so observers switch to the recording
        // state immediately.
        this.startedLive.value = true
        this.recordingActiveLive.value = true

        SoundSettings.setRecorded(true)

        // The stored sound effect is applied again on every start, so a resumed recording uses the
        // current setting.
        applyMusicFilter(profileRecorder.getSoundEffect())
        recorderModel.startRecording()
        // The name is published after the recorder starts; before the first start, getFileName
        // returns whatever the LiveData held at construction.
        fileNameLive.value = this.fileBaseName
    }

    fun applyMusicFilter(type: MusicFilterType) {
        recorderModel.setFilterType(type)
        // Updates the recorder and the shared config together so the live filter and the stored
        // config match.
        recorderConfig.setMusicType(type)
    }

    fun setRecorderCallback(levelListener: LevelListener) {
        this.recorderCallback = levelListener
    }

    fun onLifeResume() {
        Logger.e("", "onLifePause")
        this.resumeStateLive.value = profileUserInfo.isVip
    }

    fun getRecordTimeMs(): Long {
        return this.recordTimeFlow.value
    }

    fun getFileName(): String {
        // A null LiveData value is turned into an empty string.
        return this.fileNameLive.value.orEmpty()
    }

    fun getDisplayFileName(): String {
        return this.fileNameLive.value.toDisplayName()
    }

    fun getRecordedFile(): File {
        return recorderModel.outputFile
    }

    fun getAudioFormatValue(): AudioFormat {
        return profileRecorder.getOutputFormat()
    }

    fun getSaveEventsFlow(): SharedFlow<Unit> {
        return this.saveEvents
    }

    fun getContextValue(): Context {
        return context
    }

    /**
     * Compares against 1000 ms inclusively, so 999 ms gives false and 1000 ms gives true.
     */
    val isDurationOverOneSecond: Boolean
        get() = recordTimeFlow.value >= TimeUnit.SECONDS.toMillis(1)

    fun isRecordingActive(): Boolean {
        // A null value counts as inactive.
        return recordingActiveLive.value == true
    }

    fun getMediaValueLiveData(): MutableLiveData<Int> {
        return mediaValueLive
    }

}
