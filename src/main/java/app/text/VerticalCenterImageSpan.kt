/*
 * Draws a drawable inline with text and adjusts the line metrics so it sits vertically centred.
 * For a line, getSize runs before draw and sets centerVertically, which draw then reads, so the
 * span carries state between the two calls.
 */
package app.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

class VerticalCenterImageSpan(context: Context, resourceId: Int) : ImageSpan(context, resourceId, DynamicDrawableSpan.ALIGN_CENTER) {

    private var centerVertically = false
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        canvas.save()
        // The drawable's bottom first aligns with the line bottom. When centerVertically is set,
        // it moves up by half the line height minus half the drawable height. For a 40-pixel line
        // and a 20-pixel drawable that is 40/2 - 20/2 = 10 pixels, with integer division.
        var transY = bottom - b.bounds.bottom
        if (centerVertically){
            transY -= ((bottom - top) / 2 - b.bounds.height() / 2)
        }
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }
    // Scale based on the height of the fonts
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val d = drawable
        val rect = d.bounds
        if (fm != null) {
            val pFm = paint.fontMetricsInt
            val textHeight = pFm.descent - pFm.ascent
            val drawableHeight = rect.bottom - rect.top
            // A taller drawable grows the line evenly above and below the text. A 60-pixel
            // drawable against 40-pixel text gives r = 10, added to both ascent and descent.
            if (drawableHeight > textHeight) {
                centerVertically = false
                val r = (drawableHeight - textHeight) / 2
                fm.ascent = pFm.ascent - r
                fm.top = pFm.ascent - r
                fm.bottom = pFm.descent + r
                fm.descent = pFm.descent + r
            } else {
                centerVertically = true
                // Skip to the center when the drawable height less than font height; when bottom is 0,It is only in the center of the baseline
                fm.ascent = -rect.bottom
                fm.descent = 0
                fm.top = fm.ascent
                fm.bottom = 0
            }
        }
        // The span's width is the drawable's right bound, which equals its width when the bounds
        // start at 0.
        return rect.right
    }
}
