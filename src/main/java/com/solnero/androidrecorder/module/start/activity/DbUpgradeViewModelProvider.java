package com.solnero.androidrecorder.module.start.activity;

public final class DbUpgradeViewModelProvider implements uj.a_2 {
  public static String getViewModelName() {
    // Built from DbUpgradeViewModelName, so both must change together with the class.
    return ni.b_2.c(DbUpgradeViewModelName.getClassName());
  }
}
