package app.subtitle.span

import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * A finished transcription: the recording it belongs to and the SRT file downloaded for it.
 */
class SubtitleResult {
    lateinit var item: FileExtItem
    var filePath: String = ""
}
