/*
 * Supplies an ImportVideoModel from ViewModelCreators, given a context, a confirm dialog, a
 * TaskProgressDialog and a MediaTranscoder.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.ImportVideoModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import app.media.transcode.MediaTranscoder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ImportVideoModelFactory implements Factory {
    /**
     * Takes a TaskProgressDialog, unlike the audio cut, split and stereo models, which take a
     * TaskProcessingDialog.
     */
    public static ImportVideoModel provideImportVideoModel(Context context, OkCancelDialog okCancelDialog, TaskProgressDialog progressDialog, MediaTranscoder transcoder) {
        // A null model throws NullPointerException here.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createImportVideoModel(context, okCancelDialog, progressDialog, transcoder));
    }
}
