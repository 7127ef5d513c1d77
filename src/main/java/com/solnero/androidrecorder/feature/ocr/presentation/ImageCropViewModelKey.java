package com.solnero.androidrecorder.feature.ocr.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the ViewModel key as a String. */
public final class ImageCropViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  /** Returns the ViewModel key derived from the ViewModel's class name. */
  public static String getViewModelKey() {
    // The key changes whenever the name string changes.
    return Preconditions.checkNotNullFromProvides(ImageCropViewModelName.getClassName());
  }
}
