package com.solnero.androidrecorder.module.start.activity;

public final class WelcomeViewModelProvider implements uj.a_2 {
  public static String getViewModelName() {
    // Built from WelcomeViewModelName, so both must change together with the class.
    return ni.b_2.c(WelcomeViewModelName.getClassName());
  }
}
