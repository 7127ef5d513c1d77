package textutil

/** The sentence around a cursor: from after the previous end mark to the next one, inclusive. */
object SentenceFinder {
    private const val ENDS = "。！？!?；;\n"

    fun findSentence(text: String, cursor: Int): CharSequence {
        if (text.isEmpty()) return ""
        val pos = cursor.coerceIn(0, text.length)
        // A cursor right after an end mark belongs to the sentence that mark ends.
        var start = if (pos > 0 && ENDS.indexOf(text[pos - 1]) >= 0) pos - 1 else pos
        while (start > 0 && ENDS.indexOf(text[start - 1]) < 0) start--
        var end = if (pos > 0 && ENDS.indexOf(text[pos - 1]) >= 0) pos - 1 else pos
        while (end < text.length && ENDS.indexOf(text[end]) < 0) end++
        if (end < text.length) end++
        return text.subSequence(start, end)
    }
}
