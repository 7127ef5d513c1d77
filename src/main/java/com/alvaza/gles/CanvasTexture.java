/*
 * Base for textures whose bitmap is painted with an Android Canvas. The UploadedTexture generation
 * step creates a transparent-capable ARGB_8888 bitmap, and the subclass's drawContent paints into
 * it.
 */
package com.alvaza.gles;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A texture using {@link android.graphics.Canvas} to draw the bitmap.
 */
abstract class CanvasTexture extends UploadedTexture {
    protected Canvas canvas;
    private final Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public CanvasTexture(int width, int height) {
        setSize(width, height);
        // Marked non-opaque because the ARGB bitmap starts fully transparent and may keep
        // transparent pixels.
        setOpaque(false);
    }

    @Override
    protected Bitmap generateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        canvas = new Canvas(bitmap);
        drawContent(canvas, bitmap);
        return bitmap;
    }

    protected abstract void drawContent(Canvas canvas, Bitmap bitmap);

    @Override
    protected void freeBitmap(Bitmap bitmap) {
        // Recycling is skipped when called from a finalizer.
        if (!inFinalizer()) {
            bitmap.recycle();
        }
    }
}
