/*
 * Supplies a VideoToTextModel from ViewModelCreators, using the same three inputs in the same
 * order as VideoToAudioModelFactory.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.VideoToTextModel;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class VideoToTextModelFactory implements Factory {
    public static VideoToTextModel provideVideoToTextModel(Context context, FileNameBuilder fileNameBuilder, MediaTranscoder transcoder) {
        // A null model throws NullPointerException from Dagger's checkNotNull.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createVideoToTextModel(context, fileNameBuilder, transcoder));
    }
}
