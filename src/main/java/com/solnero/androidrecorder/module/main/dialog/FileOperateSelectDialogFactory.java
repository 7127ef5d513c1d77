package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;

import providers.Injectable;

public final class FileOperateSelectDialogFactory implements Injectable {
  /**
   * Returns a new dialog on every call; nothing is cached.
   */
  public static FileOperateSelectDialog create(Context context) {
    return new FileOperateSelectDialog(context);
  }
}
