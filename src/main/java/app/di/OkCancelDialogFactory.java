package app.di;

import android.content.Context;

import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class OkCancelDialogFactory implements Factory {
  /**
   * Calls provideOkCancelDialog on the given DialogModule with the context, through Preconditions.checkNotNullFromProvides.
   */
  public static OkCancelDialog provideOkCancelDialog(DialogModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkCancelDialog(context));
  }
}
