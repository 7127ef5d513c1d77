package app.util4

import app.srt.SrtFile
import com.hd.subtitle.srt.util.Subtitle

object SubtitleFactory {
    /**
     * Builds a single cue running from 0 to endTime at index 0.
     */
    fun createSubtitle(recognize: String, endTime: Long): Subtitle =
        Subtitle().apply {
            content = recognize
            // Set after content, so it equals recognize.length.
            contentLength = content.length
            startTime = 0L
            this.endTime = endTime
            index = 0
            startTimeText = SrtFile.formatTime(startTime)
            endTimeText = SrtFile.formatTime(this.endTime)
        }
}
