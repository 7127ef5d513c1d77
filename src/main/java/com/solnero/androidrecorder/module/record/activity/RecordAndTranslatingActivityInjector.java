/*
 * Static setters that write a RecordAndTranslatingActivity's fields directly. Those fields hold a
 * FileNameBuilder, a LoginModel, a file-system manager, recorder settings and a view model. Each
 * setter assigns exactly one distinct field and reads nothing, so the setters are independent of
 * call order. A repeated call keeps the last value, and null is stored as given.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel;
import com.solnero.androidrecorder.network.request.login.LoginModel;

import app.files.FileNameBuilder;

import app.prefs3.RecorderSettings;

public final class RecordAndTranslatingActivityInjector {
  /**
   * The FileNameBuilder arrives as presenter and goes into fileNameBuilder.
   */
  public static void setPresenter(final RecordAndTranslatingActivity instance,
                                  final FileNameBuilder presenter) {
    instance.fileNameBuilder = presenter;
  }

  public static void setLoginModel(final RecordAndTranslatingActivity instance,
                                   final LoginModel loginModel) {
    instance.mLoginModel = loginModel;
  }

  /**
   * Stores the RecordAndTranslatingFSManager in mRecordAndTranslatingFSManager, overwriting any
   * earlier manager.
   */
  public static void setFsManager(final RecordAndTranslatingActivity instance,
      final RecordAndTranslatingFSManager fsManager) {
    instance.mRecordAndTranslatingFSManager = fsManager;
  }

  /**
   * The RecorderSettings passed as settingsHelper is kept in the field profileRecorder.
   */
  public static void setSettingsHelper(final RecordAndTranslatingActivity instance,
      final RecorderSettings settingsHelper) {
    instance.profileRecorder = settingsHelper;
  }

  /**
   * Assigns the RecordAndTranslatingViewModel to viewModel without any check.
   */
  public static void setViewModel(final RecordAndTranslatingActivity instance,
      final RecordAndTranslatingViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
