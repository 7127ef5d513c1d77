/*
 * String, TextView and EditText helpers for counting characters and tokens, cleaning text, JSON
 * through one shared Gson, HTML with drawable images, focus handling and language detection. Token
 * counting runs through countTokens: normalizeText first, then each RegexPatterns pattern is
 * counted and its matches removed before the next one runs. countTokensUpTo applies this chunk by
 * chunk.
 */
package app.ui.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.mlkit.nl.languageid.LanguageIdentification
import kotlinx.coroutines.tasks.await
import java.text.BreakIterator
import java.util.Locale

/**
 * Counts, inside every wordSeparatorPattern match, the split pieces that fully match
 * symbolPattern; removeTokens later strips those same pieces.
 */
fun String.countSymbols(): Int {
    var sum = 0
    RegexPatterns.wordSeparatorPattern.findAll(this).forEach { matchResult ->
        val split = matchResult.value.split(*charArrayOf())
        split.forEach {
            if (it.matches(RegexPatterns.symbolPattern)) {
                sum++
            }
        }
    }
    return sum
}


fun String.takeCharacters(count: Int): String {
    var str = this
    val iterator = BreakIterator.getCharacterInstance(Locale.getDefault())
    iterator.setText(str)
    var start = iterator.first()
    var matches = 0
    while (start != BreakIterator.DONE && matches < count) {
        start = iterator.next()
        if (start != BreakIterator.DONE) {
            matches++
        }
    }
    if (matches >= count) {
        str = str.substring(0, start)
    }
    return str
}

fun String.collapseWhitespace(): String {
    return this.replace("\u3000", " ")
        .replace("&", " ")       // 处理&符号
        .replace("<", "")        // 移除<符号
        .replace(">", "")        // 移除>符号
        .replace("\\s+".toRegex(), " ")
}

private val gson = Gson()

//将任意对象转换为Json格式的字符串。
fun Any?.toJson(): String {
    // Null becomes an empty string, not the JSON literal null.
    return if (this == null) {
        ""
    } else gson.toJson(
        this
    )
}

fun Any?.toJsonString(): String {
    return toJson()
}

fun getGson(): Gson {
    return gson
}

//解析html字符串，并加载html中的图片
fun String.toHtmlWithImages(context: Context): Spanned {
    return Html.fromHtml(
        this@toHtmlWithImages,
        Html.ImageGetter { source: String -> loadImageDrawable(context, source) },
        null
    )
}

//动态加载html中的图片
private fun loadImageDrawable(context: Context, source: String): Drawable? {
    // The img src must be a decimal resource id, because non-numeric text makes toInt throw
    // NumberFormatException. Bounds come from the intrinsic size so the image is laid out at its
    // natural size.
    val resourceId = source.toInt()
    val drawable = ResourcesCompat.getDrawable(
        context.resources,
        resourceId, null
    )
    if (drawable != null) {
        drawable.setBounds(
            0, 0,
            drawable.intrinsicWidth, drawable.intrinsicHeight
        )
    }
    return drawable
}

fun TextView.getTrimmedText(): String {
    return text.toString().trim()
}

fun TextView.getTrimmedLength(): Int {
    return getTrimmedText().length
}

//如果是null，则返回空字符串，否则返回原始字符串
fun String?.orEmpty(): String = this ?: ""

fun EditText.disableFocus() {
    isFocusable = false
    isFocusableInTouchMode = false
}

fun EditText.enableEditing() {
    isCursorVisible = true
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
}

fun EditText.requestFocusAndClick() {
    requestFocus()
    callOnClick()
}

fun TextView.scrollToBottom(scrollView: ScrollView) {
    // Posted so the scroll happens after pending layout, when the TextView's bottom reflects its
    // current height.
    post { scrollToBottomNow(scrollView, this) }
}

private fun scrollToBottomNow(sv: ScrollView, tv: TextView) {
    sv.smoothScrollTo(0, tv.bottom)
}

fun CharSequence.countGraphemes(): Int {
    val iterator = BreakIterator.getCharacterInstance(Locale.getDefault())
    iterator.setText(this.toString())
    var cnt = 0
    // Each boundary after the start ends one grapheme cluster, so an empty string counts 0.
    while (iterator.next() != BreakIterator.DONE) cnt++
    return cnt
}

fun String.countGraphemes(): Int = (this as CharSequence).countGraphemes()

fun String?.removeFirstMatch(): String {
    return this?.replaceFirst("".toRegex(), "") ?: ""
}

// 取路径中的文件名（不含扩展名）
fun String.fileNameWithoutExtension(): String {
    return substringAfterLast('/').substringBeforeLast('.')
}

// 按长度从长到短依次替换，避免短匹配先破坏长匹配
private fun String.extractWords(): Pair<Int, String> {
    val matches = RegexPatterns.emojiPattern.findAll(this)
        .map { it.value }
        .toList()
    // The count is taken before any replacement. Each match becomes a space so neighbouring text
    // stays separated.
    val count = matches.size
    var result = this
    matches.sortedByDescending { it.length }.forEach {
        result = result.replace(it, " ")
    }
    return count to result
}

private fun String.extractPhrases(): Pair<Int, String> {
    var result = this
    val matches = RegexPatterns.punctuationPattern.findAll(result)
        .map { it.value }
        .toList()
    var count = 0
    matches.forEach {
        // A match containing a space adds the number of pieces its split produces, and any other
        // match adds 1. All matches are then removed.
        count += if (it.contains(' ')) {
            it.split(*charArrayOf()).size
        } else {
            1
        }
    }
    matches.forEach {
        result = result.replace(it, "")
    }

    return count to result
}

fun String.hasMatch(): Boolean = this.matches("".toRegex())

private fun String.removeTokens(): String {
    var result = this
    RegexPatterns.wordSeparatorPattern.findAll(result).forEach { matchResult ->
        val split = matchResult.value.split(*charArrayOf())
        var tmp = matchResult.value
        split.forEach {
            if (it.matches(RegexPatterns.symbolPattern)) {
                tmp = tmp.replace(it.toRegex(), "")
            }
        }
        result = result.replace(matchResult.value.toRegex(), tmp)
    }
    return result
}

fun String.countTokens(): Int {
    var result = this
    // Each count after symbols runs on what is left once earlier matches are removed. The final
    // whitespace matches are counted but not removed.
    result = result.normalizeText()
    val count01 = result.countSymbols()
    result = result.removeTokens()

    val spaceCount = RegexPatterns.spacePattern.findAll(result).count()
    result = RegexPatterns.spacePattern.replace(result, "")

    val ideographCount = RegexPatterns.ideographPattern.findAll(result).count()
    result = RegexPatterns.ideographPattern.replace(result, "")

    val numberCount = RegexPatterns.numberPattern.findAll(result).count()
    result = RegexPatterns.numberPattern.replace(result, "")

    val (wordCount, result01) = result.extractWords()

    val (phraseCount, result02) = result01.extractPhrases()

    result = result02
    val whitespaceCount = RegexPatterns.whitespacePattern.findAll(result).count()

    val total =
        count01 + spaceCount + ideographCount + numberCount + wordCount + phraseCount + whitespaceCount
    return total
}

fun String.countTokensUpTo(
    maxRunes: Int = 10000,
    blockSize: Int = 5000
): Int {
    var total = 0
    // Counts blockSize-character chunks in turn and stops after the chunk that pushes the total
    // above maxRunes, so the result can exceed it. With the defaults, a 12000-character string
    // splits into 5000, 5000 and 2000.
    for (chunk in chunked(blockSize)) {
        total += chunk.countTokens()
        if (total > maxRunes) break
    }
    return total
}

fun String?.isBlankContent(): Boolean {
    if (this == null) return true
    // Null counts as blank, and so does text that collapseWhitespace reduces to nothing, such as
    // "<>".
    return TextUtils.isEmpty(this.collapseWhitespace())
}

fun String.maskSegment(): String {
    if (this.length < 7) {
        return this
    }
    // Replaces indices 3 to 6: "abcdefghij" becomes "abc****hij".
    return this.replaceRange(3, 7, "****")
}

fun String.normalizeText(): String {
    var originalText = this
    // Replace specific sequences of characters with their normalized forms
    originalText = originalText.replace("".toRegex(), " ")
    // Paired em dashes are deleted outright, not replaced.
    originalText = originalText.replace("\u2014\u2014", "")
    originalText = originalText.replace("".toRegex(), "-")
    originalText = originalText.replace("".toRegex(), " ")
    // Return trimmed text
    return originalText.trim()
}

suspend fun String.detectLanguage(): String {
    val languageIdentifier = LanguageIdentification.getClient()
    // 使用Task的await()方法
    return languageIdentifier.identifyLanguage(this).await()
}
