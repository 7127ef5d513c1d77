package aichat

/**
 * The AI rewriting (summary, polish) side of a recording. Keywords of a summary are taken from
 * its keyword line ("Keywords: a, b, c" or "关键词：a、b、c") and kept as one comma-separated
 * string, the form FileExtItem.aiSummaryKeywords is read in.
 */
class AIChatRepo {

    fun extractKeywords(summaryText: String?): String {
        if (summaryText.isNullOrBlank()) {
            return ""
        }
        val line = summaryText.lineSequence()
            .map { it.trim().trimStart('#', '*', '-', ' ') }
            .firstOrNull { KEYWORD_LINE.containsMatchIn(it) }
            ?: return ""
        val list = KEYWORD_LINE.replace(line, "")
            .split(SEPARATORS)
            .map { it.trim().trim('*', '。', '.') }
            .filter { it.isNotEmpty() }
            .distinct()
        return list.joinToString(",")
    }

    companion object {
        private val KEYWORD_LINE = Regex("^(关键词|关键字|Keywords?)\\s*[:：]\\s*", RegexOption.IGNORE_CASE)
        private val SEPARATORS = Regex("[,，、;；]")
    }
}
