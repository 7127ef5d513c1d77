/*
 * Shows markdown as styled text: setMarkdownText converts the string to a Spanned through
 * MarkdownUtils, using the view's own context, and sets it as the text.
 */
package com.solnero.androidrecorder.view.textView

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.MarkdownUtils

open class MarkDownTextView : AppCompatTextView {

    /**
     * Passes 0 as defStyleAttr to the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setMarkdownText(text: String) {
        val spanned: Spanned = MarkdownUtils.toMarkdownSpanned(context, text)
        setText(spanned)
    }
}
