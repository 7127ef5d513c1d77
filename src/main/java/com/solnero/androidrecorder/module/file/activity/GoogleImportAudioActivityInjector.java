/*
 * Contract that Hilt_GoogleImportAudioActivity casts its component to in order to inject the
 * activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface GoogleImportAudioActivityInjector {
  void injectGoogleImportAudioActivity(GoogleImportAudioActivity googleImportAudioActivity);
}
