/*
 * Contract Hilt_MainActivity casts its generated component to, to inject MainActivity.
 */
package com.solnero.androidrecorder.module.main.activity;

public interface MainActivityInjector {
  void injectMainActivity(MainActivity activity);
}
