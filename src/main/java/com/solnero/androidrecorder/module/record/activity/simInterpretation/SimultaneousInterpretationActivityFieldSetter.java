package com.solnero.androidrecorder.module.record.activity.simInterpretation;

// stay-out: P5 import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager;

import app.prefs3.RecorderSettings;

/**
 * Static setters that assign injected values straight to the activity's fields. Those fields must
 * stay reachable from this package.
 */
public final class SimultaneousInterpretationActivityFieldSetter {
  public static void setViewModel(SimultaneousInterpretationActivity instance,
      SimInterpretationViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  // stay-out: P5 (SimInterpretationFSManager, the floating subtitles) public static void setFsManager(SimultaneousInterpretationActivity instance,
      // stay-out: P5 SimInterpretationFSManager fsManager) {
    // stay-out: P5 instance.fsManager = fsManager;
  // stay-out: P5 }

  public static void setListener(SimultaneousInterpretationActivity instance,
      RecorderSettings listener) {
    instance.settings = listener;
  }
}
