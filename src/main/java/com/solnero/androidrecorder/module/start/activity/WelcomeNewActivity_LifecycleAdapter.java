/*
 * Dispatches lifecycle events to WelcomeNewActivity: ON_CREATE runs initView then initRequest,
 * while other events and the onAny pass do nothing.
 */
package com.solnero.androidrecorder.module.start.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WelcomeNewActivity_LifecycleAdapter implements GeneratedAdapter {
  final WelcomeNewActivity activity;

  WelcomeNewActivity_LifecycleAdapter(WelcomeNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // A shared logger lets each method run only once per event dispatch; a null logger lets
      // every call through.
      if (!hasLogger || logger.approveCall("initView", 1)) {
          activity.initView();
      }
      if (!hasLogger || logger.approveCall("initRequest", 1)) {
          activity.initRequest();
      }
    }
  }
}
