/*
 * Supplies the fully qualified image album view model class name as a constant string.
 */
package com.solnero.androidrecorder.module.main.activity;

public final class ImageAlbumViewModelKeys {
  public static String getClassName() {
    return "com.solnero.androidrecorder.module.main.activity.ImageAlbumViewModel";
  }

}
