/*
 * Routes lifecycle events to the folder search view model. Destroy clears its base lifecycle
 * subscriptions, pause runs onPause, and create runs initBaseListener followed by onCreate. Events
 * outside these three, and calls already flagged as handled, return without touching the target.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileSearchFolderViewModel_LifecycleAdapter implements GeneratedAdapter {
  final FileSearchFolderViewModel target;

  FileSearchFolderViewModel_LifecycleAdapter(FileSearchFolderViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner,
      Lifecycle.Event event, boolean handled, MethodCallsLogger logger) {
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
    // Within one create event initBaseListener is dispatched before onCreate, so reordering these
    // blocks changes which hook sees the other's effects.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initBaseListener", 1)) {
        target.initBaseListener();
      }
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
