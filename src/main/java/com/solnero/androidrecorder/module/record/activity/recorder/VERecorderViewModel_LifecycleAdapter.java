/*
 * Routes lifecycle events from an observed owner to a VERecorderViewModel. ON_DESTROY calls
 * clearBaseLifecycleSubscriptions, ON_RESUME calls onLifeResume, and every other event does
 * nothing. The lifecycle runtime builds the adapter around one target and calls callMethods once
 * per event.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VERecorderViewModel_LifecycleAdapter implements GeneratedAdapter {
  final VERecorderViewModel target;

  VERecorderViewModel_LifecycleAdapter(VERecorderViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    // With a null logger every matched method runs. Otherwise approveCall decides, so a name
    // already approved earlier in the same dispatch is not run twice.
    boolean hasLogger = logger != null;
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
