package com.solnero.androidrecorder.feature.ocr.presentation;

/** This returns the fully qualified name of the ViewModel as a String. */
public final class ImageCropViewModelName {
  /** Returns the fully qualified name of the ViewModel. */
  public static String getClassName() {
    // This must match the ViewModel's real class name, because the key is derived from it.
    return "com.solnero.androidrecorder.feature.ocr.presentation.ImageCropViewModel";
  }
}
