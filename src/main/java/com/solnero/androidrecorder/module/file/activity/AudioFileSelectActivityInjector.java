/*
 * Contract that Hilt_AudioFileSelectActivity casts its component to in order to inject the
 * activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface AudioFileSelectActivityInjector {
  void injectAudioFileSelectActivity(AudioFileSelectActivity audioFileSelectActivity);
}
