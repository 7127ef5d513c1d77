/*
 * Static setters that write an AudioChangeVoiceActivity's fields directly, one field per method.
 * The fields therefore have to stay visible within this package, and the two setters touch
 * different fields, so they can run in either order.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel;

public final class AudioChangeVoiceActivityInjector {
  public static void setPresenter(final AudioChangeVoiceActivity instance,
                                  final FileNameBuilder fileNameBuilder) {
    instance.fileNameBuilder = fileNameBuilder;
  }

  /**
   * Overwrites viewModel without any check, so a later call replaces an earlier value and a null
   * argument is stored as given.
   */
  public static void setModel(final AudioChangeVoiceActivity instance,
                              final AudioChangeVoiceModel audioChangeVoiceModel) {
    instance.viewModel = audioChangeVoiceModel;
  }
}
