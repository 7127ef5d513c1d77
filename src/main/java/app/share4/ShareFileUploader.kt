/*
 * Drives a whole-file share upload by sending 1 MiB chunks one after another through
 * ShareFileBlockUploadReq. upload resets the shared chunkIndex and chunkCount fields, stores the
 * callbacks and starts chunk 0. Reply code 11000 advances chunkIndex and starts the next chunk
 * from inside the subscriber, code 10000 ends with resultCallback, and any other code or stream
 * error ends with errorCallback. Because the position, callbacks and disposable live in fields,
 * one instance runs one upload at a time.
 */
package app.share4

import app.error.ServerException
import app.util.Logger
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import io.reactivex.disposables.Disposable
import java.io.File

class ShareFileUploader(
        private val blockUploadReq: ShareFileBlockUploadReq) {

    private val tag = ShareFileUploader::class.java.simpleName

    private val chunkSize = 1024 * 1024 // 块大小

    private var disposable: Disposable? = null

    private var chunkIndex = 0

    private var chunkCount = 0

    private var resultCallback: ((ShareBlockUploaderResult) -> Unit)? = null

    private var errorCallback: ((Throwable) -> Unit)? = null

    private fun handleError(e: Throwable) {
        Logger.e(tag, "shareFileUploadReq ${e.message}")
        errorCallback?.invoke(e)
        disposable?.dispose()
    }

    private fun uploadChunk(
            filePath: String,
            chunkIndex: Int,
            chunkCount: Int,
            chunkSize: Int,
            taskBean: AddTaskBean) {
        // Disposing first means each new chunk request replaces the previous subscription instead
        // of running alongside it.
        disposable?.dispose()
        val observable = blockUploadReq.uploadBlock(
                filePath, chunkIndex, chunkCount, chunkSize, taskBean)
        disposable = observable.subscribe(
                { result ->
                    Logger.e(tag, "shareFileUploadReq ${result.code}")
                    when (result.code) {
                        10000 -> {
                            resultCallback?.invoke(result)
                            disposable?.dispose()
                        }
                        11000 -> {
                            // The qualified name updates the field, not the parameter of the same
                            // name, so the position carries across the recursive calls.
                            ++this@ShareFileUploader.chunkIndex
                            uploadChunk(filePath, this@ShareFileUploader.chunkIndex,
                                    this@ShareFileUploader.chunkCount, this@ShareFileUploader.chunkSize, taskBean)
                        }
                        else -> {
                            handleError(ServerException(result.message, result.code))
                        }
                    }
                },
                { throwable -> handleError(throwable) }
        )
    }

    fun upload(file: File,
               addTaskBean: AddTaskBean,
               resultCallback: (ShareBlockUploaderResult) -> Unit,
               errorCallback: (Throwable) -> Unit) {
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback
        chunkIndex = 0
        chunkCount = 1
        // Rounds up to whole chunks: a 2,621,440-byte file is 2 full chunks plus a remainder, so
        // 3, while an empty file gives 0 and chunk 0 is still requested.
        chunkCount = if (file.length() % chunkSize == 0L)
            file.length().toInt() / chunkSize else file.length().toInt() / chunkSize + 1
        uploadChunk(file.absolutePath, chunkIndex, chunkCount, chunkSize, addTaskBean)
    }

}
