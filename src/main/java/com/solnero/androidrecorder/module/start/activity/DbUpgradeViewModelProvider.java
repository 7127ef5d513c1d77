/*
 * Returns DbUpgradeViewModelName's class-name string, passed through Dagger's check that throws if
 * it is null.
 */
package com.solnero.androidrecorder.module.start.activity;

public abstract class DbUpgradeViewModelProvider implements dagger.internal.Factory {
  public static String getViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DbUpgradeViewModelName.getClassName());
  }
}
