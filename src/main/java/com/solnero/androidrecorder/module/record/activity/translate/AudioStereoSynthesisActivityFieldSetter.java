/*
 * Static setters that write injected values straight into AudioStereoSynthesisActivity fields,
 * which requires sharing its package.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel;

import app.files.FileNameBuilder;

public final class AudioStereoSynthesisActivityFieldSetter {
  /**
   * Assigns the fileNameBuilder field despite the parameter name.
   */
  public static void setAudioService(AudioStereoSynthesisActivity instance,
      FileNameBuilder audioService) {
    instance.fileNameBuilder = audioService;
  }

  public static void setSynthesisModel(AudioStereoSynthesisActivity instance,
      AudioStereoSyntheisiModel synthesisModel) {
    instance.viewModel = synthesisModel;
  }
}
