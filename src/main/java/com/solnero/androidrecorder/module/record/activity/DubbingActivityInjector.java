/*
 * Static setters that assign a DubbingActivity's fileNameBuilder and mediaTranscoder fields
 * directly. The two fields are independent, so call order does not matter.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.files.FileNameBuilder;

import app.media.transcode.MediaTranscoder;

public final class DubbingActivityInjector {
  public static void setPresenter(final DubbingActivity instance,
      final FileNameBuilder presenter) {
    instance.fileNameBuilder = presenter;
  }

  /**
   * The MediaTranscoder passed as dialogHandler is stored in mediaTranscoder as given.
   */
  public static void setDialogHandler(final DubbingActivity instance,
      final MediaTranscoder dialogHandler) {
    instance.mediaTranscoder = dialogHandler;
  }
}
