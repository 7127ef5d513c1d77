/*
 * InputFilter that rejects any inserted text in which scRegex finds a match: it passes that text
 * to onMatch and returns an empty string, while returning null keeps the input unchanged.
 */
package app.ui.text

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

internal class RegexInputFilter(
    val scRegex: String,
    private val onMatch: ((String) -> Unit)?
) : InputFilter {
    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        return if (Pattern.compile(scRegex).matcher(source.toString()).find()) {
            onMatch?.invoke(source.toString())
            ""
        } else {
            null
        }
    }
}
