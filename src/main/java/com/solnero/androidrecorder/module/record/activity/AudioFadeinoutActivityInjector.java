/*
 * Static setters that assign an AudioFadeinoutActivity's fileNameBuilder and viewModel fields
 * directly. Each call touches a separate field, so either call order gives the same result.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import com.solnero.androidrecorder.module.main.util.AudioFadeinoutModel;

public final class AudioFadeinoutActivityInjector {
  public static void setPresenter(final AudioFadeinoutActivity instance,
                                  final FileNameBuilder presenter) {
    instance.fileNameBuilder = presenter;
  }

  /**
   * Stores the AudioFadeinoutModel in viewModel, overwriting any earlier value with no null check.
   */
  public static void setModel(final AudioFadeinoutActivity instance,
                              final AudioFadeinoutModel viewModel) {
    instance.viewModel = viewModel;
  }
}
