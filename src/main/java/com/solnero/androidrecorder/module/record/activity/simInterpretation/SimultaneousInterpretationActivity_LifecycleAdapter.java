/*
 * Calls SimultaneousInterpretationActivity.initNotification when the owner reaches ON_CREATE.
 * Every other event, and any call with skip set, returns without touching the target.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class SimultaneousInterpretationActivity_LifecycleAdapter implements GeneratedAdapter {
  final SimultaneousInterpretationActivity target;

  SimultaneousInterpretationActivity_LifecycleAdapter(SimultaneousInterpretationActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skip) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      // If the logger has already approved initNotification in this dispatch, approveCall returns
      // false and initNotification is not called again.
      if (!hasLogger || logger.approveCall("initNotification", 1)) {
        target.initNotification();
      }
      return;
    }
  }
}
