/*
 * Static setters that write an AudioMixingActivity's fileNameBuilder and viewModel fields
 * directly. The two setters share no state, so they are independent of call order.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import com.solnero.androidrecorder.module.main.util.AudioMixingModel;

public final class AudioMixingActivityInjector {
  public static void setPresenter(final AudioMixingActivity instance,
                                  final FileNameBuilder fileNameBuilder) {
    instance.fileNameBuilder = fileNameBuilder;
  }

  /**
   * Assigns the AudioMixingModel to viewModel as given; a repeated call keeps only the last value.
   */
  public static void setModel(final AudioMixingActivity instance,
                              final AudioMixingModel viewModel) {
    instance.viewModel = viewModel;
  }
}
