/*
 * Dispatches lifecycle events to FrameFlagViewModel: ON_CREATE runs onCreate and ON_DESTROY runs
 * clearBaseLifecycleSubscriptions. Every other event and the onAny pass are ignored.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FrameFlagViewModel_LifecycleAdapter implements GeneratedAdapter {
  final FrameFlagViewModel viewModel;

  FrameFlagViewModel_LifecycleAdapter(FrameFlagViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // A shared logger lets each method run once per event dispatch, so another adapter on the
      // same owner cannot repeat it; a null logger allows every call.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
          viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
          viewModel.onCreate();
      }
    }
  }
}
