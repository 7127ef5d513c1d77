package com.solnero.androidrecorder.feature.ocr.presentation;

import ni.b_2;

import uj.a_2;

/** Provides the ViewModel key as a String. */
public final class ImageCropViewModelKey implements a_2 {
  /** Returns the ViewModel key derived from the ViewModel's class name. */
  public static String getViewModelKey() {
    // The key changes whenever the name string changes.
    return b_2.c(ImageCropViewModelName.getClassName());
  }
}
