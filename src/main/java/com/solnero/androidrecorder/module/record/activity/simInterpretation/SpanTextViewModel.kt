/*
 * Holds the settled and in-progress transcript as two coloured SpannableStringBuilders exposed as
 * read-only state flows. A setTexts call rebuilds both from the same concatenated text. It colours
 * the settled prefix black in one and white in the other, and marks the tail in blue in both.
 * Assigning the flow values last means observers only see fully spanned builders.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SpanTextViewModel {

    /**
     * The initial empty builder is what collectors receive before setTexts runs.
     */
    private val endStateFlow = MutableStateFlow<SpannableStringBuilder>(SpannableStringBuilder(""))
    val endFlow: StateFlow<SpannableStringBuilder> = endStateFlow.asStateFlow()

    private val changingStateFlow = MutableStateFlow<SpannableStringBuilder>(SpannableStringBuilder(""))
    val changingFlow: StateFlow<SpannableStringBuilder> = changingStateFlow.asStateFlow()

    private var endSpanned = SpannableStringBuilder("")
    private var changingSpanned = SpannableStringBuilder("")

    private val highlightColor = ForegroundColorSpan(Color.parseColor("#6292FF"))

    private val blackColor = ForegroundColorSpan(Color.parseColor("#000000"))
    private val whiteColor = ForegroundColorSpan(Color.parseColor("#ffffff"))
    /**
     * 设置文字
     *
     * @param AStringEnd       结束部分
     * @param AStringChanging  变化部分
     * @param highLightString  高亮变化部分
     */
    fun setTexts(AStringEnd: String, AStringChanging: String, highLightString: String) {
        // Both builders hold identical text; only their prefix colour differs.
        endSpanned = SpannableStringBuilder("$AStringEnd$AStringChanging")
        changingSpanned = SpannableStringBuilder("$AStringEnd$AStringChanging")

        endSpanned.setSpan(blackColor, 0, AStringEnd.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        changingSpanned.setSpan(whiteColor, 0,
            AStringEnd.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // With an empty highLightString, start equals length and the span covers nothing. For "ab"
        // plus "cd" with highlight "cd", blue covers 2 to 4.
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
