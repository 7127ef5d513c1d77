/*
 * On the create event the image album activity runs clickEvent, recyclerCreate and initSpinner in
 * that order. No other event reaches the activity, and a handled call returns before any hook.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageAlbumActivity_LifecycleAdapter implements GeneratedAdapter {
  final ImageAlbumActivity target;

  ImageAlbumActivity_LifecycleAdapter(ImageAlbumActivity target) {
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
      if (!hasLogger || logger.approveCall("clickEvent", 1)) {
        target.clickEvent();
      }
      // Each call is gated separately, so a logger refusing clickEvent does not stop
      // recyclerCreate or initSpinner from running.
      if (!hasLogger || logger.approveCall("recyclerCreate", 1)) {
        target.recyclerCreate();
      }
      if (!hasLogger || logger.approveCall("initSpinner", 1)) {
        target.initSpinner();
      }
      return;
    }
  }
}
