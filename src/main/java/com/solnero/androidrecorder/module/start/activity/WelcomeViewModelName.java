package com.solnero.androidrecorder.module.start.activity;

/** Holds the class name of WelcomeViewModel. */
public final class WelcomeViewModelName {
  /**
   * A plain literal, so renaming or moving the class won't update it.
   */
  public static String getClassName() {
    return "com.solnero.androidrecorder.module.start.activity.WelcomeViewModel";
  }
}
