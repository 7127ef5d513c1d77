package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog;
import ni.b_2;
import uj.a_2;

public final class SimpleProcessingDialogFactory implements a_2 {
  /**
   * Calls provideRecordDialog on the given DialogModule with the context, through b_2.c.
   */
  public static SimpleProcessingDialog provideRecordDialog(DialogModule instance, Context context) {
    return b_2.c(instance.provideRecordDialog(context));
  }
}
