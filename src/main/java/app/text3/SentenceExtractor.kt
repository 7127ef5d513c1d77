/*
 * Returns the sentence around a character index using the default locale's sentence BreakIterator.
 */
package app.text3

import java.text.BreakIterator
import java.util.Locale

/**
 * 功能描述：句子提取工具类
 *
 */
object SentenceExtractor {

    fun extractSentence(fullText: String, index: Int): String {
        // Indexes outside 1 to length give an empty string. For "Hi. Yo.", index 5 lies between
        // boundaries 4 and 7, which returns "Yo.".
        if (index !in 1..fullText.length) return ""
        // 使用 BreakIterator 获取当前句子的起始位置和结束位置
        val boundary = BreakIterator.getSentenceInstance(Locale.getDefault())
        boundary.setText(fullText)
        val start = boundary.preceding(index).takeIf { it != BreakIterator.DONE } ?: 0
        val end = boundary.following(index).takeIf { it != BreakIterator.DONE } ?: fullText.length
        return fullText.substring(start, end)
    }

}
