/*
 * On ON_CREATE, drives RecorderPromptActivity through six setup calls in a fixed order, from
 * initData through initRecorder, and ignores all other events. All six run one after another
 * inside a single callMethods call, so reordering the guarded blocks changes the order the target
 * sees them.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class RecorderPromptActivity_LifecycleAdapter implements GeneratedAdapter {
  final RecorderPromptActivity target;

  RecorderPromptActivity_LifecycleAdapter(RecorderPromptActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, androidx.lifecycle.MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // A true skip flag returns before any event is checked, so none of the six setup calls run for
    // that dispatch.
    if (skip) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initData", 1)) {
        target.initData();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        target.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        target.initViews();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        target.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("initClicks", 1)) {
        target.initClicks();
      }
      if (!hasLogger || logger.approveCall("initRecorder", 1)) {
        target.initRecorder();
      }
      return;
    }
  }
}
