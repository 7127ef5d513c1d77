package com.solnero.androidrecorder.feature.ocr.presentation;

/**
 * generatedComponent() is cast to this type in Hilt_ImageCropActivity.injectOnce.
 */
public interface ImageCropActivityComponent {
    void inject(ImageCropActivity imageCropActivity);
}
