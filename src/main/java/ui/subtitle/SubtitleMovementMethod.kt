package ui.subtitle

import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Movement method of the proofreading editor: the cursor moves and the text is edited as in any
 * EditText, and a tap on a subtitle's text also clicks its SubtitleSpan (which makes that subtitle
 * the current one).
 */
class SubtitleMovementMethod : ArrowKeyMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(widget, buffer, event)
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout ?: return handled
            val x = event.x - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x)
            buffer.getSpans(offset, offset, SubtitleSpan::class.java).firstOrNull()?.onClick(widget)
        }
        return handled
    }

    companion object {
        private val shared by lazy { SubtitleMovementMethod() }

        @JvmStatic
        fun getInstance(): SubtitleMovementMethod = shared
    }
}
