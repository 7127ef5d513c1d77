/*
 * Writes an AudioFileSelectViewModel straight into SpeakerSetNewActivity's viewModel field,
 * storing null as given.
 */
package com.solnero.androidrecorder.module.file.activity;

/** Sets the injected fields of {@link SpeakerSetNewActivity}. */
public final class SpeakerSetNewActivityFieldInjector {
  public static void injectAudioFileSelectViewModel(SpeakerSetNewActivity speakerSetNewActivity,
      AudioFileSelectViewModel audioFileSelectViewModel) {
    speakerSetNewActivity.viewModel = audioFileSelectViewModel;
  }
}
