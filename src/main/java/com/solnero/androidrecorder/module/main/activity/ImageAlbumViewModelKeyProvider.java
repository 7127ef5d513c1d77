/*
 * Returns the image album view model class name as a key; Preconditions.checkNotNull throws
 * NullPointerException if the lookup returns null.
 */
package com.solnero.androidrecorder.module.main.activity;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class ImageAlbumViewModelKeyProvider implements Factory {
  public static String getKey() {
    return Preconditions.checkNotNull(ImageAlbumViewModelKeys.getClassName());
  }
}
