/*
 * Renders one line of text into a bitmap-backed texture. The factories build a TextPaint with a
 * black 2px shadow and optional bold and end-ellipsizing, then size the texture from the measured
 * text width and font height. drawContent then draws the string onto that canvas.
 */
package com.alvaza.gles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

public class StringTexture extends CanvasTexture {

    private final String text;
    private final TextPaint paint;
    private final Paint.FontMetricsInt fontMetrics;

    private StringTexture(String text, TextPaint paint, Paint.FontMetricsInt fontMetrics, int width, int height) {
        super(width, height);
        this.text = text;
        this.paint = paint;
        this.fontMetrics = fontMetrics;
    }

    private static StringTexture create(String text, TextPaint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Width is the advance rounded up, e.g. 10.2 px becomes 11, so the last glyph is not
        // clipped.
        int width = (int) Math.ceil(paint.measureText(text));
        // top and bottom span the font's full vertical extent, which is at least ascent to
        // descent, so accents and descenders fit.
        int height = fontMetricsInt.bottom - fontMetricsInt.top;
        // An empty string measures 0 wide; clamping to 1 keeps the bitmap dimensions valid.
        width = width <= 0 ? 1 : width;
        height = height <= 0 ? 1 : height;
        return new StringTexture(text, paint, fontMetricsInt, width, height);
    }

    public static TextPaint getDefaultPaint(float textSize, int color) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
        return paint;
    }

    public static StringTexture newInstance(String text, float textSize,
                                            int color) {
        return create(text, getDefaultPaint(textSize, color));
    }

    public static StringTexture newInstance(String text, float textSize,
                                            int color, float lengthLimit, boolean isBold) {
        TextPaint paint = getDefaultPaint(textSize, color);
        if (isBold) {
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Ellipsizing happens after the bold typeface is set, so truncation measures with the same
        // paint that later sizes and draws the text.
        text = lengthLimit > 0 ? TextUtils.ellipsize(text, paint, lengthLimit,
                TextUtils.TruncateAt.END).toString() : text;
        return create(text, paint);
    }

    @Override
    protected void drawContent(Canvas canvas, Bitmap bitmap) {
        // ascent is negative, so shifting down by -ascent puts the baseline that distance below
        // the top and drawText at y=0 lands on it.
        canvas.translate(0, -fontMetrics.ascent);
        canvas.drawText(text, 0, 0, paint);
    }
}
