/*
 * A single static setter that assigns a WeChatShareModel to a DubbingVideoActivity's
 * mWeChatShareModel field without any check.
 */
package com.solnero.androidrecorder.module.record.activity;

import app.share.WeChatShareModel;

public final class DubbingVideoActivityInjector2 {
  public static void setDialogHandler(final DubbingVideoActivity instance,
      final WeChatShareModel dialogHandler) {
    instance.mWeChatShareModel = dialogHandler;
  }
}
