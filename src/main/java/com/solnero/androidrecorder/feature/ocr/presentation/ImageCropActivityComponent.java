package com.solnero.androidrecorder.feature.ocr.presentation;

/**
 * k0() is cast to this type in Hilt_ImageCropActivity.injectOnce.
 */
public interface ImageCropActivityComponent {
    void inject(ImageCropActivity imageCropActivity);
}
