package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel;

import selector.ImageSelector;
import selector.OtherFileSelector;

/** Sets the injected fields of {@link DocumentImportActivity}. */
public final class DocumentImportActivityFieldInjector {
  /**
   * Each setter writes an activity field directly, so those fields must stay visible to this
   * package.
   */
  public static void injectFileToTextModel(DocumentImportActivity documentImportActivity,
      FileToTextModel fileToTextModel) {
    documentImportActivity.fileToTextModel = fileToTextModel;
  }

  /**
   * The names do not match the types. request is an ImageSelector stored in systemImageSelector,
   * and listener is an OtherFileSelector stored in systemOtherFileSelector.
   */
  public static void injectRequest(DocumentImportActivity documentImportActivity,
      ImageSelector request) {
    documentImportActivity.systemImageSelector = request;
  }

  public static void injectListener(DocumentImportActivity documentImportActivity,
      OtherFileSelector listener) {
    documentImportActivity.systemOtherFileSelector = listener;
  }
}
