package span

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A tappable run of text drawn as the text around it sets it (colour from its own span, no underline). */
abstract class ClickableTextSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
