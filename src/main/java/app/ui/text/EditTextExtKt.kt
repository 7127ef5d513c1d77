/*
 * Extension helpers that edit an EditText at its caret or selection, block its action mode, attach
 * RegexInputFilter instances, toggle a MaskTransformationMethod and set a two-size hint.
 * setPhoneMask keeps the previous TransformationMethod in view tag -10001 so that disabling the
 * mask can restore it.
 */
package app.ui.text

import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import app.actionmode.ActionModeCallback
import app.ui.mask.MaskTransformationMethod
import app.util.DensityUtil

/**
 * A caret at the end, or a negative selectionStart when there is no selection, falls through to
 * append; null or empty text does nothing.
 */
fun EditText.insertAtCursor(text: String?) {
    if (text.isNullOrEmpty()) return
    val start = selectionStart
    val editable = editableText
    if (start >= 0 && start < editable.length) {
        editable.insert(start, text)
    } else {
        editable.append(text)
    }
}

/**
 * The insertion callback setter exists only from API 23, so on older devices only the selection
 * menu gets the callback.
 */
fun EditText.setActionModeBlocked(blocked: Boolean) {
    val callback = ActionModeCallback(blocked)
    customSelectionActionModeCallback = callback
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        customInsertionActionModeCallback = callback
    }
}

fun AppCompatEditText.setActionModeBlocked(blocked: Boolean) {
    val callback = ActionModeCallback(blocked)
    customSelectionActionModeCallback = callback
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        customInsertionActionModeCallback = callback
    }
}

fun EditText.replaceSelection(text: String?) {
    if (text.isNullOrEmpty()) return
    val editable = editableText ?: return
    val start = selectionStart.coerceIn(0, editable.length)
    val end = selectionEnd.coerceIn(0, editable.length)
    // Clamping and ordering handle a reversed selection: selection 5..2 with text "ab" replaces
    // characters 2..5 and leaves the caret at 4.
    editable.replace(minOf(start, end), maxOf(start, end), text)
    setSelection(minOf(start, end) + text.length)
}

fun EditText.isMasked(): Boolean {
    return transformationMethod is MaskTransformationMethod
}

fun EditText.moveCursorToEnd() {
    setSelection(text.length)
}

/**
 * Nothing is added when a RegexInputFilter with the same pattern string is already present, so
 * repeated calls don't stack duplicates.
 */
fun EditText.addRegexFilter(regex: String, onMatch: ((String) -> Unit)?) {
    val filter = RegexInputFilter(regex, onMatch)
    var current = filters
    if (current.isNullOrEmpty()) {
        current = arrayOf(filter)
    } else if (!current.any { it is RegexInputFilter && it.scRegex == regex }) {
        current = current + filter
    }
    filters = current
}

fun EditText.setPhoneMask(enable: Boolean) {
    val start = selectionStart
    val end = selectionEnd
    if (enable) {
        // Saved only while the tag is empty, so enabling twice cannot overwrite the original
        // method with the mask.
        if (getTag(-10001) == null) {
            setTag(-10001, transformationMethod)
        }
        transformationMethod = MaskTransformationMethod()
    } else {
        var tag = getTag(-10001)
        if (!(tag is TransformationMethod)) {
            tag = null
        }
        transformationMethod = tag as? TransformationMethod
    }
    invalidate()
    // Restores the earlier selection after the transformation change, clamped to the current text
    // length.
    post {
        setSelection(
            start.coerceIn(0, text.length),
            end.coerceIn(0, text.length)
        )
    }
}

fun EditText.setHintParts(stringId1: Int, stringId2: Int) {
    val text1 = context.getString(stringId1)
    val text2 = context.getString(stringId2)
    val combined = text1 + text2
    val builder = SpannableString(combined)

    // 设置第一个部分（自定义格式）
    builder.setSpan(
        AbsoluteSizeSpan(DensityUtil.toPx(14f)), // 设置字体大小
        0,
        text1.length - 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    builder.setSpan(
        ForegroundColorSpan(Color.GRAY), // 设置颜色
        0,
        text1.length - 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // 设置第二个部分
    builder.setSpan(
        AbsoluteSizeSpan(DensityUtil.toPx(12f)), // 设置字体大小
        text1.length,
        builder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    builder.setSpan(
        ForegroundColorSpan(Color.GRAY), // 设置颜色
        text1.length,
        builder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    hint = builder
}
