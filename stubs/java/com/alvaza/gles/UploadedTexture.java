// Stand-in for com.alvaza.gles.UploadedTexture of the "alvaza" editing SDK (binary not served): the base of its
// bitmap textures, with only the members CanvasTexture/StringTexture use (nothing in the app uploads a texture).
package com.alvaza.gles;

import android.graphics.Bitmap;

public abstract class UploadedTexture {
    protected int width;
    protected int height;
    private boolean opaque = true;

    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    /** The stand-in frees bitmaps only when asked, never from a finalizer. */
    protected boolean inFinalizer() {
        return false;
    }

    protected abstract Bitmap generateBitmap();

    protected abstract void freeBitmap(Bitmap bitmap);
}
