/*
 * Static setters that write a RecorderActivity's profileRecorder and viewModel fields directly.
 * The two setters are independent, so either can run first.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.prefs3.RecorderSettings;

public final class RecorderActivityInjector {
  /**
   * The RecorderSettings passed as settingsHelper is stored in profileRecorder.
   */
  public static void setSettingsHelper(final RecorderActivity instance,
                                       final RecorderSettings settingsHelper) {
    instance.profileRecorder = settingsHelper;
  }

  public static void setViewModel(final RecorderActivity instance,
                                  final RecorderViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
