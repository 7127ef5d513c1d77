/*
 * Contract Hilt_ImageAlbumActivity casts its generated component to, to inject an
 * ImageAlbumActivity.
 */
package com.solnero.androidrecorder.module.main.activity;

public interface ImageAlbumActivityInjector {
  void injectImageAlbumActivity(ImageAlbumActivity activity);
}
