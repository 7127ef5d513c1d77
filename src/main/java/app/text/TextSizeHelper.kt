package app.text

import android.util.TypedValue
import android.widget.TextView

/** Sets a TextView's text size in dp. */
object TextSizeHelper {

    @JvmStatic
    fun setSizeDp(textView: TextView, size: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }
}
