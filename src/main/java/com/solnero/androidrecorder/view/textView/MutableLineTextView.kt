/*
 * A text view that, after each measure, replaces text running past mMaxLines lines with "..." plus
 * the tail of the text, then measures again so the reported size fits the shortened text.
 */
package com.solnero.androidrecorder.view.textView

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MutableLineTextView : AppCompatTextView {

    /**
     * Line limit checked after every measure; it defaults to 10.
     */
    var mMaxLines = 10

    companion object {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 可以在这里添加自定义绘制逻辑，如半透明背景
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = super.getLayout()

        // 检查是否需要截断
        if (layout.lineCount > mMaxLines) {
            // 获取最大行数对应的行数结束位置
            val lineEnd = layout.getLineEnd(mMaxLines - 1)
            val text = text.toString()
            // 保留文本末尾部分，开头以省略号代替
            val newText = "..." + text.substring(text.length - lineEnd + 3, text.length)
            // Measure again on the shortened text so the measured size matches it.
            super.setText(newText)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
