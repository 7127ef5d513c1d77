package com.solnero.androidrecorder.feature.ocr.presentation;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/** Provides the ViewModel key as a String. */
public abstract class OcrResultViewModelKey implements Factory {
  /** Returns the ViewModel key derived from the ViewModel's class name. */
  public static String getViewModelKey() {
    // The key changes whenever the name string changes.
    return Preconditions.checkNotNullFromProvides(OcrResultViewModelName.getClassName());
  }
}
