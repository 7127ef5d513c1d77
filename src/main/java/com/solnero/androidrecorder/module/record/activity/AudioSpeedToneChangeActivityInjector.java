/*
 * Static setters that write an AudioSpeedToneChangeActivity's fileNameBuilder and viewModel fields
 * directly. The setters touch separate fields, so either may run first.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import com.solnero.androidrecorder.module.main.util.AudioSpeedToneChangeModel;

public final class AudioSpeedToneChangeActivityInjector {
  public static void setPresenter(final AudioSpeedToneChangeActivity instance,
                                  final FileNameBuilder presenter) {
    instance.fileNameBuilder = presenter;
  }

  /**
   * Stores the AudioSpeedToneChangeModel in viewModel with no check, so a null argument is kept as
   * null.
   */
  public static void setModel(final AudioSpeedToneChangeActivity instance,
                              final AudioSpeedToneChangeModel viewModel) {
    instance.viewModel = viewModel;
  }
}
