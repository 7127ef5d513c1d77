/*
 * Asks a DialogModule instance for a SimpleProcessingDialog bound to the given Context; the null
 * check throws NullPointerException when the module returns null.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class SimpleProcessingDialogFactory implements Factory {
  /**
   * Calls provideSimpleProcessingDialog on the given DialogModule with the context, through Preconditions.checkNotNullFromProvides.
   */
  public static SimpleProcessingDialog provideSimpleProcessingDialog(DialogModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSimpleProcessingDialog(context));
  }
}
