/*
 * Static setters that assign a RecordSettingActivity's two file-system managers and its recorder
 * settings directly into fields. Each setter writes one separate field and reads none, so they
 * work in any order. A second call to the same setter replaces the first value.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager;
import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager;

import app.prefs3.RecorderSettings;

public final class RecordSettingActivityInjector {
  /**
   * Stores the RecordAndTranslatingFSManager in mRecordAndTranslatingFSManager.
   */
  public static void setRecordFsManager(final RecordSettingActivity instance,
                                        final RecordAndTranslatingFSManager recordAndTranslatingFSManager) {
    instance.mRecordAndTranslatingFSManager = recordAndTranslatingFSManager;
  }

  /**
   * Stores the SimInterpretationFSManager in mSimInterpretationFSManager, separate from the record
   * manager field.
   */
  public static void setSimFsManager(final RecordSettingActivity instance,
                                     final SimInterpretationFSManager simInterpretationFSManager) {
    instance.mSimInterpretationFSManager = simInterpretationFSManager;
  }

  /**
   * The RecorderSettings passed as settingsHelper is kept in profileRecorder.
   */
  public static void setSettingsHelper(final RecordSettingActivity instance,
                                       final RecorderSettings settingsHelper) {
    instance.profileRecorder = settingsHelper;
  }
}
