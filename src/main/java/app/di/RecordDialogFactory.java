package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Supplies the TaskProcessingDialog used by the cut, split, stereo, file-to-text and upload
 * models.
 */
public final class RecordDialogFactory implements Injectable {
    public static TaskProcessingDialog provideRecordDialog(DialogModule module, Context context) {
        return Preconditions.checkNotNull(module.provideRecordDialog(context));
    }
}
