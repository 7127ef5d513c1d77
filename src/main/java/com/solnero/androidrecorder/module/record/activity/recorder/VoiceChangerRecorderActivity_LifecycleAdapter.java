/*
 * Runs VoiceChangerRecorderActivity setup on ON_CREATE by calling initView, initFileNameEditView
 * and subscribeLoginData, in that order. No other event reaches the target, and callMethods is the
 * single entry point the lifecycle runtime invokes for each event.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VoiceChangerRecorderActivity_LifecycleAdapter implements GeneratedAdapter {
  final VoiceChangerRecorderActivity target;

  VoiceChangerRecorderActivity_LifecycleAdapter(VoiceChangerRecorderActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skip) return;
    // Each call has its own logger check. A name the logger denies skips only that step, and the
    // later steps still run in order.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initView", 1)) {
        target.initView();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        target.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("subscribeLoginData", 1)) {
        target.subscribeLoginData();
      }
      return;
    }
  }
}
