/*
 * Receives TextToPdfModel's start, progress, completion and error events for a PDF download.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf

import download.DownloadArg

interface TextToPdfCallback {
    fun onError(message: String?)
    fun onStart()
    fun onComplete(result: DownloadArg)
    fun onProgress(progress: Int)
}
