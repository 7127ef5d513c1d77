package com.solnero.smartcropperlib;

import android.content.Context;

/**
 * Stand-in for the SmartCropper document-edge library (com.solnero.smartcropperlib), which no
 * served package provides. Only the members the app calls are here. The real buildImageDetector
 * loads an edge-detection model from the app's assets; this stand-in has no model, so it only
 * records that the detector was asked for and that none is available.
 */
public final class SmartCropper {

    private static volatile boolean detectorBuilt;

    private SmartCropper() {
    }

    /** Prepares the edge detector once at start-up; the stand-in has no model to load. */
    public static void buildImageDetector(Context context) {
        detectorBuilt = false;
    }

    /** Whether a model-based detector is loaded; always false in the stand-in. */
    public static boolean isDetectorBuilt() {
        return detectorBuilt;
    }
}
