/*
 * Runs audio-to-subtitle recognition for one file. startRecognition marks the newest database row
 * as started. createTask then builds an RxJava chain that submits the task, uploads the audio,
 * queries the task state and the download URL, and downloads the SRT file. Each stage checks
 * isCancelled and publishes its progress as a RecognizeResultCase through the use-case registry.
 * The subscribe callbacks write the final state to the database ("1" on success, "-1" on failure),
 * report the result, and call cancelTask, which disposes the stored subscription.
 */
package app.share3

import app.config.ServerClock
import app.core.UseCaseRegistry
import app.error2.TaskCancelledException
import app.media.transcode.MediaTranscoder
import app.prefs3.AppContext
import app.session.SessionResult
import app.veldato.TaskTagStore
import app.subtitle.span.SubtitleResult
import app.util.Logger
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.RecorverItem
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.function.db.utils.ext.getDbFileInfo
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setAddSegment
import com.solnero.androidrecorder.function.db.utils.ext.setCancel
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setFileTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.setMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.setShareTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.setStaticStart
import com.solnero.androidrecorder.function.db.utils.ext.switchRecognizeEngine
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.network.request.voicetosrt.AddVoiceToSrtTaskRequest
import com.solnero.androidrecorder.network.request.voicetosrt.DownloadUrlRequestAlt
import com.solnero.androidrecorder.network.request.voicetosrt.SubtitleTaskHandler
import com.solnero.androidrecorder.network.request.voicetosrt.TaskStateRequestAlt
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceFileUploader
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import media.ffmpeg2.FFmpegCommands
import media.util.AudioFileChecker
import storage.AppFolders
import java.io.File

/**
 * 音频转文字业务类
 * 任务成功: 保存srt文件   更新 tasktag
 */
class AudioToSrtRepository(
    private val transientDataProvider: UseCaseRegistry,
    private val addVoiceToSrtTaskReq: AddVoiceToSrtTaskRequest,
    private val uploadAudioToServerReq: VoiceFileUploader,
    private val voiceToSrtTaskStateReq: TaskStateRequestAlt,
    private val voiceToSrtDownloadUrlReq: DownloadUrlRequestAlt,
    private val mediaTranscoder: MediaTranscoder
) {

    /**
     * Subscription of the current run. isCancelled reads it, cancelTask disposes it, and
     * startRecognition replaces it on each new run.
     */
    private var disposable: Disposable? = null
    /**
     * downloadSrtFile returns this handler's resultSubject, so each SRT download reports through
     * this one shared instance.
     */
    private val srtFileDownloadReq = SubtitleTaskHandler()
    /**
     * Gets start, complete and fail events from startRecognition, onAudioToSrtComplete and
     * onAudioToSrtFail.
     */
    private val taskReporter = HdTaskReporter("音频转文字")

    /**
     * Reads the start time that startRecognition stored with setStaticStart back from the database
     * row, and reports it with the current server time.
     */
    private fun reportFunctionResult(fileExtItem: FileExtItem, hdTaskResult: HdTaskResult) {
        val voiceBean = fileExtItem.getDbFileInfo()
        MainFunctionReporter.getInstance().onReport(
            "主功能_音频转文字",
            hdTaskResult,
            voiceBean.getStaticStart(),
            ServerClock.getInstance().getServiceTimeMs()
        )
    }


    /**第二步  获取下载地址*/
    private fun requestDownloadUrl(bean: AddTaskBean): Observable<DownloadUrlTaskBean> {
        return voiceToSrtDownloadUrlReq.queryDownloadUrl(bean)
    }

    /**第一步 获取任务状态*/
    private fun startRecognizeTask(
        item: FileExtItem,
        addTaskBean: AddTaskBean
    ): Observable<TaskResponse> {
        // Sets the newest row's state back to "0" before the state query, so the row reads as
        // running while the query is in flight.
        notifyStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_START)
        val runItem = item.queryNewest().setState("0")
        runItem.update()
        return voiceToSrtTaskStateReq.queryTaskState(addTaskBean)
    }


    /**核心方法:
     *     创建任务 -> 上传文件 -> 获取任务状态 -> 获取下载地址 -> 下载srt文件
     *     每一步完成前检查任务是否已取消，并通知状态更新
     * */
    private fun createTask(
        fileExtItem: FileExtItem,
        file: File,
        originalAudioFile: String,
        selectedPos: EnRecognizeLanguage,
        outFile: File,
        recorverItem: RecorverItem
    ): Observable<SubtitleResult> {

        //切换通道
        fileExtItem.switchRecognizeEngine(selectedPos)

        //1.1创建任务
        return addVoiceToSrtTaskReq.submitTask(fileExtItem, selectedPos, recorverItem).flatMap { addTaskBean ->

            if (isCancelled()) return@flatMap Observable.error(TaskCancelledException())

            // The tag is stored before any later stage runs.
            TaskTagStore.setTaskTag(addTaskBean.tasktag)
            notifyStatus(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_COMPLETE)
            // Writes the tag, state "0" and the local creation time to the newest row, after the
            // create-complete status has been sent.
            markTaskCreated(fileExtItem, addTaskBean)

            notifyStatus(fileExtItem, EnVoiceToSrtStatus.UPLOAD_FILE_START)
            // Multi-channel audio is converted to mono first; the upload starts only in the
            // transcoder's onComplete, so it never runs in parallel with the conversion. A failed
            // conversion uploads the original.
            if (AudioFileChecker.isMultiChannelAudio(file.absolutePath)) {
                // The mono copy goes into the share cache folder under the source file's own name.
                val monoFile = File(AppFolders.getShareCacheFolder(), file.name)
                val cmd = FFmpegCommands.buildMonoArgs(file.absolutePath, monoFile.absolutePath)
                // Both conversion outcomes end in an upload: a SessionResult.Success uploads
                // monoFile, and any other result uploads the original file.
                mediaTranscoder.executeAsync(cmd,
                    resultCallback = { uploadAudioToServerReq.uploadFile(fileExtItem, addTaskBean, if (it is SessionResult.Success) monoFile else file) },
                )
            } else {
                uploadAudioToServerReq.uploadFile(fileExtItem, addTaskBean, file)
            }

            // The rest of the chain waits for the uploader's result subject. In the multi-channel
            // path the upload itself only starts later, from the transcoder callback.
            uploadAudioToServerReq.createResultSubject().flatMap {

                if (isCancelled()) return@flatMap Observable.error(TaskCancelledException())
                notifyStatus(fileExtItem, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)
                // The file task tag is set only once the upload has succeeded.
                // onAudioToSrtComplete and onAudioToSrtFail clear it again.
                updateTaskTag(fileExtItem, addTaskBean)

                startRecognizeTask(fileExtItem, addTaskBean).flatMap {

                    if (isCancelled()) return@flatMap Observable.error(TaskCancelledException())
                    notifyStatus(fileExtItem, EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE)
                    // The "task start" tracking event fires only after the state query answers,
                    // not when the task is created.
                    AppContext.context.trackTask(R.string.voice_word_task_start)

                    notifyStatus(fileExtItem, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START)
                    requestDownloadUrl(addTaskBean).flatMap {

                        // The URL comes from DownloadUrlTaskBean.downurl and is passed on
                        // unchecked to downloadSrtFile together with the target SRT path.
                        if (isCancelled()) return@flatMap Observable.error(TaskCancelledException())
                        notifyStatus(fileExtItem, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE)
                        notifyStatus(fileExtItem, EnVoiceToSrtStatus.DOWNLOAD_FILE_START)
                        //2.下载文件
                        downloadSrtFile(fileExtItem, it.downurl, outFile.absolutePath)
                    }
                }


            }
        }

    }


    /**
     * Takes the subject before calling runTask, so the returned observable is the one that
     * runTask's result is published on.
     */
    private fun downloadSrtFile(
        fileExtItem: FileExtItem,
        downLoadUrl: String,
        resultFilePath: String
    ): Observable<SubtitleResult> {
        val resultSubject = srtFileDownloadReq.resultSubject
        srtFileDownloadReq.runTask(fileExtItem, downLoadUrl, resultFilePath)
        return resultSubject
    }


    /**
     * A null disposable counts as not cancelled, which holds for any stage that runs before
     * startRecognition has stored the subscription.
     */
    private fun isCancelled(): Boolean {
        return disposable?.isDisposed ?: false
    }

    /**
     * The complete event goes to taskReporter even when the run was cancelled; a cancelled run
     * then returns without updating the database or registering a result.
     */
    private fun onAudioToSrtComplete(item: FileExtItem, srtSaveFile: File) {
        taskReporter.onTaskComplete()
        Logger.e("AudioToSrtRepository", "onAudioToSrtModelComplete ${item}")
        if (isCancelled()) return
        notifyStatus(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE)
        val voiceBean =
            item.queryNewest().setState("1")
                .setRecognizeFilePath(srtSaveFile.absolutePath)
        // Marks the row as segmented and handled, and clears the per-file task tag. The tag is
        // then kept as the share task tag taken from item.tasktag.
        val dealBean = voiceBean.setAddSegment(true).setFileTaskTag("").setFileDealState(true)
        dealBean.setShareTaskTag(item.tasktag).update()

        reportFunctionResult(item, HdTaskResult.Success)
        // The Throwable only carries a message for the success case; it is never thrown.
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                item,
                EnResultStatus.SUCCESS,
                null,
                Throwable("音频转srt成功"),
                srtSaveFile
            )
        )
    }

    /**
     * Unlike the success path, this runs no cancellation check. A TaskCancelledException from a
     * stage also lands here and is recorded as a failure.
     */
    private fun onAudioToSrtFail(
        fileExtItem: FileExtItem,
        throwable: Throwable,
    ) {
        taskReporter.onTaskFail()
        Logger.e("AudioToSrtRepository", "onAudioToSrtModelFail ${throwable.message}")

        AppContext.context.trackTask(R.string.voice_word_task_fail)
        val voiceBean =
            fileExtItem.queryNewest().setState("-1")
        // Leaves the recognize path and the segment flag untouched; it only clears the file task
        // tag and marks the row handled.
        val dealBean = voiceBean.setFileTaskTag("").setFileDealState(true)
        dealBean.update()
        reportFunctionResult(fileExtItem, HdTaskResult.Fail)
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.FAIL,
                null,
                throwable,
                null
            )
        )
    }

    /**
     * Each stage transition is published as a CHANGE case that carries the EnVoiceToSrtStatus
     * value.
     */
    private fun notifyStatus(fileExtItem: FileExtItem, status: EnVoiceToSrtStatus) {
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.CHANGE,
                status,
                throwable = Throwable("音频转srt状态更新"),
                null
            )
        )
    }

    private fun markTaskCreated(fileExtItem: FileExtItem, addTaskBean: AddTaskBean) {
        // Reads the newest row again instead of using the passed item, so the write is based on
        // the current database values.
        val runItem = fileExtItem.queryNewest()
            .setTasktag(addTaskBean.tasktag)
            .setState("0")
            .setCreateTime(System.currentTimeMillis())
        runItem.update()
    }

    private fun updateTaskTag(fileExtItem: FileExtItem, addTaskBean: AddTaskBean) {
        // Stores the tag on the newest row; markTaskCreated has already written it with
        // setTasktag.
        val runItem = fileExtItem.queryNewest().setFileTaskTag(addTaskBean.tasktag)
        runItem.update()
    }

    /**
     * Both subscribe callbacks call this after the result has been handled. Disposing makes
     * isCancelled return true from then on.
     */
    private fun cancelTask() {
        uploadAudioToServerReq.cancelUpload()
        disposable?.dispose()
    }


    companion object {


    }



    /**
     * The returned Disposable is the same object stored in the disposable field. Disposing it from
     * outside makes the cancellation checks in the later stages stop the chain.
     */
    fun startRecognition(
        fileExtItem: FileExtItem,
        voiceName: String,
        fromLanguage: EnRecognizeLanguage,
        recorverItem: RecorverItem
    ): Disposable {

        val originalFile = File(voiceName)
        // Only a speakersplit of exactly 1 turns on multi-speaker splitting; any other value turns
        // it off.
        val isSplitSpeaker = (recorverItem.speakersplit == 1)
        // Builds the output path as srt folder, separator, generated name and ".srt"; the download
        // stage writes to this file.
        val resultFile =
            File("${AppFolders.getSrtFolder()}${File.separator}${AppFolders.generateFileName()}.srt")

        // Clears the cancel flag and records the server-time start, which reportFunctionResult
        // reads back later.
        val runItem = fileExtItem.queryNewest().setCancel(false)
        runItem.setStaticStart(ServerClock.getInstance().serviceTimeMs)
            .setMultSpeakerSplit(isSplitSpeaker).update()


        Logger.i("AudioToSrtRepository", "开始识别 ${fileExtItem.filePath}")
        taskReporter.onTaskStart(originalFile)
        notifyStatus(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)

        val disposable =
            createTask(
                fileExtItem,
                originalFile,
                voiceName,
                fromLanguage,
                resultFile,
                recorverItem
            ).subscribe(
                {
                    // Uses the item carried in the SubtitleResult rather than the fileExtItem
                    // argument.
                    onAudioToSrtComplete(it.item, resultFile)
                    cancelTask()
                },
                { throwable ->
                    LogUtils.logThrowable(throwable)
                    onAudioToSrtFail(fileExtItem, throwable)
                    cancelTask()
                })
        // Assigned only after subscribe returns. Until then, isCancelled still reads the previous
        // run's subscription, or null.
        this.disposable = disposable
        return disposable
    }


}
