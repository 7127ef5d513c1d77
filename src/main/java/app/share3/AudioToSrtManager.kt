/*
 * Starts and cancels cloud audio-to-subtitle jobs, one per FileExtItem, keyed by item id.
 * startRecognition builds a new VoiceToSrtRepository on each call and keeps the Disposable it
 * returns. cancelRecognition disposes that subscription and writes cancelled flags to the newest
 * stored copy of the item.
 */
package app.share3

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setCancel
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.network.request.voicetosrt.AddVideoToSubtitleTaskRequest
import com.solnero.androidrecorder.network.request.voicetosrt.DownloadUrlRequest
import com.solnero.androidrecorder.network.request.voicetosrt.TaskStateRequest
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceFileUploaderAlt
import app.core.UseCaseRegistry
import io.reactivex.disposables.Disposable
import app.media.transcode.MediaTranscoder

class AudioToSrtManager(private val mediaTranscoder: MediaTranscoder) {

    /**
     * lateinit, so it must be assigned before startRecognition passes it to the repository;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var transientDataProvider: UseCaseRegistry

    /**
     * Holds at most one live subscription per item id; starting the same id again disposes the
     * previous one through the value put returns.
     */
    private val runningTasks = hashMapOf<Long, Disposable>()

    fun cancelRecognition(fileExtItem: FileExtItem) {
        runningTasks[fileExtItem.id]?.dispose()
        // Re-reads the newest stored record rather than editing the passed object, so the cancel
        // flags are applied to current data before update() persists them.
        val newest = fileExtItem.queryNewest()
            .setState("20")
            .setFileDealState(false)
            .setCancel(true)
        newest.update()
    }

    fun startRecognition(fileExtItem: FileExtItem, language: EnRecognizeLanguage) {
        val repository = VoiceToSrtRepository(
            transientDataProvider,
            AddVideoToSubtitleTaskRequest(),
            VoiceFileUploaderAlt(),
            TaskStateRequest(),
            DownloadUrlRequest(),
            mediaTranscoder
        )
        val disposable = repository.recognize(
            fileExtItem,
            fileExtItem.filePath.orEmpty(),
            language
        )
        runningTasks.put(fileExtItem.id, disposable)?.dispose()
    }
}
