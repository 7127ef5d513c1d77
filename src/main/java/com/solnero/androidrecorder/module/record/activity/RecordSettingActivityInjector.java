package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager;
// import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager; // stay-out: P5

import app.prefs3.RecorderSettings;

/**
 * Each setter writes exactly one field, so they can run in any order.
 */
public final class RecordSettingActivityInjector {
  public static void setRecordFsManager(final RecordSettingActivity instance,
                                        final RecordAndTranslatingFSManager recordAndTranslatingFSManager) {
    instance.mRecordAndTranslatingFSManager = recordAndTranslatingFSManager;
  }

  // public static void setSimFsManager(final RecordSettingActivity instance, // stay-out: P5
  //                                    final SimInterpretationFSManager simInterpretationFSManager) { // stay-out: P5
  //   instance.mSimInterpretationFSManager = simInterpretationFSManager; // stay-out: P5
  // } // stay-out: P5

  /**
   * RecorderSettings goes into settingsHelper here. RecorderActivity keeps the same type in
   * profileRecorder instead.
   */
  public static void setSettingsHelper(final RecordSettingActivity instance,
                                       final RecorderSettings settingsHelper) {
    instance.profileRecorder = settingsHelper;
  }
}
