package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Turns an HTML string (tags such as <font>, <b>, <br>) into styled text. Written from its callers.
 */
object HtmlUtils {
    @JvmStatic
    fun fromHtml(source: String?): Spanned =
        HtmlCompat.fromHtml(source ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
