/*
 * Contract that Hilt_SoundEffectActivity casts its component to in order to inject the activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface SoundEffectActivityInjector {
  void injectSoundEffectActivity(SoundEffectActivity soundEffectActivity);
}
