package app.ui.text

private val leadingBreakPattern = Regex("^[\\s\\p{P}]+")

/**
 * A recognized sentence without the punctuation and blanks it starts with, so a sentence placed
 * at the head of a new paragraph (or passed on as a final result) begins with its first word.
 */
fun removeMatches(text: String?): String = text.orEmpty().replace(leadingBreakPattern, "")
