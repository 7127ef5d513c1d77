package com.solnero.androidrecorder.module.main.activity;

import checks.NullChecks;

import providers.Injectable;

public final class ImageAlbumViewModelKeyProvider implements Injectable {
  /**
   * The argument is a string literal, so this check never fails.
   */
  public static String getKey() {
    return NullChecks.checkNotNull(ImageAlbumViewModelKeys.getClassName());
  }
}
