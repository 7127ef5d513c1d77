/*
 * Writes the RenameFolderDialog2 passed in directly into SelectFolderActivity's mAddFolderDialog
 * field, unchecked; a repeat call overwrites it.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.view.dialog.RenameFolderDialog2;

/** Sets the injected fields of {@link SelectFolderActivity}. */
public final class SelectFolderActivityFieldInjector {
  public static void injectDialog(SelectFolderActivity selectFolderActivity,
      RenameFolderDialog2 dialog) {
    selectFolderActivity.mAddFolderDialog = dialog;
  }
}
