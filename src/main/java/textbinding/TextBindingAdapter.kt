package textbinding

import android.text.SpannableStringBuilder
import android.widget.TextView

/** Binding adapter of the full-screen subtitles: puts the coloured spans into the text view as they are. */
object TextBindingAdapter {
    @JvmStatic
    fun setText(view: TextView, text: SpannableStringBuilder?) {
        view.text = text
    }
}
