package com.solnero.androidrecorder.module.start.activity;

/** Holds the class name of DbUpgradeViewModel. */
public final class DbUpgradeViewModelName {
  /**
   * A plain literal, so renaming or moving the class won't update it.
   */
  public static String getClassName() {
    return "com.solnero.androidrecorder.module.start.activity.DbUpgradeViewModel";
  }
}
