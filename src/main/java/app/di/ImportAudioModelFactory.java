/*
 * Supplies an ImportAudioModel from ViewModelCreators, using a context, a confirm dialog, a
 * SimpleProcessingDialog, a FileNameBuilder and a MediaTranscoder in parameter order.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.ImportAudioModel;
import com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ImportAudioModelFactory implements Factory {
    /**
     * Its dialog is a SimpleProcessingDialog, not the TaskProcessingDialog that the cut and split
     * models take.
     */
    public static ImportAudioModel provideImportAudioModel(Context context, OkCancelDialog okCancelDialog, SimpleProcessingDialog processingDialog, FileNameBuilder fileNameBuilder, MediaTranscoder transcoder) {
        // A null model throws NullPointerException here.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createImportAudioModel(context, okCancelDialog, processingDialog, fileNameBuilder, transcoder));
    }
}
