package app.api

/** Told when the download of a language model starts (true) and when it ends (false). */
interface TaskListener {
    fun onDownloadStateChanged(code: String, downloading: Boolean)
}
