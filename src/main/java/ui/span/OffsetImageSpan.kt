/*
 * An ImageSpan that places its drawable against the text's ascent line instead of the baseline,
 * shifted down by baselineOffset pixels.
 */
package ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class OffsetImageSpan(
    drawable: Drawable,
    private val baselineOffset: Int
) : ImageSpan(drawable, ALIGN_BASELINE) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        canvas.save()
        // With bounds starting at 0 and intrinsicHeight tall, the drawable's bottom lands on the
        // ascent line plus the offset. For example, y = 100, ascent = -30, height = 40 and offset
        // = 10 give transY = 40. The save and restore calls keep the translation from leaking into
        // later drawing.
        val transY = y + paint.fontMetricsInt.ascent -
                drawable.intrinsicHeight +
                baselineOffset
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
