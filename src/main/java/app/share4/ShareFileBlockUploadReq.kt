/*
 * Uploads one chunk of a local file to the share upload endpoint and parses the server's JSON
 * reply. uploadBlock builds a query URL from the task bean and the chunk position, sends the chunk
 * through FileUploader inside an Observable, and emits the parsed ShareBlockUploaderResult.
 * Exceptions go to onError, where retryWhen may resubscribe.
 */
package app.share4

import app.config.UrlConfig
import app.error2.RetryPolicy
import app.net.upload.FileUploader
import app.rx.SchedulerTransformers
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import io.reactivex.Observable

class ShareFileBlockUploadReq(
        private val schedulingHelper: SchedulerTransformers) {

    private val tag = ShareFileBlockUploadReq::class.java.simpleName

    private val baseUrl = UrlConfig.getShareUploadFileUrl()

    private val gson = Gson()

    /**
     * Only chunk and chunks vary between calls, and fileindex is fixed at 0. For chunk 2 of 5 the
     * URL ends in fileindex=0&chunks=5&chunk=2.
     */
    private fun buildUrl(url: String, chunkIndex: Int, chunkCount: Int, bean: AddTaskBean): String {
        val newUrl = "$url?" +
                "tasktag=${bean.tasktag}&" +
                "timestamp=${bean.timestamp}&" +
                "tasktoken=${bean.tasktoken}&" +
                "fileindex=0&" +
                "chunks=${chunkCount}&" +
                "chunk=$chunkIndex"
        Logger.e(tag, "$newUrl")
        return newUrl
    }

    fun uploadBlock(filePath: String,
                    chunkIndex: Int,
                    chunkCount: Int,
                    chunkSize: Int,
                    taskBean: AddTaskBean): Observable<ShareBlockUploaderResult> {
        // Each subscription runs this block again, including one started by a retry, so the URL is
        // rebuilt and the chunk is re-read and re-sent.
        return Observable.create<ShareBlockUploaderResult> { subscriber ->
            val newUrl = buildUrl(baseUrl, chunkIndex, chunkCount, taskBean)
            try {
                val json = FileUploader.uploadFileChunk(newUrl, filePath,
                        chunkIndex, chunkSize)
                Logger.e(tag, "postRequest $json")
                val beanResult = gson.fromJson(json, ShareBlockUploaderResult::class.java)
                subscriber.onNext(beanResult)
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }.compose(schedulingHelper.schedulers())
                .retryWhen(RetryPolicy(3, 1500, tag))
    }

}
