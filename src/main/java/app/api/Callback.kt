package app.api

/**
 * Outcome of one language model download, told per language code (a caller that waits for one
 * code compares it). T is the download's result type (Void: none).
 */
interface Callback<in T> {
    fun onSuccess(code: String, result: T?)

    fun onFailure(code: String, e: Exception?)

    /** Bytes of [code]'s model so far, of [total]. */
    fun onProgress(code: String, downloaded: Long, total: Long)

    /** The download of [code] was cancelled (cancelDownload). */
    fun onCancel(code: String) {}
}
