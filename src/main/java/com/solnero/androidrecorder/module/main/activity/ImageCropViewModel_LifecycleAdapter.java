/*
 * Forwards the image crop view model's lifecycle: create runs onCreate, and destroy runs
 * clearBaseLifecycleSubscriptions and then onDestroy. Other events and handled calls dispatch
 * nothing.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageCropViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ImageCropViewModel target;

  ImageCropViewModel_LifecycleAdapter(ImageCropViewModel target) {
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
      // onDestroy follows the subscription clearing and runs even if the logger refused that
      // earlier call.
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
  }
}
