package com.solnero.androidrecorder.module.file.activity;

/** Holds the class name of SpeakerNewViewModel. */
public final class SpeakerNewViewModelNames {
  /**
   * This is a plain string, so renaming or moving SpeakerNewViewModel does not update it.
   */
  public static String getViewModelName() {
    return "com.solnero.androidrecorder.module.file.activity.SpeakerNewViewModel";
  }
}
