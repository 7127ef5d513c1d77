/*
 * Injection entry point: Hilt_MediaPreviewActivity.injectOnce casts its component to this type and
 * calls inject.
 */
package com.solnero.androidrecorder.feature.media.ui;

public interface MediaPreviewActivityComponent {
    void inject(MediaPreviewActivity mediaPreviewActivity);
}
