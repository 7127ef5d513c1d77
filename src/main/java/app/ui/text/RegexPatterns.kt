/*
 * Shared Regex objects, compiled once, that the token-counting code in StringExtension applies in
 * a fixed order.
 */
package app.ui.text

object RegexPatterns {
    val wordSeparatorPattern = "".toRegex()
    val symbolPattern = "".toRegex()
    val spacePattern = "".toRegex()
    val ideographPattern = "".toRegex()
    val numberPattern = "".toRegex()
    val emojiPattern = "".toRegex()
    val punctuationPattern = "".toRegex()
    val whitespacePattern = "".toRegex()
}
