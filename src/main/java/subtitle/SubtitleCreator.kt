package subtitle

import app.srt.SrtFile
import com.hd.subtitle.srt.util.Subtitle

/**
 * Builds one subtitle cue that carries a whole text over a recording: it starts at 0 and ends at
 * the recording's duration (milliseconds).
 */
object SubtitleCreator {
    fun create(text: String, durationMs: Long): Subtitle = Subtitle().apply {
        id = 1
        this.text = text
        textLength = text.length
        timeIn = 0L
        timeOut = durationMs
        startTime = SrtFile.formatTime(0L)
        endTime = SrtFile.formatTime(durationMs)
    }
}
