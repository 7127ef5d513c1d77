/*
 * Binds TranslateActivity methods to two events. ON_CREATE runs onSubscribeMenuClick and then
 * onDialogInit, and ON_DESTROY runs onDialogRelease and then clearPCM. Other events leave the
 * target untouched.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TranslateActivity_LifecycleAdapter implements GeneratedAdapter {
  final TranslateActivity target;

  TranslateActivity_LifecycleAdapter(TranslateActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skip) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onSubscribeMenuClick", 1)) {
        target.onSubscribeMenuClick();
      }
      if (!hasLogger || logger.approveCall("onDialogInit", 1)) {
        target.onDialogInit();
      }
      return;
    }
    // On destroy, onDialogRelease runs before clearPCM. Each one is approved separately, so
    // skipping one does not skip the other.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDialogRelease", 1)) {
        target.onDialogRelease();
      }
      if (!hasLogger || logger.approveCall("clearPCM", 1)) {
        target.clearPCM();
      }
      return;
    }
  }
}
