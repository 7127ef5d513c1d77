/*
 * Contract that Hilt_SpeakerSetNewActivity casts its component to in order to inject the activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface SpeakerSetNewActivityInjector {
  void injectSpeakerSetNewActivity(SpeakerSetNewActivity speakerSetNewActivity);
}
