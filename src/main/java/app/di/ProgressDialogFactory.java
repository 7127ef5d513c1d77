package app.di;

import android.content.Context;

import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Uses the DialogModule passed in, not a shared instance; LoginModelFactory consumes the result.
 */
public final class ProgressDialogFactory implements Injectable {
    public static ProgressDialogB provideProgressDialog(DialogModule module, Context context) {
        return Preconditions.checkNotNull(module.provideProgressDialog(context));
    }
}
