/*
 * Supplies the stereo synthesis model from ViewModelCreators.createAudioStereoSyntheisiModel,
 * given a context, an OkCancelDialog and a TaskProcessingDialog. Unlike the cut and split models,
 * it takes no MediaTranscoder.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudioStereoSynthesisModelFactory implements Factory {
    public static AudioStereoSyntheisiModel provideAudioStereoSynthesisModel(Context context, OkCancelDialog okCancelDialog, TaskProcessingDialog processingDialog) {
        // Null from the creator becomes a NullPointerException here.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioStereoSyntheisiModel(context, okCancelDialog, processingDialog));
    }
}
