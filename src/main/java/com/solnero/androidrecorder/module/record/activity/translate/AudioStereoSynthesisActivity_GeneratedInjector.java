/*
 * Declares the call a component uses to inject an AudioStereoSynthesisActivity.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

public interface AudioStereoSynthesisActivity_GeneratedInjector {
  void injectActivity(AudioStereoSynthesisActivity activity);
}
