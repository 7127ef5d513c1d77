/*
 * Static setters that place a FileToTextModel and two selectors directly into package-visible
 * fields of a DocumentImportActivity. Nothing is checked, so null is stored as passed.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel;

import selector.SystemImageSelector;
import selector.SystemOtherFileSelector;

/** Sets the injected fields of {@link DocumentImportActivity}. */
public final class DocumentImportActivityFieldInjector {
  public static void injectFileToTextModel(DocumentImportActivity documentImportActivity,
      FileToTextModel fileToTextModel) {
    documentImportActivity.fileToTextModel = fileToTextModel;
  }

  /**
   * injectRequest takes a SystemImageSelector and stores it in systemImageSelector.
   */
  public static void injectRequest(DocumentImportActivity documentImportActivity,
      SystemImageSelector request) {
    documentImportActivity.systemImageSelector = request;
  }

  /**
   * injectListener takes a SystemOtherFileSelector and stores it in systemOtherFileSelector.
   */
  public static void injectListener(DocumentImportActivity documentImportActivity,
      SystemOtherFileSelector listener) {
    documentImportActivity.systemOtherFileSelector = listener;
  }
}
