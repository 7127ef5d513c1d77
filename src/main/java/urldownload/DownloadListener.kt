/*
 * Callbacks for a URL download's start, progress value, success and failure, each given the
 * download's DownloadArg.
 */
package urldownload

import download.DownloadArg

interface DownloadListener {

    fun onSuccess(downloadArg: DownloadArg)

    fun onFailure(downloadArg: DownloadArg)

    fun onProgress(downloadArg: DownloadArg, progress: Int)

    fun onStart2(downloadArg: DownloadArg)
}
