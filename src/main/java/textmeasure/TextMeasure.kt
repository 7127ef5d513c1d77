package textmeasure

/**
 * The length a subtitle's text counts for in the joined transcript (Subtitle.textLength): its
 * characters, 0 for none.
 */
object TextMeasure {
    fun measure(text: String?): Int = text?.length ?: 0
}
