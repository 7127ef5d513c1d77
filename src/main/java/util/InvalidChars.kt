package util

/**
 * Reserved device names (the whole text) or control and path-separator characters: what a file
 * name may not hold.
 */
private val INVALID_CHARS = Regex("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:;\u200c\u200b|/<>])+)")

/** True when this text can not be used as a file name as it is. */
fun String.hasInvalidChars(): Boolean = INVALID_CHARS.containsMatchIn(this)
