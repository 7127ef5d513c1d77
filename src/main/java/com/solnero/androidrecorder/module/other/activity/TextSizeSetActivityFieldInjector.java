/*
 * Static setters that place two file-system managers directly into TextSizeSetActivity fields, one
 * field per call.
 */
package com.solnero.androidrecorder.module.other.activity;

import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager;
import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager;

/**
  Injector for the given injectee of type {@link com.solnero.androidrecorder.module.other.activity.TextSizeSetActivity}.
 */
public final class TextSizeSetActivityFieldInjector {
  /**
   * Writes into mRecordAndTranslatingFSManager. Null is stored unchanged.
   */
  public static void setRecordFSManager(TextSizeSetActivity activity,
      final RecordAndTranslatingFSManager recordFSManager) {
    activity.mRecordAndTranslatingFSManager = recordFSManager;
  }

  /**
   * Writes into mSimInterpretationFSManager. Null is stored unchanged.
   */
  public static void setSimFSManager(TextSizeSetActivity activity,
      final SimInterpretationFSManager simFSManager) {
    activity.mSimInterpretationFSManager = simFSManager;
  }
}
