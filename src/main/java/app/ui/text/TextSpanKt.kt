package app.ui.text

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView
import com.solnero.androidrecorder.R

fun TextView.setTextSizeRes(id: Int) {
    setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        context.resources.getDimension(id)
    )
}

// 显示字体颜色处理
fun TextView.colorLastFourChars() {
    val originalText = this.text.toString()
    val spannableString = SpannableStringBuilder(originalText)

    // 添加颜色
    spannableString.setSpan(
        ForegroundColorSpan(context.getColor(R.color.colorAccent)), // 设置颜色 (the first commit's colour string is empty: the app's accent)
        originalText.length - 4, // 开始位置（倒数第4个字符的位置）
        originalText.length, // 结束位置（字符串末尾）
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE // Span 设置方式
    )
    this.text = spannableString // 设置文本
}

//高亮文本中的字符串
fun TextView.highlightSubstring(changeContent: String) {
    val originalText = this.text.toString() // 获取原始文本
    val start = originalText.indexOf(changeContent) // 找到子字符串的起始位置
    if (start < 0) return // 文本中没有该子字符串：不高亮
    val spannableString = SpannableStringBuilder(originalText)

    // 设置颜色
    spannableString.setSpan(
        ForegroundColorSpan(context.getColor(R.color.colorAccent)), // 设置颜色 (the first commit's colour string is empty: the app's accent)
        start, // 开始位置
        start + changeContent.length, // 结束位置：必须是 changeContent 的结束位置
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE // Span 设置方式
    )

    this.text = spannableString // 设置文本
}
