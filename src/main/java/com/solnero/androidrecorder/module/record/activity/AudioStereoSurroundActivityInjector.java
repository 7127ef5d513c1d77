/*
 * Static setters that assign an AudioStereoSurroundActivity's fileNameBuilder and
 * mAudioStereoSurroundModel fields directly. The two setters do not interact, so their order is
 * free.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel;

public final class AudioStereoSurroundActivityInjector {
  public static void setPresenter(final AudioStereoSurroundActivity instance,
                                  final FileNameBuilder presenter) {
    instance.fileNameBuilder = presenter;
  }

  /**
   * The model lands in mAudioStereoSurroundModel, not in a field named viewModel as in the sibling
   * injectors.
   */
  public static void setModel(final AudioStereoSurroundActivity instance,
                              final AudioStereoSurroundModel model) {
    instance.mAudioStereoSurroundModel = model;
  }
}
