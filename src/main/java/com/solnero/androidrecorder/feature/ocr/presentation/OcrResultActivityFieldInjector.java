/*
 * Assigns the given ShareDispatcher to the activity's audioContentShareModel field directly, with
 * no null check on either argument.
 */
package com.solnero.androidrecorder.feature.ocr.presentation;

import app.share3.ShareDispatcher;

public final class OcrResultActivityFieldInjector {
    public static void injectOcrResultActivityField(OcrResultActivity instance, ShareDispatcher object) {
        instance.audioContentShareModel = object;
    }
}
