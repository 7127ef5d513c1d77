/*
 * Static setters that write three CalnoTroActivity fields directly: a FileNameBuilder, a
 * NetworkCheckRequest and a MusicCloseStore. Each setter assigns a separate field without checks,
 * so they can run in any order and a repeated call overwrites the earlier value.
 */
package com.solnero.androidrecorder.module.record.activity;

import netcheck.NetworkCheckRequest;

import app.calnotro.rules.MusicCloseStore;

import app.files.FileNameBuilder;

public final class CalnoTroActivityInjector {
  public static void setPresenter(final CalnoTroActivity instance,
                                  final FileNameBuilder fileNameBuilder) {
    instance.fileNameBuilder = fileNameBuilder;
  }

  /**
   * Only stores the NetworkCheckRequest in networkCheckRequest; no request is issued here.
   */
  public static void setTtsHandler(final CalnoTroActivity instance,
                                   final NetworkCheckRequest networkCheckRequest) {
    instance.networkCheckRequest = networkCheckRequest;
  }

  /**
   * setSpeechService stores a MusicCloseStore in calnoTroSPManager.
   */
  public static void setSpeechService(final CalnoTroActivity instance,
                                      final MusicCloseStore musicEditSPManager) {
    instance.calnoTroSPManager = musicEditSPManager;
  }
}
