/*
 * Static setters that fill an AudioReviewActivity's package-visible fields directly, each writing
 * one distinct field. Because no setter reads another's field, none depends on another having run
 * first. Calling any setter twice keeps only the last value, and no argument is checked for null.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.module.main.util.AutoSplitModel;
import com.solnero.androidrecorder.network.request.login.LoginModel;

import storage.StoragePathProvider;

public final class AudioReviewActivityInjector {
  public static void setViewModel(final AudioReviewActivity instance,
                                  final AudioReviewDialogsViewModel viewModel) {
    instance.audioReviewDialogsViewModel = viewModel;
  }

  /**
   * Takes a StoragePathProvider and only assigns it to fileManager.
   */
  public static void setDialogHandler(final AudioReviewActivity instance,
                                      final StoragePathProvider fileManager) {
    instance.fileManager = fileManager;
  }

  public static void setAutoSplitModel(final AudioReviewActivity instance,
                                       final AutoSplitModel autoSplitModel) {
    instance.autoSplitModel = autoSplitModel;
  }

  /**
   * Stores the LoginModel in loginModel, replacing whatever was there.
   */
  public static void setLoginModel(final AudioReviewActivity instance,
                                       final LoginModel loginModel) {
    instance.loginModel = loginModel;
  }
}
