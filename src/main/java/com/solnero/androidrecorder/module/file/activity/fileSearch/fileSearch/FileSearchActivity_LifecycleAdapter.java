/*
 * On the create event this adapter runs the search activity's liveDataObservable and then its
 * initViews, always in that order. Every other event, and any call flagged as handled, leaves the
 * activity untouched.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileSearchActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileSearchActivity target;

  FileSearchActivity_LifecycleAdapter(FileSearchActivity target) {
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
      // Each hook is gated on its own, so a logger can refuse liveDataObservable while initViews
      // still runs.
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
