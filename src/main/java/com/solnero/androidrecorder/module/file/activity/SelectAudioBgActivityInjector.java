/*
 * Contract that Hilt_SelectAudioBgActivity casts its component to in order to inject the activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface SelectAudioBgActivityInjector {
  void injectSelectAudioBgActivity(SelectAudioBgActivity selectAudioBgActivity);
}
