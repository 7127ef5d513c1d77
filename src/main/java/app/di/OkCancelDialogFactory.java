package app.di;

import android.content.Context;

import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import ni.b_2;
import uj.a_2;

public final class OkCancelDialogFactory implements a_2 {
  /**
   * Calls provideOkCancelDialog on the given DialogModule with the context, through b_2.c.
   */
  public static OkCancelDialog provideOkCancelDialog(DialogModule instance, Context context) {
    return b_2.c(instance.provideOkCancelDialog(context));
  }
}
