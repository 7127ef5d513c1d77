/*
 * Reads and writes SubtitleEntry lists as UTF-8 SRT text. readEntries collects non-blank lines
 * into a buffer and runs the block regex on it at each blank line and once more at end of input,
 * so each entry is parsed on its own. Blocks that don't match are skipped without error.
 * writeEntries emits each entry as its index, its time range, its text lines and a blank separator
 * line.
 */
package subtitle

import android.content.Context
import app.subtitle3.SrtTime
import app.subtitle3.SubtitleEntry
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.regex.Pattern

class SrtFile(private val context: Context) {

    companion object

    fun readEntries(filePath: String): MutableList<SubtitleEntry> {
        val entries = mutableListOf<SubtitleEntry>()
        val buffer = StringBuilder()
        val pattern = Pattern.compile(
            "(\\d+)\\s*\\n" + // capture 1: index number
                    "(\\d{2}:\\d{2}:\\d{2},\\d{1,3}) --> (\\d{2}:\\d{2}:\\d{2},\\d{1,3})\\s*\\n" + // capture 2/3: start/end timestamps
                    "((?:.|\\n)+?)" + // capture 4: lines of text (ungreedy)
                    "(?=\\n\\n|\\z)", // lookahead: blank line or end of input
            Pattern.DOTALL
        )
        val file = File(filePath)
        InputStreamReader(file.inputStream(), Charsets.UTF_8).buffered().use { reader ->
            for (line in reader.readLines()) {
                if (line.isBlank()) {
                    // Consecutive blank lines leave the buffer empty, and an empty buffer never
                    // matches.
                    val matcher = pattern.matcher(buffer.toString())
                    if (matcher.find()) {
                        // An index too large for Int makes toInt throw, which aborts the whole
                        // read.
                        val index = matcher.group(1).toInt()
                        val startTime = SrtTime.parse(matcher.group(2))
                        val endTime = SrtTime.parse(matcher.group(3))
                        // Lines come from readLines, so the block holds only "\n" separators and
                        // the split yields the entry's text lines.
                        val text = matcher.group(4).trim().split("\n")
                        entries.add(SubtitleEntry(index, startTime, endTime, text))
                    }
                    buffer.clear()
                } else {
                    buffer.append(line)
                    buffer.append("\n")
                }
            }
            // Catches the last block when the file doesn't end with a blank line.
            val matcher = pattern.matcher(buffer.toString())
            if (matcher.find()) {
                val index = matcher.group(1).toInt()
                val startTime = SrtTime.parse(matcher.group(2))
                val endTime = SrtTime.parse(matcher.group(3))
                val text = matcher.group(4).trim().split("\n")
                entries.add(SubtitleEntry(index, startTime, endTime, text))
            }
        }
        return entries
    }

    fun writeEntries(filePath: String, entries: List<SubtitleEntry>) {
        val file = File(filePath)
        OutputStreamWriter(file.outputStream(), Charsets.UTF_8).buffered().use { writer ->
            for ((index, startTime, endTime, text) in entries) {
                writer.write("$index\n$startTime --> $endTime\n${text.joinToString("\n")}\n\n")
            }
        }
    }
}
