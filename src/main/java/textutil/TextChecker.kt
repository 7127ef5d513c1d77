package textutil

/** Text can be spoken when, without its bracketed marks, it holds a letter or a digit. */
object TextChecker {
    fun isValid(text: String): Boolean =
        text.replace(Regex("\\[[^\\[\\]]*]"), "").any { Character.isLetterOrDigit(it) }
}
