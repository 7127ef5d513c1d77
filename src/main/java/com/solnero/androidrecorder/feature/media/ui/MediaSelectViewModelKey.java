package com.solnero.androidrecorder.feature.media.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the ViewModel key as a String. */
public abstract class MediaSelectViewModelKey implements Factory<String> {
  /** Returns the ViewModel key derived from the ViewModel's class name. */
  public static String getViewModelKey() {
    // The key changes whenever the name string changes.
    return Preconditions.checkNotNullFromProvides(MediaSelectViewModelName.getClassName());
  }
}
