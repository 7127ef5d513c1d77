/*
 * Interface for any object that can supply an Android SurfaceTexture.
 */
package com.alvaza.internal.editor;

import android.graphics.SurfaceTexture;

public interface SurfaceTextureSource{
    SurfaceTexture getSurfaceTexture();
}
