/*
 * Routes events to the image album view model. Destroy runs clearBaseLifecycleSubscriptions.
 * Create runs useCaseObservable, then onCreate, then events. Any other event, or a call already
 * marked handled, does nothing.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageAlbumViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ImageAlbumViewModel target;

  ImageAlbumViewModel_LifecycleAdapter(ImageAlbumViewModel target) {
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
    if (event == Lifecycle.Event.ON_CREATE) {
      // useCaseObservable is dispatched ahead of onCreate and events within the same create event,
      // so moving these blocks changes the order the view model sees.
      if (!hasLogger || logger.approveCall("useCaseObservable", 1)) {
        target.useCaseObservable();
      }
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        target.onCreate();
      }
      if (!hasLogger || logger.approveCall("events", 1)) {
        target.events();
      }
      return;
    }
  }
}
