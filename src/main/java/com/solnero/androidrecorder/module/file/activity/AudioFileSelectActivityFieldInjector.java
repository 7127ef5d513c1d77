/*
 * Static setters that write dependencies straight into the package-visible fields of an
 * AudioFileSelectActivity, so this class must stay in the activity's package. Each value is stored
 * as given, with no null check, and a repeat call replaces the earlier value.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;
import com.solnero.androidrecorder.module.main.util.AutoSplitModel;

/** Sets the injected fields of {@link AudioFileSelectActivity}. */
public final class AudioFileSelectActivityFieldInjector {
  public static void injectAutoSplitModel(AudioFileSelectActivity audioFileSelectActivity,
      AutoSplitModel autoSplitModel) {
    audioFileSelectActivity.mAutoSplitModel = autoSplitModel;
  }

  public static void injectSortStyleDialog(AudioFileSelectActivity audioFileSelectActivity,
      SortStyleSelectDialog sortStyleDialog) {
    audioFileSelectActivity.mSortStyleSelectDialog = sortStyleDialog;
  }

  /**
   * The view model lands in the field named viewModel, the same field name the SelectAudioBg,
   * SelectLocalBgAudio, SoundEffect and SpeakerSetNew setters fill on their own activities.
   */
  public static void injectAudioFileSelectViewModel(
      AudioFileSelectActivity audioFileSelectActivity,
      AudioFileSelectViewModel audioFileSelectViewModel) {
    audioFileSelectActivity.viewModel = audioFileSelectViewModel;
  }
}
