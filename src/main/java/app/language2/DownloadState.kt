package app.language2

/** Written (no file held it), from LanguageListAdapter: where a language's offline-package download stands. */
enum class DownloadState {
    NOT_STARTED,
    WAITING,
    DOWNLOADING,
    DOWNLOADED,
    FAILED,
}
