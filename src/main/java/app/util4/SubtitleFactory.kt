/*
 * Wraps recognised text in one Subtitle with id 0 that spans from 0 to the given end time, with
 * matching SRT-formatted time strings.
 */
package app.util4

import app.srt.SrtFile
import com.hd.subtitle.srt.util.Subtitle

object SubtitleFactory {
    fun createSubtitle(recognize: String, endTime: Long): Subtitle =
        Subtitle().apply {
            text = recognize
            // Set after text, so it equals recognize.length.
            textLength = text.length
            timeIn = 0L
            timeOut = endTime
            id = 0
            startTime = SrtFile.formatTime(timeIn)
            // The this. prefix is needed because the endTime parameter shadows the property.
            this.endTime = SrtFile.formatTime(timeOut)
        }
}
