package com.solnero.androidrecorder.module.file.activity;

import ni.b_2;

import uj.a_2;

/** Provides the key of SpeakerNewViewModel. */
public final class ViewModelKeyProvider implements a_2 {
  /**
   * Passes the SpeakerNewViewModel class name to b_2.c and returns its result.
   */
  public static String getViewModelKey() {
    return b_2.c(SpeakerNewViewModelNames.getViewModelName());
  }
}
