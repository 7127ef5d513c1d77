/*
 * Builds an AudioCutModel through ViewModelCreators from a context, a confirm dialog, a processing
 * dialog and a MediaTranscoder, forwarding them in parameter order.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioCutModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import app.media.transcode.MediaTranscoder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Being abstract, it is never instantiated directly, and callers use the static method.
 */
public abstract class AudioCutModelFactory implements Factory {
    public static AudioCutModel provideAudioCutModel(Context context, OkCancelDialog okCancelDialog, TaskProcessingDialog processingDialog, MediaTranscoder transcoder) {
        // Preconditions.checkNotNull throws NullPointerException if the creator returns null.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioCutModel(context, okCancelDialog, processingDialog, transcoder));
    }
}
