/*
 * Static setters that assign an AudioCompressionActivity's fileNameBuilder and viewModel fields
 * directly. Each call writes only its own field, so the order of the calls does not matter.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import com.solnero.androidrecorder.module.main.util.AudioCompressionModel;

public final class AudioCompressionActivityInjector {
  /**
   * The FileNameBuilder arrives as presenter and is stored in fileNameBuilder with no null check.
   */
  public static void setPresenter(final AudioCompressionActivity instance,
                                  final FileNameBuilder presenter) {
    instance.fileNameBuilder = presenter;
  }

  public static void setModel(final AudioCompressionActivity instance,
                              final AudioCompressionModel viewModel) {
    instance.viewModel = viewModel;
  }
}
