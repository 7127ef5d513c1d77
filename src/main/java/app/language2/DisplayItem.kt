package app.language2

import com.solnero.androidrecorder.data.items.LanguageBean

/**
 * Written (no file held it), from LanguageListAdapter: one row of the translation language list.
 * Type 0 is a section header (only [title]); type 1 is a language ([language]) with the state and
 * progress of its offline-package download.
 */
class DisplayItem(
    val type: Int,
    val language: LanguageBean? = null,
    val title: String? = null,
) {
    var downloadState: DownloadState = DownloadState.NOT_STARTED
    var progress: Int = 0
}
