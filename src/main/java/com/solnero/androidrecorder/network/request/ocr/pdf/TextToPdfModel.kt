/*
 * Turns text into a PDF in two steps. First, requestPdf on the given TextToPdfRequest returns a
 * bean with a download URL, and then that file is downloaded into the share folder under saveName.
 * Download events are forwarded to the caller's TextToPdfCallback, and a failed request reaches
 * onError with the same download_fail text as a failed download. The cancelled flag is checked
 * before the request, when its result arrives and before the download starts.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf

import app.prefs3.AppContext
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfBean
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfParam
import urldownload.DownloadListener as UrlDownloadListener
import urldownload.UrlDownloadRequest
import media.util.FileUtils2
import storage.AppFolders
import download.DownloadArg
import app.util.Logger
import java.io.File

class TextToPdfModel(private val textToPdfRequest: TextToPdfRequest) {
    private var downloadTask: UrlDownloadRequest? = null
    private var cancelled = false

    private fun startDownload(bean: TextToPdfBean, saveName: String, callback: TextToPdfCallback?) {
        if (cancelled) return
        // The target is the share folder, a separator and saveName; for example, saveName
        // notes.pdf gives a file named notes.pdf inside the share folder.
        val filePath = AppFolders.getShareFolder() + File.separator + saveName
        FileUtils2.ensureDirectory(File(filePath).parentFile)
        downloadTask = UrlDownloadRequest(bean.downurl, filePath).apply {
            start(DownloadListener(callback))
        }
    }

    /**
     * Stops only the current download task and leaves cancelled unchanged, so a later convertToPdf
     * call still runs.
     */
    fun cancel() {
        downloadTask?.cancel()
    }

    private object ErrorConsumer : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.message
        }
    }

    fun convertToPdf(params: TextToPdfParam, saveName: String, callback: TextToPdfCallback?) {
        if (cancelled) return
        textToPdfRequest.requestPdf(params).subscribe({ bean ->
            if (cancelled) return@subscribe
            startDownload(bean, saveName, callback)
        }, { throwable ->
            ErrorConsumer(throwable)
            // The throwable's message is not passed on, so every request failure reports the same
            // download_fail text.
            callback?.onError(AppContext.context.getString(R.string.download_fail))
        })
    }

    fun setCancelled(isCancelled: Boolean) {
        cancelled = isCancelled
        // Also passes the flag to a download that is already running. Before the first download
        // starts there is no task, so only the flag changes.
        downloadTask?.setCancelled(isCancelled)
    }

    private inner class DownloadListener(val callback: TextToPdfCallback?) : UrlDownloadListener {
        override fun onSuccess(arg: DownloadArg) {
            Logger.debug("TextToPdfModel", " onUrlDownloadComplete ")
            callback?.onComplete(arg)
        }

        override fun onFailure(arg: DownloadArg) {
            Logger.debug("TextToPdfModel", " onUrlDownloadError ")
            callback?.onError(AppContext.context.getString(R.string.download_fail))
        }

        override fun onProgress(arg: DownloadArg, progress: Int) {
            Logger.debug("TextToPdfModel", " onUrlDownloadProgress ")
            callback?.onProgress(progress)
        }

        override fun onStart2(arg: DownloadArg) {
            Logger.debug("TextToPdfModel", " onUrlDownloadStart ")
            callback?.onStart()
        }
    }

    companion object
}
