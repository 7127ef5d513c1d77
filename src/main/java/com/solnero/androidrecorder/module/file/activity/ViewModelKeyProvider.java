package com.solnero.androidrecorder.module.file.activity;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/** Provides the key of SpeakerNewViewModel. */
public abstract class ViewModelKeyProvider implements Factory {
  /**
   * Passes the SpeakerNewViewModel class name to Preconditions.checkNotNullFromProvides and returns its result.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(SpeakerNewViewModelNames.getViewModelName());
  }
}
