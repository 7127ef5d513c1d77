/*
 * Starts and cancels speech-to-subtitle jobs, keeping one disposable handle per FileExtItem id so
 * a later cancel can stop that item's running subscription. Each start builds a new
 * AudioToSrtRepository from new request objects and the shared transcoder, then hands it the
 * item's file path. transientDataProvider is lateinit and must be assigned before
 * startTranscription runs. Cancel disposes the stored handle, if there is one, and then writes the
 * cancel flags to the item's newest stored row.
 */
package app.share3

import app.core.UseCaseRegistry
import app.media.transcode.MediaTranscoder
import io.reactivex.disposables.Disposable
import com.solnero.androidrecorder.data.RecorverItem
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setCancel
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.network.request.voicetosrt.AddVoiceToSrtTaskRequest
import com.solnero.androidrecorder.network.request.voicetosrt.DownloadUrlRequestAlt
import com.solnero.androidrecorder.network.request.voicetosrt.TaskStateRequestAlt
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceFileUploader

class MediaSrtTranscriber(private val mediaTranscoder: MediaTranscoder) {

    /**
     * 保存可取消的语音转文字订阅任务
     */
    private val tasks = HashMap<Long, Disposable>()
    /**
     * Read on every startTranscription call, so it must be assigned before the first start or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var transientDataProvider: UseCaseRegistry

    /**
     * 取消语音转文字任务
     */
    fun cancelTranscription(fileExtItem: FileExtItem) {
        // An id that was never started gives null here, so nothing is disposed, but the stored row
        // is still marked cancelled below; a disposed handle also stays in the map.
        val task = tasks[fileExtItem.id]
        task?.dispose()
        // The flags are written to the result of queryNewest rather than to the passed object.
        fileExtItem.queryNewest().setState("20").setFileDealState(false)
            .setCancel(true).update()
    }

    /**
     * 开始语音转文字任务
     */
    fun startTranscription(fileExtItem: FileExtItem, language: EnRecognizeLanguage, recorverItem: RecorverItem) {
        val repository = AudioToSrtRepository(
            transientDataProvider,AddVoiceToSrtTaskRequest(),
            VoiceFileUploader(), TaskStateRequestAlt(),
            DownloadUrlRequestAlt(), mediaTranscoder
        )
        val sourcePath = fileExtItem.filePath
        // A null filePath becomes an empty string here instead of failing, so the repository still
        // gets called.
        val srtTask = repository.startRecognition(fileExtItem,sourcePath.orEmpty(),language,recorverItem)
        // A second start for the same id disposes and replaces the stored handle, so cancel
        // reaches the newest task.
        tasks.put(fileExtItem.id, srtTask)?.dispose()
    }
}
