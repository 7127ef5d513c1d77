/*
 * Static setters that store injected values directly into fields of
 * SimultaneousInterpretationActivity, so they must stay in that activity's package.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager;

import app.prefs3.RecorderSettings;

public final class SimultaneousInterpretationActivityFieldSetter {
  public static void setViewModel(SimultaneousInterpretationActivity instance,
      SimInterpretationViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setFsManager(SimultaneousInterpretationActivity instance,
      SimInterpretationFSManager fsManager) {
    instance.fsManager = fsManager;
  }

  /**
   * Stores the RecorderSettings value in the settings field, whatever the parameter is called.
   */
  public static void setListener(SimultaneousInterpretationActivity instance,
      RecorderSettings listener) {
    instance.settings = listener;
  }
}
