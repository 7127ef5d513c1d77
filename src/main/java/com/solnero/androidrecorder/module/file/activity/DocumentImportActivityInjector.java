/*
 * Contract that Hilt_DocumentImportActivity casts its component to in order to inject the
 * activity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface DocumentImportActivityInjector {
  void injectDocumentImportActivity(DocumentImportActivity documentImportActivity);
}
