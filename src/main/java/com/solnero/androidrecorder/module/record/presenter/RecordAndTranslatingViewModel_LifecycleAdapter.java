/*
 * Sends ON_RESUME to RecordAndTranslatingViewModel.onLifeResume and ON_DESTROY to
 * clearBaseLifecycleSubscriptions. All other events, and any call with skip set, return without
 * effect.
 */
package com.solnero.androidrecorder.module.record.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecordAndTranslatingViewModel_LifecycleAdapter implements GeneratedAdapter {
  final RecordAndTranslatingViewModel target;

  RecordAndTranslatingViewModel_LifecycleAdapter(RecordAndTranslatingViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The owner argument is never read. Only the event, the skip flag and the logger decide what
    // runs.
    if (skip) return;
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        target.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        target.onLifeResume();
      }
      return;
    }
  }
}
