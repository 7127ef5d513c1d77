/*
 * Returns a TaskProcessingDialog from DialogModule for a context. The audio cut, split, stereo
 * synthesis and file-to-text factories all take this type.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RecordDialogFactory implements Factory {
    public static TaskProcessingDialog provideTaskProcessingDialog(DialogModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideTaskProcessingDialog(context));
    }
}
