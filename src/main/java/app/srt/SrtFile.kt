package app.srt

import com.hd.subtitle.srt.util.Subtitle
import java.io.File

/**
 * Writes cues as an SRT file and converts SRT time stamps ("HH:mm:ss,SSS") to and from
 * milliseconds. Line breaks inside a cue are written as the marker SrtParser turns back into "\n".
 */
object SrtFile {
    private const val LINE_BREAK_MARKER = "enil_dne_n202008061140"

    @JvmStatic
    fun formatTime(millis: Long): String {
        val ms = if (millis < 0) 0 else millis
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)
    }

    /** "HH:mm:ss,SSS" (a dot and one to three millisecond digits are also read) to milliseconds. */
    @JvmStatic
    fun parseTimestamp(time: String?): Long {
        val parts = time?.trim()?.split(":", ",", ".") ?: return 0
        if (parts.size < 4) return 0
        return parts[0].toLong() * 3600000 + parts[1].toLong() * 60000 + parts[2].toLong() * 1000 +
            parts[3].padEnd(3, '0').take(3).toLong()
    }

    /** Writes the cues numbered from startIndex; the stamps come from timeIn/timeOut. */
    @JvmStatic
    fun write(subtitles: List<Subtitle>, startIndex: Long, file: File) {
        file.parentFile?.mkdirs()
        val sb = StringBuilder()
        subtitles.forEachIndexed { i, s ->
            sb.append(startIndex + i).append('\n')
                .append(formatTime(s.timeIn)).append(" --> ").append(formatTime(s.timeOut)).append('\n')
                .append((s.text ?: "").replace("\n", LINE_BREAK_MARKER)).append("\n\n")
        }
        file.writeText(sb.toString(), Charsets.UTF_8)
    }

    @JvmStatic
    fun writeSubtitles(subtitles: List<Subtitle>, startIndex: Long, file: File) = write(subtitles, startIndex, file)

    @JvmStatic
    fun saveSubtitles(subtitles: List<Subtitle>, startIndex: Long, file: File) = write(subtitles, startIndex, file)
}
