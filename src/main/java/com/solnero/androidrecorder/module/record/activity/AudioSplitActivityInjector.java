/*
 * A single static setter that stores an AudioSplitModel in the activity's mAudioSplitModel field,
 * replacing any earlier value.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.module.main.util.AudioSplitModel;

public final class AudioSplitActivityInjector {
  public static void setModel(final AudioSplitActivity instance, final AudioSplitModel model) {
    instance.mAudioSplitModel = model;
  }
}
