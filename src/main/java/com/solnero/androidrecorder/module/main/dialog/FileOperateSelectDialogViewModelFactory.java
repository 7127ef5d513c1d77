/*
 * Builds a new FileActionMenu on each call using its no-argument constructor.
 */
package com.solnero.androidrecorder.module.main.dialog;


public final class FileOperateSelectDialogViewModelFactory {
  public static FileActionMenu create() {
    return new FileActionMenu();
  }
}
