/*
 * Runs one audio-to-subtitle job as an RxJava chain: it creates a server task, uploads the audio
 * (converted to mono first when it has several channels), polls the task state, fetches a download
 * URL and downloads the .srt file. recognize starts the chain and keeps its Disposable, and every
 * stage checks that Disposable before doing more work. Each step is pushed to the UI as a
 * RecognizeResultCase with CHANGE status through the use-case registry. The file's database row is
 * updated through queryNewest()...update(). The chain ends in onAudioToSrtComplete or
 * onAudioToSrtFail, which write the final row state, report statistics and register a SUCCESS or
 * FAIL case, followed by cancelTask.
 */
package app.share3

import app.config.ServerClock
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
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
import com.solnero.androidrecorder.network.request.voicetosrt.AddVideoToSubtitleTaskRequest
import com.solnero.androidrecorder.network.request.voicetosrt.DownloadUrlRequest
import com.solnero.androidrecorder.network.request.voicetosrt.SubtitleTaskHandler
import com.solnero.androidrecorder.network.request.voicetosrt.TaskStateRequest
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceFileUploaderAlt
import com.solnero.sensors.bean.HdTaskResult
import app.prefs3.AppContext
import app.error2.TaskCancelledException
import media.ffmpeg2.FFmpegCommands
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import media.util.AudioFileChecker
import app.util.Logger
import app.core.UseCaseRegistry
import storage.AppFolders
import app.subtitle.span.SubtitleResult
import app.media.transcode.MediaTranscoder
import app.session.SessionResult
import java.io.File

/**
 * The request objects for each server step and the transcoder come in through the constructor,
 * while the subtitle download handler and the reporter are created here.
 */
class VoiceToSrtRepository(
    private val transientDataProvider: UseCaseRegistry,
    private val addVoiceToSrtTaskReq: AddVideoToSubtitleTaskRequest,
    private val uploadAudioToServerReq: VoiceFileUploaderAlt,
    private val voiceToSrtTaskStateReq: TaskStateRequest,
    private val voiceToSrtDownloadUrlReq: DownloadUrlRequest,
    private val mediaTranscoder: MediaTranscoder
) {
    /**
     * Subscription of the latest recognize call; a new call overwrites it, and null counts as not
     * disposed.
     */
    private var disposable: Disposable? = null
    /**
     * One download handler for the repository's lifetime, so its resultSubject is shared by every
     * recognize call.
     */
    private val srtFileDownloadReq = SubtitleTaskHandler()
    /**
     * Task statistics reporter: recognize calls onTaskStart, and the two end callbacks call
     * onTaskComplete or onTaskFail.
     */
    private val reporter = HdTaskReporter("音频转文字")

    /**
     * Chains the server steps in order, with each flatMap starting only after the previous
     * observable emits; the value finally emitted is the SubtitleResult from the download handler.
     */
    private fun createTask(
        fileExtItem: FileExtItem,
        audioFile: File,
        audioFilePath: String,
        language: EnRecognizeLanguage,
        srtFile: File
    ): Observable<SubtitleResult> {
        // 1.切换语音引擎
        fileExtItem.switchRecognizeEngine(language)
        // The AddTaskBean emitted here carries the tasktag that is stored in the row and passed to
        // every later request.
        return createAudioTask(fileExtItem, language)
            .flatMap { addTaskBean ->
                if (isTaskDisposed()) {
                    // A disposed subscription makes this stage emit TaskCancelledException instead
                    // of touching the database or starting the upload; the same check opens every
                    // later stage.
                    return@flatMap Observable.error(TaskCancelledException())
                }
                // 2.创建音频任务完成，通知界面状态
                notifyStatus(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_COMPLETE)
                // 3.更新数据库任务标识
                updateTaskInfo(fileExtItem, addTaskBean)
                // 4.通知界面音频上传开始
                notifyStatus(fileExtItem, EnVoiceToSrtStatus.UPLOAD_FILE_START)
                // 5.不是单声道  转单声道
                if (AudioFileChecker.isMultiChannelAudio(audioFile.absolutePath)) {
                    // The mono copy keeps the original file name but lives in the share cache
                    // folder, so for example a.m4a becomes a.m4a inside that folder.
                    val monoFile = File(AppFolders.getShareCacheFolder(), audioFile.name)
                    val command = FFmpegCommands.buildMonoArgs(audioFile.absolutePath, monoFile.absolutePath)
                    // The upload starts only in the conversion's completion callback, and progress
                    // is forwarded as STEREO_TO_MONO status. A failed conversion uploads the
                    // original. In both branches the upload result is read from
                    // createResultSubject below.
                    mediaTranscoder.executeAsync(command, { r ->
                        uploadAudioToServerReq.uploadFile(fileExtItem, addTaskBean, if (r is SessionResult.Success) monoFile else audioFile)
                    }, { p ->
                        notifyStatus(fileExtItem, EnVoiceToSrtStatus.STEREO_TO_MONO, p)
                    })
                } else {
                    // 6.上传音频文件
                    uploadAudioToServerReq.uploadFile(fileExtItem, addTaskBean, audioFile)
                }
                // 7.音频上传结果
                uploadAudioToServerReq.createResultSubject()
                    .flatMap {
                        // This stage runs once the uploader's result subject emits; it stores the
                        // file task tag before polling of the task state starts.
                        if (isTaskDisposed()) {
                            return@flatMap Observable.error(TaskCancelledException())
                        }
                        // 8.音频上传完成，通知界面状态
                        notifyStatus(fileExtItem, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)
                        // 9.更新任务标识
                        updateTaskTag(fileExtItem, addTaskBean)
                        // 10.开始任务请求
                        startTaskRequest(fileExtItem, addTaskBean)
                    }
                    .flatMap {
                        if (isTaskDisposed()) {
                            return@flatMap Observable.error(TaskCancelledException())
                        }
                        // 11.状态请求完毕，通知界面状态
                        notifyStatus(fileExtItem, EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE)
                        // 11.1 埋点
                        AppContext.context.trackTask(R.string.point_date_berfore_download_srt_task)
                        // 12.请求下载链接，通知界面状态
                        notifyStatus(fileExtItem, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START)
                        // 13.请求下载链接
                        requestDownloadUrl(addTaskBean)
                    }
                    .flatMap {
                        if (isTaskDisposed()) {
                            return@flatMap Observable.error(TaskCancelledException())
                        }
                        // 14.下载链接结果，通知界面状态
                        notifyStatus(fileExtItem, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE)
                        // 15.通知界面状态
                        notifyStatus(fileExtItem, EnVoiceToSrtStatus.DOWNLOAD_FILE_START)
                        // 16.下载srt文件
                        val srtUrl = it.downurl
                        // The .srt is written to the path chosen in recognize, which is the same
                        // file onAudioToSrtComplete later stores as the recognize file path.
                        downloadSrtFile(fileExtItem, srtUrl, srtFile.getAbsolutePath())
                    }
            }
    }

    /**
     * Only forwards to the add-task request, passing the file and the chosen language.
     */
    private fun createAudioTask(fileExtItem: FileExtItem, language: EnRecognizeLanguage): Observable<AddTaskBean> {
        // 添加任务
        return addVoiceToSrtTaskReq.submitTask(fileExtItem, language)
    }

    /**
     * Marks the row state "0" (in progress) and returns the state query observable; the next stage
     * runs when that observable emits a TaskResponse.
     */
    private fun startTaskRequest(
        fileExtItem: FileExtItem,
        it: AddTaskBean
    ): Observable<TaskResponse> {
        // 1.通知界面状态开始
        notifyStatus(fileExtItem, EnVoiceToSrtStatus.REQUEST_STATUS_START)
        // 2.开始请求任务状态
        fileExtItem.queryNewest().setState("0").update()
        return voiceToSrtTaskStateReq.queryTaskState(it)
    }

    private fun requestDownloadUrl(it: AddTaskBean): Observable<DownloadUrlTaskBean> {
        return voiceToSrtDownloadUrlReq.queryDownloadUrl(it)
    }

    /**
     * The result observable is taken from the shared handler before runTask starts the download,
     * and that observable, not the download call, is what the chain returns.
     */
    private fun downloadSrtFile(
        fileExtItem: FileExtItem,
        srtUrl: String,
        filePath: String
    ): Observable<SubtitleResult> {
        // 1.下载srt文件
        val ob = srtFileDownloadReq.resultSubject
        srtFileDownloadReq.runTask(fileExtItem, srtUrl, filePath)
        return ob
    }

    /**
     * Null before the first subscribe counts as not disposed, so the checks pass while recognize
     * is still building the chain.
     */
    private fun isTaskDisposed(): Boolean {
        return disposable?.isDisposed ?: false
    }

    /**
     * Stops any upload in progress, then disposes the subscription; after this, isTaskDisposed
     * returns true.
     */
    private fun cancelTask() {
        uploadAudioToServerReq.cancelUpload()
        disposable?.dispose()
    }

    /**
     * reporter.onTaskComplete and the log line run even when the task was disposed; only the UI
     * notice, the row update, the result report and the SUCCESS case are skipped.
     */
    private fun onAudioToSrtComplete(fileExtItem: FileExtItem, file: File) {
        // 1.报告埋点
        reporter.onTaskComplete()
        // 2.程序退出拦截
        Logger.error("VideoToSubtitleRepository", "onAudioToSrtModelComplete $fileExtItem")
        if (isTaskDisposed()) return

        // 3.通知界面状态
        notifyStatus(fileExtItem, EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE)

        // 4.更新文件数据字段
        fileExtItem.queryNewest()
            .setState("1")
            .setRecognizeFilePath(file.absolutePath)
            .setAddSegment(true)
            .setFileTaskTag("")
            .setFileDealState(true)
            .setShareTaskTag(fileExtItem.tasktag)
            .update()

        // 5.结果首报埋点
        reportResult(fileExtItem, HdTaskResult.Success)

        // Registered only after the row is set to state "1" with the .srt path and a cleared file
        // task tag, and after the result report.
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.SUCCESS,
                null,
                Throwable("音频转srt成功"),
                file
            )
        )
    }

    /**
     * Unlike completion, failure has no disposal check; it logs, tracks the event, marks the row
     * "-1", clears the file task tag and flags the file as dealt with before reporting.
     */
    private fun onAudioToSrtFail(fileExtItem: FileExtItem, e: Throwable) {
        reporter.onTaskFail()
        // 1.日志
        Logger.error("VideoToSubtitleRepository", "onAudioToSrtModelFail ${e.message}")
        // 2.埋点任务失败
        AppContext.context.trackTask(R.string.point_date_after_download_srt_task)

        // 3.更新数据库标识
        fileExtItem.queryNewest().setState("-1").setFileTaskTag("").setFileDealState(true).update()

        // 4.结果首报埋点
        reportResult(fileExtItem, HdTaskResult.Fail)

        // The FAIL case carries the original throwable and no file.
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.FAIL,
                null,
                e,
                null
            )
        )
    }

    /**
     * Every status change, including transcoder progress for STEREO_TO_MONO, goes out as a CHANGE
     * case; progress stays at the default 0 for all other calls.
     */
    internal fun notifyStatus(fileExtItem: FileExtItem, status: EnVoiceToSrtStatus, progress: Int = 0) {
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.CHANGE,
                status,
                throwable = Throwable("音频转srt状态更新"), file = null, progress = progress
            )
        )
    }

    /**
     * 更新任务状态
     */
    private fun updateTaskInfo(
        fileExtItem: FileExtItem,
        it: AddTaskBean
    ) {
        // Stores the server tasktag, state "0" and the current local time as creation time; later
        // steps read the tasktag from the same AddTaskBean, not from the row.
        fileExtItem.queryNewest()
            .setTasktag(it.tasktag)
            .setState("0")
            .setCreateTime(System.currentTimeMillis())
            .update()
    }

    /**
     * 更新任务标识
     */
    private fun updateTaskTag(
        fileExtItem: FileExtItem,
        it: AddTaskBean
    ) {
        // The file task tag is set only after the upload finishes, and both end callbacks clear it
        // to an empty string.
        fileExtItem.queryNewest()
            .setFileTaskTag(it.tasktag)
            .update()
    }

    /**
     * Start time is the staticStart written in recognize and end time is the current server clock,
     * both in ms; for example, a start of 1000 and a now of 61000 span 60000 ms.
     */
    private fun reportResult(fileExtItem: FileExtItem, result: HdTaskResult) {
        val fileInfo = fileExtItem.getDbFileInfo()
        MainFunctionReporter.getInstance().onReport(
            "主功能_音频转文字",
            result,
            fileInfo.staticStart,
            ServerClock.getInstance().serviceTimeMs
        )
    }

    /**
     * Entry point: it prepares the output path, resets the row, subscribes the chain and returns
     * the Disposable that the caller can dispose.
     */
    fun recognize(
        fileExtItem: FileExtItem,
        voiceName: String,
        fromLanguage: EnRecognizeLanguage
    ): Disposable {
        val audioFile = File(voiceName)
        // The output path is the srt folder plus a generated name plus ".srt"; it is fixed before
        // the chain runs and shared by the download and completion steps.
        val srtFile = File(AppFolders.getSrtFolder() + File.separator + AppFolders.generateFileName() + ".srt")
        // 0.重置取消标识并开始计时
        fileExtItem.queryNewest()
            .setCancel(false)
            .setStaticStart(ServerClock.getInstance().serviceTimeMs)
            .update()
        Logger.info("VideoToSubtitleRepository", "开始识别 ${fileExtItem.filePath}")
        reporter.onTaskStart(audioFile)
        notifyStatus(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)

        // The field is assigned only after subscribe returns, and the stage checks and end
        // callbacks read it.
        disposable = createTask(
            fileExtItem,
            audioFile,
            voiceName,
            fromLanguage,
            srtFile
        ).subscribe(
            {
                // Completion must run before cancelTask because it returns early once the
                // subscription is disposed; swapping the two would skip the row update and the
                // SUCCESS case. It uses it.item from the result, not the fileExtItem passed in.
                onAudioToSrtComplete(it.item, srtFile)
                cancelTask()
            },
            {
                // On any error the row is marked failed first, and only then is the upload
                // cancelled and the subscription disposed.
                LogUtils.logException(it)
                onAudioToSrtFail(fileExtItem, it)
                cancelTask()
            }
        )
        // The !! relies on the Disposable that subscribe returned having just been stored in the
        // field.
        return disposable!!
    }
}
