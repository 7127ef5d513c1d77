/*
 * Assigns a UseCaseRegistry to a FileActionMenu's transientDataProvider field; the factory that
 * creates the menu does not set this field.
 */
package com.solnero.androidrecorder.module.main.dialog;

import app.core.UseCaseRegistry;

public final class FileOperateSelectDialogViewModelFieldInjector {

  public static void injectTransientDataProvider(FileActionMenu targetInstance,
      UseCaseRegistry transientDataProvider) {
    targetInstance.transientDataProvider = transientDataProvider;
  }
}
