/*
 * Contract that Hilt_ImportAudioActivity casts its component to in order to inject the activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface ImportAudioActivityInjector {
  void injectImportAudioActivity(ImportAudioActivity importAudioActivity);
}
