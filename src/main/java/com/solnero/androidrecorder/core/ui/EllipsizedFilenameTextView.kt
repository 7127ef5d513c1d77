/*
 * Shows a filename shortened in the middle so the extension and the last character of the name
 * stay visible. setText keeps the original text with its spans and displays a shortened copy built
 * by buildEllipsizedText. onSizeChanged calls setText again with the stored text, so the
 * shortening is redone for each new width.
 */
package com.solnero.androidrecorder.core.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EllipsizedFilenameTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Holds the unshortened text with its spans, so each rebuild starts from the full name rather
     * than from an already shortened copy.
     */
    private var fullTextSpannable: SpannableString = SpannableString.valueOf(text)

    private fun buildEllipsizedText(): SpannableString {
        val fullText = fullTextSpannable.toString()
        // Before layout the width is zero, so the text is shown unchanged until onSizeChanged
        // runs.
        val availWidth = (width - paddingLeft - paddingRight).takeIf { it > 0 } ?: return fullTextSpannable

        if (paint.measureText(fullText) <= availWidth) return fullTextSpannable

        // The name ends at the first dot, so "a.tar.gz" keeps ".tar.gz". A leading dot or no dot
        // makes the whole text the name.
        val firstDotIndex = fullText.indexOf('.').takeIf { it > 0 } ?: fullText.length
        val namePart = fullText.substring(0, firstDotIndex)
        val extPart = fullText.substring(firstDotIndex)

        val ellipsisWidth = paint.measureText("...")
        val extWidth = paint.measureText(extPart)
        val lastChar = namePart.takeLast(1)
        val lastCharWidth = paint.measureText(lastChar)
        // For example, width 100, ellipsis 12, last character 6 and extension 20 leave 62 px for
        // the name prefix.
        val allowedNameWidth = availWidth - ellipsisWidth - lastCharWidth - extWidth

        val endIndex = paint.breakText(namePart, true, allowedNameWidth,null).coerceAtLeast(0)

        val newText = namePart.substring(0, endIndex) + "..." + lastChar + extPart
        val spannableText = SpannableString(newText)

        // 复制原有 span（如颜色、字号等）
        val spans = fullTextSpannable.getSpans(0, namePart.length, CharacterStyle::class.java)
        // The prefix keeps its original offsets, so only spans starting before endIndex are
        // copied, clipped at endIndex. Spans over the ellipsis, last character and extension are
        // dropped.
        for (span in spans) {
            val start = fullTextSpannable.getSpanStart(span)
            val end = fullTextSpannable.getSpanEnd(span)

            val newEnd = end.coerceAtMost(endIndex).coerceAtLeast(0)
            if (start < endIndex) {
                spannableText.setSpan(span, start, newEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannableText
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 尺寸变化时重新设置文本，触发省略逻辑
        setText(fullTextSpannable)
    }

    /**
     * Whatever buffer type is requested, the text is always shown as SPANNABLE.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        // 保存原始带 Span 的文本
        fullTextSpannable = when (text) {
            is Spanned -> SpannableString.valueOf(text)
            else -> SpannableString(text ?: "")
        }

        // 用处理过的带 span 的文本设置显示
        super.setText(buildEllipsizedText(), BufferType.SPANNABLE)
    }
}
