/*
 * Forwards ON_CREATE to SimInterpretationViewModel.onCreate and ON_DESTROY to
 * clearBaseLifecycleSubscriptions. The lifecycle runtime calls callMethods once per event and
 * passes in the logger.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class SimInterpretationViewModel_LifecycleAdapter implements GeneratedAdapter {
  final SimInterpretationViewModel target;

  SimInterpretationViewModel_LifecycleAdapter(SimInterpretationViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skip) return;
    // ON_DESTROY is tested first. An event can match only one branch, though, so the order of
    // these checks does not change which method runs.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        target.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        target.onCreate();
      }
      return;
    }
  }
}
