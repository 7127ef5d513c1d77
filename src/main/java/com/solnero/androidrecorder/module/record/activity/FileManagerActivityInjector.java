/*
 * Static setters that write a FileManagerActivity's mAutoSplitModel and mImportAudioModel fields
 * directly. Each setter writes only its own field, so the two are independent of order.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.module.main.util.AutoSplitModel;
import com.solnero.androidrecorder.module.main.util.ImportAudioModel;

public final class FileManagerActivityInjector {
  public static void setAutoSplitModel(final FileManagerActivity instance,
                                       final AutoSplitModel autoSplitModel) {
    instance.mAutoSplitModel = autoSplitModel;
  }

  /**
   * Stores the ImportAudioModel in mImportAudioModel, overwriting any earlier value.
   */
  public static void setImportAudioModel(final FileManagerActivity instance,
                                         final ImportAudioModel importAudioModel) {
    instance.mImportAudioModel = importAudioModel;
  }
}
