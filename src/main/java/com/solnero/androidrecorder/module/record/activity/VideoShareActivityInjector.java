/*
 * Static setters that assign a VideoShareActivity's mWeChatShareModel and mediaTranscoder fields
 * directly. The two fields are written separately, so call order is free.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.media.transcode.MediaTranscoder;

import app.share.WeChatShareModel;

public final class VideoShareActivityInjector {
  public static void setDialogHandler(final VideoShareActivity instance,
      final WeChatShareModel dialogHandler) {
    instance.mWeChatShareModel = dialogHandler;
  }

  /**
   * The MediaTranscoder passed as shareHelper ends up in mediaTranscoder.
   */
  public static void setShareHelper(final VideoShareActivity instance,
      final MediaTranscoder shareHelper) {
    instance.mediaTranscoder = shareHelper;
  }
}
