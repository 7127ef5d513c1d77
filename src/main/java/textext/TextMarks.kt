package textext

import android.text.InputType
import android.widget.EditText
import com.solnero.androidrecorder.view.edittext.SelectionEditText

/**
 * The TTS editor's marks are bracketed: pauses "[1.5s]", sound effects "[laugh]", polyphone and
 * number reading "[=hao3]" / "[=number]". Plain text is the text without them.
 */
private val MARK = Regex("\\[[^\\[\\]]*]")

/** The text without its marks (line breaks and spaces kept). */
fun String.toPlainText(): String = replace(MARK, "")

/** The text without its marks and without surrounding blanks; "" when only marks were typed. */
fun String.removeMarks(): String = toPlainText().trim()

/** Characters that are read: every character of the plain text but blanks. */
fun String.countWords(): Int = toPlainText().count { !it.isWhitespace() }

/** The editor takes no focus (and shows no keyboard) until the user taps it. */
fun EditText.disableAutoFocus() {
    isFocusable = false
    isFocusableInTouchMode = false
    isCursorVisible = false
}

/** Pinyin marks "[=xx]" are offered (shown in colour and kept on edits) only when enabled. */
fun SelectionEditText.enablePinyin(enabled: Boolean) {
    setPinyinEnabled(enabled)
    if (enabled) inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
}

/** Replaces the selection (or inserts at the cursor) with [text]; the cursor ends after it. */
fun EditText.insertText(text: String) {
    val editable = editableText ?: return
    val start = selectionStart.coerceAtLeast(0)
    val end = selectionEnd.coerceAtLeast(0)
    editable.replace(minOf(start, end), maxOf(start, end), text)
    setSelection(minOf(start, end) + text.length)
}

/** Replaces the whole text; the cursor goes to its end. */
fun EditText.setContentText(text: String) {
    setText(text)
    setSelection(text.length)
}
