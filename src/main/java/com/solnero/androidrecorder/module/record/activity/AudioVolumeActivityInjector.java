package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import com.solnero.androidrecorder.module.main.util.AudioVolumeModel;

public final class AudioVolumeActivityInjector {
  public static void setPresenter(final AudioVolumeActivity instance,
                                  final FileNameBuilder presenter) {
    instance.fileNameBuilder = presenter;
  }

  /**
   * The model is stored in viewModel. Each setter overwrites its field without checks.
   */
  public static void setModel(final AudioVolumeActivity instance,
                              final AudioVolumeModel viewModel) {
    instance.viewModel = viewModel;
  }
}
