/*
 * Creates a new FileOperateSelectDialog for the given context on every call, with no caching.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;


public final class FileOperateSelectDialogFactory {
  public static FileOperateSelectDialog create(Context context) {
    return new FileOperateSelectDialog(context);
  }
}
