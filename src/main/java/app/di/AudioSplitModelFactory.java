/*
 * Supplies an AudioSplitModel from ViewModelCreators. It uses the same context, confirm dialog,
 * processing dialog and transcoder as AudioCutModelFactory, plus a FileNameBuilder placed before
 * the transcoder.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioSplitModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudioSplitModelFactory implements Factory {
    public static AudioSplitModel provideAudioSplitModel(Context context, OkCancelDialog okCancelDialog, TaskProcessingDialog processingDialog, FileNameBuilder fileNameBuilder, MediaTranscoder transcoder) {
        // The FileNameBuilder sits fourth in both signatures, and a null model throws
        // NullPointerException.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioSplitModel(context, okCancelDialog, processingDialog, fileNameBuilder, transcoder));
    }
}
