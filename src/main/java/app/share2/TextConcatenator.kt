/*
 * Joins two strings with no separator, the first before the second.
 */
package app.share2

import io.reactivex.functions.BiFunction

internal object TextConcatenator : BiFunction<String, String, String> {
    override fun apply(t1: String, t2: String): String {
        return t1 + t2
    }
}
