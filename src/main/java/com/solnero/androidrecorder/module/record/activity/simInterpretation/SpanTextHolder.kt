/*
 * Builds two coloured copies of the same transcript text and publishes them through state flows
 * for observers to render. Each setTexts call replaces both builders with new ones. In the end
 * copy the settled prefix is black, and in the changing copy it is white. Both copies mark the
 * trailing highlight in the same blue, then go out through endFlow and changingFlow.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SpanTextHolder {
    private val highlightColor = ForegroundColorSpan(Color.parseColor("#6292FF"))

    private val blackColor = ForegroundColorSpan(Color.parseColor("#000000"))
    private val whiteColor = ForegroundColorSpan(Color.parseColor("#ffffff"))
    private var endSpanned = SpannableStringBuilder("")
    private var changingSpanned = SpannableStringBuilder("")

    /**
     * Starts as an empty builder, so collectors see empty text until the first setTexts call.
     */
    private val endStateFlow = MutableStateFlow<SpannableStringBuilder>(SpannableStringBuilder(""))
    val endFlow: StateFlow<SpannableStringBuilder> = endStateFlow.asStateFlow()

    private val changingStateFlow = MutableStateFlow<SpannableStringBuilder>(SpannableStringBuilder(""))
    val changingFlow: StateFlow<SpannableStringBuilder> = changingStateFlow.asStateFlow()

    /**
     * 设置文字
     *
     * @param stringEnd        结束部分
     * @param stringChanged    变化部分
     * @param highLightString  高亮变化部分
     */
    fun setTexts(stringEnd: String, stringChanged: String, highLightString: String) {
        // For example, "Hello " plus "world" with highlight "world" gives "Hello world": black or
        // white covers 0 to 6 and blue covers 6 to 11.
        endSpanned = SpannableStringBuilder("$stringEnd$stringChanged")
        changingSpanned = SpannableStringBuilder("$stringEnd$stringChanged")

        endSpanned.setSpan(blackColor, 0, stringEnd.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        changingSpanned.setSpan(whiteColor, 0,
            stringEnd.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The highlight is measured back from the end of the combined text. If highLightString is
        // longer than that text, the start index goes negative and setSpan throws.
        endSpanned.setSpan(
            highlightColor,
            endSpanned.length - highLightString.length,
            endSpanned.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        changingSpanned.setSpan(
            highlightColor,
            changingSpanned.length - highLightString.length,
            changingSpanned.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        endStateFlow.value = endSpanned
        changingStateFlow.value = changingSpanned
    }
}
