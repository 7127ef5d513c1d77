/*
 * Static setters that assign a UserSession, a UseCaseRegistry and a FileActionMenu to the
 * FileOperateSelectDialog fields profileUserInfo, transientDataProvider and viewModel, each as a
 * single assignment with no null check.
 */
package com.solnero.androidrecorder.module.main.dialog;

import app.core.UseCaseRegistry;
import app.prefs3.UserSession;

public final class FileOperateSelectDialogFieldInjector {

  public static void injectProfileUserInfo(FileOperateSelectDialog targetInstance,
      UserSession profileUserInfo) {
    targetInstance.profileUserInfo = profileUserInfo;
  }

  public static void injectTransientDataProvider(FileOperateSelectDialog targetInstance,
      UseCaseRegistry transientDataProvider) {
    targetInstance.transientDataProvider = transientDataProvider;
  }

  /**
   * The FileActionMenu goes into the field named viewModel.
   */
  public static void injectViewModel(FileOperateSelectDialog targetInstance,
      FileActionMenu viewModel) {
    targetInstance.viewModel = viewModel;
  }
}
