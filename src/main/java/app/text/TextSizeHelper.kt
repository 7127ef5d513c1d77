package app.text

import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView

/** Sets a TextView's text size in dp. */
object TextSizeHelper {

    @JvmStatic
    fun setSizeDp(textView: TextView, size: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    /** Puts new (styled) text into the view, keeping an EditText's cursor where it was. */
    @JvmStatic
    fun updateTextView(textView: TextView, text: CharSequence) {
        val cursor = textView.selectionStart
        textView.setText(text)
        if (textView is EditText && cursor in 0..textView.length()) textView.setSelection(cursor)
    }
}
