/*
 * Dagger factory whose get() and static method both return WelcomeViewModelName's class name,
 * checked non-null by Preconditions.
 */
package com.solnero.androidrecorder.module.start.activity;

public final class WelcomeViewModelProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getViewModelName();
  }

  public static String getViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(WelcomeViewModelName.getClassName());
  }
}
