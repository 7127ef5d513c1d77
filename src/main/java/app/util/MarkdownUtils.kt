package app.util

import android.content.Context
import android.text.Html
import android.text.Spanned

/**
 * Turns the Markdown the AI answers carry into styled text: `#` headings and `**bold**` become
 * bold, `*italic*` italic, `- ` / `* ` list items bullets, `` `code` `` monospace; other text is
 * kept as written, line by line.
 */
object MarkdownUtils {

    @JvmStatic
    fun toMarkdownSpanned(context: Context, markdown: String?): Spanned =
        Html.fromHtml(toHtml(markdown.orEmpty()), Html.FROM_HTML_MODE_COMPACT)

    private fun toHtml(markdown: String): String {
        val out = StringBuilder()
        for (raw in markdown.split("\n")) {
            var line = Html.escapeHtml(raw.trimEnd())
            val heading = Regex("^#{1,6}\\s+(.*)$").find(line)
            line = when {
                heading != null -> "<b>${heading.groupValues[1]}</b>"
                Regex("^\\s*[-*]\\s+").containsMatchIn(line) -> "&#8226; " + line.replaceFirst(Regex("^\\s*[-*]\\s+"), "")
                else -> line
            }
            line = line.replace(Regex("\\*\\*(.+?)\\*\\*"), "<b>$1</b>")
                .replace(Regex("(?<![*\\w])\\*(?!\\s)(.+?)\\*(?![*\\w])"), "<i>$1</i>")
                .replace(Regex("`([^`]+)`"), "<tt>$1</tt>")
            out.append(line).append("<br>")
        }
        return out.toString()
    }
}
