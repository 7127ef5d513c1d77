/*
 * Writes an ImportAudioModel directly into a GoogleImportAudioActivity's importAudioModel field,
 * storing null as given and overwriting any earlier value.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.module.main.util.ImportAudioModel;

/** Sets the injected fields of {@link GoogleImportAudioActivity}. */
public final class GoogleImportAudioActivityFieldInjector {
  public static void injectImportAudioModel(GoogleImportAudioActivity googleImportAudioActivity,
      ImportAudioModel importAudioModel) {
    googleImportAudioActivity.importAudioModel = importAudioModel;
  }
}
