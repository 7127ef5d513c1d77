/*
 * Static setters that write a MusicCloseStore and an AudioFileSelectViewModel directly into a
 * SelectAudioBgActivity's package-visible fields, unchecked.
 */
package com.solnero.androidrecorder.module.file.activity;

import app.calnotro.rules.MusicCloseStore;

/** Sets the injected fields of {@link SelectAudioBgActivity}. */
public final class SelectAudioBgActivityFieldInjector {
  /**
   * injectRequest stores the MusicCloseStore in calnoTroSPManager.
   */
  public static void injectRequest(SelectAudioBgActivity selectAudioBgActivity,
      MusicCloseStore request) {
    selectAudioBgActivity.calnoTroSPManager = request;
  }

  public static void injectAudioFileSelectViewModel(SelectAudioBgActivity selectAudioBgActivity,
      AudioFileSelectViewModel audioFileSelectViewModel) {
    selectAudioBgActivity.viewModel = audioFileSelectViewModel;
  }
}
