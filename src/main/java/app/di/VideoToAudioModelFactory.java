/*
 * Supplies a VideoToAudioModel from ViewModelCreators, given a context, a FileNameBuilder and a
 * MediaTranscoder. Unlike the audio cut and split models, it takes no dialogs.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.VideoToAudioModel;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class VideoToAudioModelFactory implements Factory {
    public static VideoToAudioModel provideVideoToAudioModel(Context context, FileNameBuilder fileNameBuilder, MediaTranscoder transcoder) {
        // A null model throws NullPointerException here.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createVideoToAudioModel(context, fileNameBuilder, transcoder));
    }
}
