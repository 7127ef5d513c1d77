/*
 * Writes an AudioFileSelectViewModel straight into SoundEffectActivity's viewModel field, storing
 * null as given.
 */
package com.solnero.androidrecorder.module.file.activity;

/** Sets the injected fields of {@link SoundEffectActivity}. */
public final class SoundEffectActivityFieldInjector {
  public static void injectAudioFileSelectViewModel(SoundEffectActivity soundEffectActivity,
      AudioFileSelectViewModel audioFileSelectViewModel) {
    soundEffectActivity.viewModel = audioFileSelectViewModel;
  }
}
