/*
 * Runs the import activity's dialog setup on the create event: initImportDialog first, then
 * initAutoSplitDialog. Nothing else is dispatched, and a handled call returns at once.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportMultipleActivity_LifecycleAdapter implements GeneratedAdapter {
  final ImportMultipleActivity target;

  ImportMultipleActivity_LifecycleAdapter(ImportMultipleActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner,
      Lifecycle.Event event, boolean handled, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (handled) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initImportDialog", 1)) {
        target.initImportDialog();
      }
      // This block runs even if the logger refused initImportDialog, because each approval is
      // checked independently.
      if (!hasLogger || logger.approveCall("initAutoSplitDialog", 1)) {
        target.initAutoSplitDialog();
      }
      return;
    }
  }
}
