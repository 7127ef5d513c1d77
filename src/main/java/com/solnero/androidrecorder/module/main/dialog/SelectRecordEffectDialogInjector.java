/*
 * Contract Hilt_SelectRecordEffectDialog casts its generated component to, to inject the dialog.
 */
package com.solnero.androidrecorder.module.main.dialog;

public interface SelectRecordEffectDialogInjector {
  void injectSelectRecordEffectDialog(SelectRecordEffectDialog selectRecordEffectDialog);
}
