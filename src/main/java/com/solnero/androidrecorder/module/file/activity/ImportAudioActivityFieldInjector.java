/*
 * Static setters that place an AutoSplitModel, an ImportAudioModel and a ResourceProvider directly
 * into package-visible fields of an ImportAudioActivity. No value is checked, so null is stored as
 * passed and later calls overwrite.
 */
package com.solnero.androidrecorder.module.file.activity;

import app.core.ResourceProvider;

import com.solnero.androidrecorder.module.main.util.AutoSplitModel;
import com.solnero.androidrecorder.module.main.util.ImportAudioModel;

/** Sets the injected fields of {@link ImportAudioActivity}. */
public final class ImportAudioActivityFieldInjector {
  public static void injectAutoSplitModel(ImportAudioActivity importAudioActivity,
      AutoSplitModel autoSplitModel) {
    importAudioActivity.autoSplitModel = autoSplitModel;
  }

  public static void injectImportAudioModel(ImportAudioActivity importAudioActivity,
      ImportAudioModel importAudioModel) {
    importAudioActivity.importAudioModel = importAudioModel;
  }

  /**
   * injectHandler stores the ResourceProvider, passed in as handler, in resourceProvider.
   */
  public static void injectHandler(ImportAudioActivity importAudioActivity,
      ResourceProvider handler) {
    importAudioActivity.resourceProvider = handler;
  }
}
