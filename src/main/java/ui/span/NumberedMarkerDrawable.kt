/*
 * Draws a numbered marker: a vertical stroke running down from the top of the bounds, with a
 * filled square flag at its top that holds the number. Only bounds.left and bounds.top are read,
 * so the drawn size comes from lineLength and boxSize rather than from the bounds' width or
 * height.
 */
package ui.span

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class NumberedMarkerDrawable(
    private val number: Int,
    private var strokeColor: Int,
    private val fillColor: Int,
    private val strokeWidth: Float,
    private val lineLength: Float,
    private val boxSize: Float,
    private val textPaint: Paint
) : Drawable() {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = strokeColor
        this.strokeWidth = strokeWidth
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = fillColor
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val left = b.left.toFloat()
        val top = b.top.toFloat()

        // Shifting by half the stroke width keeps the whole line inside the left edge. The box
        // starts at the line's center, so it covers the right half of the stroke along its first
        // boxSize pixels.
        val centerX = left + strokeWidth / 2
        canvas.drawLine(
            centerX,
            top,
            centerX,
            top + lineLength,
            strokePaint
        )

        canvas.drawRect(
            centerX,
            top,
            centerX + boxSize,
            top + boxSize,
            fillPaint
        )

        // The baseline is the box center minus half of (descent + ascent). With an ascent of -20
        // and a descent of 5, it lands 7.5 below the center, which centers the glyphs vertically.
        // Horizontal centering holds only if textPaint uses center alignment.
        canvas.drawText(
            number.toString(),
            centerX + boxSize / 2f,
            top + boxSize / 2f -
                    (textPaint.descent() + textPaint.ascent()) / 2f,
            textPaint
        )
    }

    /**
     * textPaint is supplied by the caller, so alpha and color filter changes made here also reach
     * any other user of that Paint.
     */
    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
