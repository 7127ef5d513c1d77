/*
 * Dispatches lifecycle events to the import view model. Create runs onCreate, pause runs onPause,
 * and destroy runs clearBaseLifecycleSubscriptions followed by onDestroy. Other events and handled
 * calls run no hook.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportMultipleViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ImportMultipleViewModel target;

  ImportMultipleViewModel_LifecycleAdapter(ImportMultipleViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner,
      Lifecycle.Event event, boolean handled, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (handled) {
      return;
    }
    // On destroy the base subscriptions are cleared before onDestroy runs, and onDestroy is still
    // attempted when the logger refuses the clearing call.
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
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        target.onPause();
      }
      return;
    }
  }
}
