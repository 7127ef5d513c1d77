/*
 * Static setters that write an AudioEditorActivity's audioCutModel and fileNameBuilder fields
 * directly. Each call replaces only its own field, so the calls may come in any order.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.module.main.util.AudioCutModel;

import app.files.FileNameBuilder;

public final class AudioEditorActivityInjector {
  /**
   * The AudioCutModel goes into audioCutModel, and a second call overwrites the first without any
   * check.
   */
  public static void setModel(final AudioEditorActivity instance,
                              final AudioCutModel model) {
    instance.audioCutModel = model;
  }

  public static void setPresenter(final AudioEditorActivity instance,
                                  final FileNameBuilder fileNameBuilder) {
    instance.fileNameBuilder = fileNameBuilder;
  }
}
