package com.solnero.androidrecorder.feature.ocr.presentation;

/**
 * generatedComponent() is cast to this type in Hilt_OcrResultActivity.injectOnce.
 */
public interface OcrResultActivityComponent {
    void inject(OcrResultActivity ocrResultActivity);
}
