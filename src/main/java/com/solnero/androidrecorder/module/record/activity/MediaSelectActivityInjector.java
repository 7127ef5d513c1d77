/*
 * A single static setter that stores a MediaTranscoder in a MediaSelectActivity's mediaTranscoder
 * field, replacing any previous value.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.media.transcode.MediaTranscoder;

public final class MediaSelectActivityInjector {
  public static void setDialogHandler(final MediaSelectActivity instance,
      final MediaTranscoder dialogHandler) {
    instance.mediaTranscoder = dialogHandler;
  }
}
