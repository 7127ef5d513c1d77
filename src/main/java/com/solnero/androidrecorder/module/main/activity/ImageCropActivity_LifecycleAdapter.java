/*
 * Drives the image crop activity from its lifecycle. Each resume runs onRefreshState, and create
 * runs onCreate, setTextContent and createEvent in that order. Other events, and calls already
 * flagged as handled, leave the activity alone.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageCropActivity_LifecycleAdapter implements GeneratedAdapter {
  final ImageCropActivity target;

  ImageCropActivity_LifecycleAdapter(ImageCropActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner,
      Lifecycle.Event event, boolean handled, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (handled) {
      return;
    }
    // Resume is tested first, but an event matches at most one branch, so the branch order does
    // not change which hooks run.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onRefreshState", 1)) {
        target.onRefreshState();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        target.onCreate();
      }
      if (!hasLogger || logger.approveCall("setTextContent", 1)) {
        target.setTextContent();
      }
      if (!hasLogger || logger.approveCall("createEvent", 1)) {
        target.createEvent();
      }
      return;
    }
  }
}
