package com.solnero.androidrecorder.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A settings-style row: its own children (the row's title) and, at the end, the value text that setItemText shows. */
class RectificationCommItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val valueText = TextView(context).apply { gravity = Gravity.END }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(valueText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setItemText(text: CharSequence?) {
        valueText.text = text ?: ""
    }

    fun getItemText(): CharSequence = valueText.text
}
