/*
 * Rewraps subtitle entries so each text line fits a character limit. wrapEntry joins an entry's
 * lines with spaces, asks findWrapIndex for the end of each successive chunk, and packs those
 * chunks greedily into new lines. computeLineLength derives such a limit from the screen's width
 * and height.
 */
package subtitle

import app.subtitle3.SubtitleEntry
import kotlin.math.min

class LineWrapper {

    companion object

    /**
     * Backs off from begin+maxLength to just past the last whitespace, so a chunk keeps its
     * trailing space. If there is no whitespace, it cuts hard at maxLength. For "hello world" with
     * begin 0 and maxLength 8, the scan stops at the space and returns 6.
     */
    fun findWrapIndex(text: String, begin: Int, maxLength: Int): Int {
        var end = min(begin + maxLength, text.length)
        if (end < text.length) {
            while (end > begin && !text[end - 1].isWhitespace()) {
                end--
            }
            if (end == begin) {
                end = min(begin + maxLength, text.length)
            }
        }
        return end
    }

    fun wrapEntries(entries: List<SubtitleEntry>, maxLength: Int) =
        entries.map { wrapEntry(it, maxLength) }

    fun wrapEntry(entry: SubtitleEntry, maxLength: Int): SubtitleEntry {
        // Entries whose lines all fit are returned unchanged.
        if (entry.text.all { it.length <= maxLength }) {
            return entry
        }
        val text = entry.text.joinToString(" ")
        val lines = mutableListOf<String>()
        val line = StringBuilder()
        var begin = 0
        while (begin < text.length) {
            val end = findWrapIndex(text, begin, maxLength)
            var word = text.substring(begin, end)
            // A chunk longer than maxLength still goes alone onto an empty line.
            if (line.length + word.length > maxLength && line.isNotEmpty()) {
                lines.add(line.toString())
                line.clear()
            }
            if (line.isNotEmpty()) {
                word = " $word"
            }
            line.append(word)
            begin = end
        }
        if (line.isNotEmpty()) {
            lines.add(line.toString())
        }
        return entry.copy(text = lines)
    }

    // Estimates how many characters fit on one line, taking the font size as 4% of the height.
    fun computeLineLength(width: Int, height: Int, isWide: Boolean): Int {
        val screenMultiplier = if (width > height) 0.90 else 0.80
        val guideMultiplier = if (isWide) 0.90 else 0.40
        val fontSize = height * 0.04f
        // For 1920x1080 with isWide set, the font size is 43.2 and the result is 1728 / 38.88,
        // which truncates to 44.
        return (width.toDouble() * screenMultiplier / (fontSize.toDouble() * guideMultiplier)).toInt()
    }
}
