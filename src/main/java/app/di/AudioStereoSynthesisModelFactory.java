package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Unlike the cut and split factories, this one takes no MediaTranscoder or FileNameBuilder. Only
 * the context and the two dialogs are forwarded.
 */
public final class AudioStereoSynthesisModelFactory implements Injectable {
    public static AudioStereoSyntheisiModel provideAudioStereoSynthesisModel(Context context, OkCancelDialog okCancelDialog, TaskProcessingDialog processingDialog) {
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioStereoSyntheisiModel(context, okCancelDialog, processingDialog));
    }
}
