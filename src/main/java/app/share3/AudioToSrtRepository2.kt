/*
 * Runs one audio-to-SRT job as a single RxJava chain: submit a task, upload the audio, query task
 * state, fetch a download URL, then download the subtitle into the SRT folder. Each stage is
 * nested inside the previous flatMap, so the stages run strictly in order and all of them share
 * the AddTaskBean from submission. Progress is broadcast by registering RecognizeResultCase
 * objects on the UseCaseRegistry, with CHANGE for each stage and SUCCESS or FAIL at the end. The
 * subscription from recognize is kept in a field, and its disposed flag is the cancel signal each
 * stage checks.
 */
package app.share3

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.RecorverItem
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.function.db.utils.ext.switchRecognizeEngine
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.network.request.voicetosrt.AddVoiceToSrtTaskRequest
import com.solnero.androidrecorder.network.request.voicetosrt.DownloadUrlRequestAlt
import com.solnero.androidrecorder.network.request.voicetosrt.SubtitleTaskHandler
import com.solnero.androidrecorder.network.request.voicetosrt.TaskStateRequestAlt
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceFileUploader
import app.core.UseCaseRegistry
import app.error2.TaskCancelledException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.prefs3.AppContext
import storage.AppFolders
import app.subtitle.span.SubtitleResult
import app.util.Logger
import java.io.File

class AudioToSrtRepository2(
    private val transientDataProvider: UseCaseRegistry,
    private val addVoiceToSrtTaskReq: AddVoiceToSrtTaskRequest,
    private val uploadAudioToServerReq: VoiceFileUploader,
    private val voiceToSrtTaskStateReq: TaskStateRequestAlt,
    private val voiceToSrtDownloadUrlReq: DownloadUrlRequestAlt
) {

    companion object {
        private const val TAG = "AudioToSrtRepository2"
    }

    /**
     * Set only after subscribe returns in recognize; while it is null, isCancelled reports false.
     */
    private var disposable: Disposable? = null

    /**
     * One handler per repository instance; downloadSrt starts the download on it and returns its
     * result stream.
     */
    private val srtFileDownloadReq = SubtitleTaskHandler()

    private fun requestDownloadUrl(
        bean: AddTaskBean
    ): Observable<DownloadUrlTaskBean> {
        return voiceToSrtDownloadUrlReq.queryDownloadUrl(bean)
    }

    private fun requestTask(
        item: FileExtItem,
        bean: AddTaskBean
    ): Observable<TaskResponse> {
        notifyStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_START)
        // Writes state "0" when the state query is issued, the same value applyTaskTag writes
        // after submission.
        item.setState("0")
        return voiceToSrtTaskStateReq.queryTaskState(bean)
    }

    private fun createTask(
        item: FileExtItem,
        voiceFile: File,
        voiceName: String,
        language: EnRecognizeLanguage,
        dstFile: File,
        recorverItem: RecorverItem
    ): Observable<SubtitleResult> {

        //1. 调用接口准备转换
        item.switchRecognizeEngine(language)
        // The outer observable is only the submit request, and every later stage is chained inside
        // its flatMap, so a disposed subscription stops the chain between stages with
        // TaskCancelledException.
        return addVoiceToSrtTaskReq.submitTask(
            item,
            language,
            recorverItem
        )
            .flatMap { task ->
                if (isCancelled()) {
                    return@flatMap Observable.error(TaskCancelledException())
                }
                notifyStatus(item, EnVoiceToSrtStatus.CREATE_TASK_COMPLETE)
                applyTaskTag(item, task)

                //2. 上传文件
                notifyStatus(item, EnVoiceToSrtStatus.UPLOAD_FILE_START)
                uploadAudioToServerReq.uploadFile(item, task, voiceFile)
                // The upload outcome is read from the subject returned by createResultSubject, not
                // from uploadFile, and the next stage runs for each value it emits.
                val uploadFileResult = uploadAudioToServerReq.createResultSubject()

                uploadFileResult.flatMap {
                    if (isCancelled()) {
                        return@flatMap Observable.error(TaskCancelledException())
                    }
                    notifyStatus(item, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)
                    onUploadDone(item, task)

                    // The TaskResponse is not inspected here; each one emitted leads to the
                    // success tracking event and the download URL request.
                    requestTask(item, task).flatMap { taskResponse ->
                        if (isCancelled()) {
                            return@flatMap Observable.error(TaskCancelledException())
                        }

                        notifyStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE)
                        //5. 请求成功

                        AppContext.context.trackTask(R.string.mta_audio2_to_srt_suc)

                        notifyStatus(item, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START)
                        //7. 请求下载链接
                        requestDownloadUrl(task).flatMap { downLoadUrlBean ->

                            if (isCancelled()) {
                                return@flatMap Observable.error(TaskCancelledException())
                            }

                            // Both statuses are posted one after the other, so listeners see URL
                            // completion and download start together.
                            notifyStatus(item, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE)
                            notifyStatus(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_START)
                            //9. 下载转换结果文件
                            downloadSrt(
                                item,
                                downLoadUrlBean.downurl, dstFile.absolutePath
                            )
                        }
                    }
                }
            }

    }

    private fun downloadSrt(
        item: FileExtItem,
        downloadUrl: String,
        outPath: String
    ): Observable<SubtitleResult> {
        // The handler's resultSubject is read before runTask starts, and that subject, not a value
        // from runTask, becomes the last stage of the chain.
        val subject = srtFileDownloadReq.resultSubject
        srtFileDownloadReq.runTask(
            item,
            downloadUrl,
            outPath
        )
        return subject
    }

    private fun isCancelled(): Boolean {
        // True only once the subscription stored by recognize has been disposed, by cancelTasks or
        // by the caller holding the returned Disposable.
        return disposable?.isDisposed ?: false
    }

    private fun onAudioToSrtComplete(
        item: FileExtItem,
        file: File
    ) {
        // Skips the state write and the SUCCESS broadcast when the subscription has already been
        // disposed.
        if (isCancelled()) {
            return
        }
        item.setState("1")
        // file is the dstFile chosen in recognize; the SubtitleResult contributes only the item.
        item.setRecognizeFilePath(file.absolutePath)
        Logger.e(TAG, "onAudioToSrtModelComplete $item")
        notifyStatus(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE)
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                item,
                EnResultStatus.SUCCESS,
                state = null,
                throwable = Throwable("音频转srt成功"),
                file = file
            )
        )
    }

    private fun onAudioToSrtFail(
        item: FileExtItem,
        e: Throwable
    ) {
        Logger.e(TAG, "onAudioToSrtModelFail ${e.message}")
        // Marks the item "-1" and broadcasts FAIL with the original throwable, so listeners can
        // read the cause.
        item.setState("-1")
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                item,
                EnResultStatus.FAIL,
                state = null,
                throwable = e,
                file = null
            )
        )
    }

    private fun notifyStatus(
        item: FileExtItem,
        status: EnVoiceToSrtStatus
    ) {
        // Every stage change is sent as a CHANGE case carrying the status; the throwable here
        // holds only a fixed message, not an error.
        transientDataProvider.registerUseCase(
            RecognizeResultCase(
                item = item,
                type = EnResultStatus.CHANGE,
                state = status,
                throwable = Throwable("音频转srt状态更新"),
                file = null
            )
        )
    }

    private fun applyTaskTag(
        item: FileExtItem,
        bean: AddTaskBean
    ) {
        // Stores the server tasktag on the item, resets state to "0" and stamps the creation time
        // in epoch milliseconds.
        item.setTasktag(bean.tasktag).setState("0").setCreateTime(System.currentTimeMillis())
    }

    /**
     * Called after the upload completes and before the state query; its body is empty, so it
     * changes nothing.
     */
    private fun onUploadDone(item: FileExtItem, bean: AddTaskBean) {
    }

    /**
     * Called from both terminal handlers: it cancels any upload still running and disposes the
     * subscription, so isCancelled is true from then on.
     */
    private fun cancelTasks() {
        uploadAudioToServerReq.cancelUpload()
        disposable?.dispose()
    }

    /**
     * Builds a uniquely named .srt target in the SRT folder, posts CREATE_TASK_START and
     * subscribes to the chain. The returned Disposable is also kept in the field, so disposing it
     * from outside makes every later stage stop.
     */
    fun recognize(
        fileExtItem: FileExtItem,
        voiceName: String,
        fromLanguage: EnRecognizeLanguage,
        recorverItem: RecorverItem
    ): Disposable {

        // voiceName is used as the path of the audio file to upload.
        val voiceFile = File(
            voiceName
        )

        //10. 最终结果文件srt
        val dstFile = File(AppFolders.getSrtFolder() + File.separator + AppFolders.generateFileName() + ".srt")

        Logger.i(TAG, "开始识别 ${fileExtItem.filePath}")
        notifyStatus(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)

        //1. 调用接口准备转换
        return createTask(
            fileExtItem,
            voiceFile,
            voiceName,
            fromLanguage,
            dstFile,
            recorverItem
        ).subscribe({ result ->
            onAudioToSrtComplete(result.item, dstFile)
            // Only the first SubtitleResult is handled, because cancelTasks disposes the
            // subscription and later emissions are dropped.
            cancelTasks()
        }, { error ->
            onAudioToSrtFail(
                fileExtItem,
                error
            )
            cancelTasks()
        }).also {
            // Assigned after subscribe returns, so a chain that finished synchronously would have
            // run cancelTasks while this field was still null.
            disposable = it
        }
    }

}
