/*
 * Wraps DialogModule's context-based progress dialog builder as a static provider.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Returns a TaskProgressDialog from provideTaskProgressDialog; ImportVideoModelFactory consumes this
 * type.
 */
public abstract class RecordPromptDialogFactory implements Factory {
    public static TaskProgressDialog provideTaskProgressDialog(DialogModule module, Context context) {
        // checkNotNullFromProvides throws NullPointerException if the module yields null, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(module.provideTaskProgressDialog(context));
    }
}
