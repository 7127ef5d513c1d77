package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Returns a TaskProgressDialog from provideRecordTagDialog; ImportVideoModelFactory consumes this
 * type.
 */
public final class RecordPromptDialogFactory implements Injectable {
    public static TaskProgressDialog provideRecordPromptDialog(DialogModule module, Context context) {
        return Preconditions.checkNotNull(module.provideRecordTagDialog(context));
    }
}
