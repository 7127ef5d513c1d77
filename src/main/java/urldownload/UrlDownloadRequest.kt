/*
 * Downloads a URL into a file and reports start, progress and outcome to a DownloadListener on the
 * main thread. start runs a MainScope coroutine that calls onStart2, moves to Dispatchers.IO for
 * downloadWithRetry, then calls onSuccess or onFailure from its Boolean result. doHttpConnection
 * streams the body into the file and posts progress back to the main dispatcher. The cancelled
 * flag from setCancelled is checked only before launching and before each attempt.
 */
package urldownload

import app.prefs3.AppContext
import app.util.Logger
import channel.ChannelResolver
import download.DownloadArg
import com.welbevel.utilslib.utils.LogUtils
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UrlDownloadRequest(private val url : String, private val filePath : String) {

    private val downloadArg = DownloadArg(url, filePath);
    private var job: Job? = null

    /**
     * Attempts made after the first failure; reset to 0 each time start runs, so a reused request
     * gets a fresh retry budget.
     */
    private var retryCount: Int = 0
    private var cancelled = false

    companion object {
        /**最大重试次数*/
        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * 重试下载
     *
     */
    private fun downloadWithRetry(coroutineScope: CoroutineScope, url: String, callback: DownloadListener?): Boolean {

        // Retries by recursion only on IOException: with MAX_RETRY_COUNT 3 there are at most four
        // attempts, and any other exception ends with false.
        if (cancelled) return false

        var result = false
        try {
            result = doHttpConnection(coroutineScope, url, callback)
        } catch (e: java.lang.Exception) {
            LogUtils.l("Download srt error: $e")
            when (e) {
                is IOException -> {
                    if (retryCount < MAX_RETRY_COUNT) {
                        ++retryCount
                        result = downloadWithRetry(coroutineScope, url, callback)
                    }
                }
            }
        }
        return result
    }

    private fun doHttpConnection(coroutineScope: CoroutineScope, url: String, callback: DownloadListener?): Boolean {
        Logger.e("UrlDownloadThread", "doHttpConnection ")
        if (cancelled) return false

        // Each attempt opens a new connection and sends custom headers, including the URL's host
        // and the channel from ChannelResolver.
        val url = URL(url)
        val connection = url.openConnection()
        connection.setRequestProperty("X-Product", "34")
        connection.setRequestProperty("X-Domain", url.host)
        connection.setRequestProperty("X-Version", "9.1.3.0")
        connection.setRequestProperty("X-Credits", "YOUR_X_CREDITS")
        connection.setRequestProperty("X-Channel", ChannelResolver.getChannel(AppContext.context))
        connection.connect()
        val total: Int = connection.contentLength
        val bis = BufferedInputStream(connection.inputStream)
        var fout: FileOutputStream? = null
        try {
            // FileOutputStream truncates the file, so a retry rewrites it from the start instead
            // of appending.
            fout = FileOutputStream(downloadArg.getFilePath())
            val data = ByteArray(1024)
            var count: Int
            var sum = 0
            do {
                count = bis.read(data)
                if (count != -1) {
                    sum += count
                    fout.write(data, 0, count)
                    // Progress is skipped when contentLength is not positive; URLConnection
                    // reports -1 for an unknown length.
                    if (total > 0) {
                        // For example, 512 bytes read of 2048 gives 25.0, reported as 25.
                        val progress = (sum.toDouble() / total * 100).apply {
                            Logger.e("", this.toString())
                        }
                        // These launches are children of the withContext scope passed in, so
                        // withContext in start waits for them before onSuccess or onFailure runs.
                        coroutineScope.launch(Dispatchers.Main) {
                            callback?.onProgress(downloadArg, progress.toInt())
                        }
                    }
                }
            } while (count != -1)
            fout.flush()
        } finally {
            fout?.close()
            bis.close()
        }
        return true
    }

    fun cancel() {
        job?.cancel()
    }

    fun start(callback: DownloadListener?) {
        Logger.e("UrlDownloadThread", "request url:${downloadArg.urlStr} 保存:${downloadArg.filePath}")
        if(cancelled) return
        // MainScope runs this block on the main thread, so onStart2, onSuccess and onFailure are
        // delivered there.
        job = MainScope().launch {
            retryCount = 0;
            callback?.onStart2(downloadArg)
            var result = true
            withContext(Dispatchers.IO) {
                result = downloadWithRetry(this, downloadArg.urlStr, callback)
            }
            if (result) {
                callback?.onSuccess(downloadArg)
            } else {
                callback?.onFailure(downloadArg)
            }
            job?.cancel()
        }
    }

    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }
}
