/*
 * Maps lifecycle events onto the search view model's hooks. A create event runs initBaseListener,
 * a pause event runs onPause, and a destroy event runs clearBaseLifecycleSubscriptions. Any other
 * event does nothing, and a call with handled set to true returns before any hook runs.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseFileSearchViewModel_LifecycleAdapter implements GeneratedAdapter {
  final BaseFileSearchViewModel target;

  BaseFileSearchViewModel_LifecycleAdapter(BaseFileSearchViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner,
      Lifecycle.Event event, boolean handled, MethodCallsLogger logger) {
    // Without a logger every matching hook runs. With one, a hook runs only when approveCall
    // accepts its name and call type, so a hook already approved under that pair is not run twice.
    boolean hasLogger = logger != null;
    if (handled) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        target.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initBaseListener", 1)) {
        target.initBaseListener();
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
