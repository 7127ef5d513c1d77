package com.solnero.androidrecorder.feature.ocr.presentation;

/**
 * k0() is cast to this type in Hilt_OcrResultActivity.injectOnce.
 */
public interface OcrResultActivityComponent {
    void inject(OcrResultActivity ocrResultActivity);
}
