package com.solnero.androidrecorder.module.main.dialog;

import providers.Injectable;

public final class FileOperateSelectDialogViewModelFactory implements Injectable {
  /**
   * Returns a fresh instance; its fields are filled separately by the field injector.
   */
  public static FileOperateViewModel create() {
    return new FileOperateViewModel();
  }
}
