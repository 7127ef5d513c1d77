/*
 * Connects ClipboardViewModel to its owner's lifecycle. ON_CREATE calls onCreate, ON_RESUME calls
 * onResume, and ON_DESTROY calls clearBaseLifecycleSubscriptions followed by onDestroy. Only these
 * three events have any effect.
 */
package com.solnero.androidrecorder.module.record.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ClipboardViewModel_LifecycleAdapter implements GeneratedAdapter {
  /**
   * The view model this adapter drives. It is set once in the constructor and never replaced.
   */
  final ClipboardViewModel target;

  ClipboardViewModel_LifecycleAdapter(ClipboardViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skip) return;
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        target.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        target.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        target.onCreate();
      }
      return;
    }
    // This branch runs on every ON_RESUME the owner emits, not only the first, so onResume can be
    // called many times.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        target.onResume();
      }
      return;
    }
  }
}
