/*
 * Assigns the given ViewEventBus to the image album activity's eventBus field, with no null check.
 */
package com.solnero.androidrecorder.module.main.activity;

import app.events.ViewEventBus;

public final class ImageAlbumActivityFieldInjector {
  public static void injectDataProvider(ImageAlbumActivity targetInstance,
      ViewEventBus dataProvider) {
    targetInstance.eventBus = dataProvider;
  }
}
