/*
 * Dispatches lifecycle events to TranslateViewModel. ON_CREATE calls onCreate and then
 * subscribeRecognize, ON_PAUSE calls onPause, and ON_DESTROY calls clearBaseLifecycleSubscriptions
 * and then onDestroy. ON_RESUME and all other events do nothing.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TranslateViewModel_LifecycleAdapter implements GeneratedAdapter {
  final TranslateViewModel target;

  TranslateViewModel_LifecycleAdapter(TranslateViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skip) return;
    // clearBaseLifecycleSubscriptions is approved and run first, so onDestroy is only reached
    // after it has returned.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        target.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        target.onDestroy();
      }
      return;
    }
    // For example, an ON_CREATE with a null logger runs onCreate, then subscribeRecognize, then
    // returns without checking ON_PAUSE.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        target.onCreate();
      }
      if (!hasLogger || logger.approveCall("subscribeRecognize", 1)) {
        target.subscribeRecognize();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        target.onPause();
      }
      return;
    }
  }
}
