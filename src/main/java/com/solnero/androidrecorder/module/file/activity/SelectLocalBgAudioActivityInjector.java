/*
 * Contract that Hilt_SelectLocalBgAudioActivity casts its component to in order to inject the
 * activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface SelectLocalBgAudioActivityInjector {
  void injectSelectLocalBgAudioActivity(SelectLocalBgAudioActivity selectLocalBgAudioActivity);
}
