/*
 * Forwards the folder search activity's create event to liveDataObservable and then initViews, in
 * that fixed order. A call with handled set to true, or any other event, runs nothing.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileSearchFolderActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileSearchFolderActivity target;

  FileSearchFolderActivity_LifecycleAdapter(FileSearchFolderActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner,
      Lifecycle.Event event, boolean handled, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (handled) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // The two checks are independent, so a missing logger runs both hooks and a present logger
      // decides each one separately.
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        target.liveDataObservable();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        target.initViews();
      }
      return;
    }
  }
}
