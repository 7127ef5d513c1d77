/*
 * Downloads one cloud file in two steps: a server request for the file's url and name, then a url
 * download into the public base folder. Every call to download first stops the previous request
 * and download. A failure in either step ends in a toast, and savedPath always names the target of
 * the latest request.
 */
package com.solnero.androidrecorder.network.request.cloud.download

import android.content.Context
import app.domaincheck.ServerException
import app.util.Logger
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean
import download.DownloadArg
import io.reactivex.disposables.Disposable
import storage.AppFolders
import ui.toast.ToastManager
import urldownload.DownloadListener
import urldownload.UrlDownloadRequest
import java.io.File

/**
 * Downloads one cloud file: asks the server for the file's download url (CloudFileDownloadUrlRequest),
 * then fetches it into the recordings folder under the name the server gives.
 */
class CloudFileDownloadModel(private val context: Context) {
    private val urlRequest = CloudFileDownloadUrlRequest()
    private var disposable: Disposable? = null
    /**
     * Assigned only after the url request succeeds, when the file download starts.
     */
    private var request: UrlDownloadRequest? = null

    /** Where the last download went (or goes). */
    var savedPath: String? = null
        private set

    fun download(bean: CloudListDataBean, from: String?) {
        Logger.d(TAG, "download ${bean.filetag} from $from")
        // Stopping first keeps an earlier url request or file download from running alongside this
        // one.
        stopDownload()
        // A ServerException shows the server's own message; any other error shows the generic
        // download-failed text.
        disposable = urlRequest.requestDownloadUrl(bean.filetag).subscribe({ result ->
            val folder = File(AppFolders.getPublicBaseFolder())
            // Creates the folder and any missing parents; it does nothing when the folder already
            // exists.
            folder.mkdirs()
            val target = File(folder, result.downname)
            // Set before the download starts, so the success toast can name the target, because
            // the listener receives only the DownloadArg.
            savedPath = target.absolutePath
            request = UrlDownloadRequest(result.downurl, target.absolutePath).also { it.start(listener) }
        }, { e ->
            if (e is ServerException) ToastManager.showNonEmptyMessage(e.errorMessage)
            else ToastManager.showTextResourceAlt(R.string.download_fail)
        })
    }

    fun stopDownload() {
        disposable?.dispose()
        request?.cancel()
    }

    private val listener = object : DownloadListener {
        override fun onSuccess(downloadArg: DownloadArg) {
            ToastManager.showNonEmptyMessage(context.getString(R.string.file_download_saved, savedPath))
        }

        override fun onFailure(downloadArg: DownloadArg) {
            ToastManager.showTextResourceAlt(R.string.download_fail)
        }

        // Progress and start are not shown to the user.
        override fun onProgress(downloadArg: DownloadArg, progress: Int) {}

        override fun onStart2(downloadArg: DownloadArg) {}
    }

    companion object {
        private const val TAG = "CloudFileDownloadModel"
    }
}
