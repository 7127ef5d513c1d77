/*
 * Returns the ProgressDialogB that DialogModule builds from a context. LoginModelFactory takes
 * this type as its progress dialog.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProgressDialogFactory implements Factory {
    public static ProgressDialogB provideProgressDialog(DialogModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideProgressDialog(context));
    }
}
