/*
 * Static setters that assign an ImageDubbingActivity's fileNameBuilder and mediaTranscoder fields
 * directly. The setters share nothing, so either order works.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import app.media.transcode.MediaTranscoder;

public final class ImageDubbingActivityInjector {
  public static void setPresenter(final ImageDubbingActivity instance,
      final FileNameBuilder presenter) {
    instance.fileNameBuilder = presenter;
  }

  /**
   * The MediaTranscoder arrives as dialogHandler and ends up in mediaTranscoder.
   */
  public static void setDialogHandler(final ImageDubbingActivity instance,
      final MediaTranscoder dialogHandler) {
    instance.mediaTranscoder = dialogHandler;
  }
}
