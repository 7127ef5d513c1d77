package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class SimpleProcessingDialogFactory implements Factory {
  /**
   * Calls provideRecordDialog on the given DialogModule with the context, through Preconditions.checkNotNullFromProvides.
   */
  public static SimpleProcessingDialog provideRecordDialog(DialogModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecordDialog(context));
  }
}
