/*
 * Static setters that fill three package-visible fields of a SelectLocalBgAudioActivity: an upload
 * presenter, a sort dialog and a view model. Each is stored unchecked, null included, and replaced
 * by any later call.
 */
package com.solnero.androidrecorder.module.file.activity;

import app.share3.LocalBgmUploadPresenter;

import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;

/** Sets the injected fields of {@link SelectLocalBgAudioActivity}. */
public final class SelectLocalBgAudioActivityFieldInjector {
  /**
   * injectCallback takes a LocalBgmUploadPresenter and stores it in mLocalBgmViewModel.
   */
  public static void injectCallback(SelectLocalBgAudioActivity selectLocalBgAudioActivity,
      LocalBgmUploadPresenter callback) {
    selectLocalBgAudioActivity.mLocalBgmViewModel = callback;
  }

  public static void injectSortStyleDialog(SelectLocalBgAudioActivity selectLocalBgAudioActivity,
      SortStyleSelectDialog sortStyleDialog) {
    selectLocalBgAudioActivity.mSortStyleSelectDialog = sortStyleDialog;
  }

  public static void injectAudioFileSelectViewModel(
      SelectLocalBgAudioActivity selectLocalBgAudioActivity,
      AudioFileSelectViewModel audioFileSelectViewModel) {
    selectLocalBgAudioActivity.viewModel = audioFileSelectViewModel;
  }
}
