/*
 * Maps four lifecycle events to RecorderPromptViewModel methods: ON_CREATE to onLifeCreate,
 * ON_RESUME to onLifeResume, ON_PAUSE to onLifePause and ON_DESTROY to
 * clearBaseLifecycleSubscriptions. Each branch returns after its call, so one dispatch runs at
 * most one target method.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class RecorderPromptViewModel_LifecycleAdapter implements GeneratedAdapter {
  final RecorderPromptViewModel target;

  RecorderPromptViewModel_LifecycleAdapter(RecorderPromptViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, androidx.lifecycle.MethodCallsLogger logger) {
    // A null logger means every matched call runs. Otherwise approveCall, given the method name
    // and the value 1, gates each call.
    boolean hasLogger = logger != null;
    if (skip) return;
    // Events such as ON_START and ON_STOP match no branch and fall through without effect.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        target.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onLifeCreate", 1)) {
        target.onLifeCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onLifePause", 1)) {
        target.onLifePause();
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
