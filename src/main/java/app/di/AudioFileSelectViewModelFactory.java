package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectViewModel;

import app.callavio.AudioConversionModel;
import app.callavio.CallaVioModel;
import com.solnero.androidrecorder.module.main.util.AudioPlayBackModel;
import app.callavio.AudioStereoSeparationModel;
import app.core.UseCaseRegistry;
import app.files.FileNameBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Forwards seven inputs, four of them callavio models, to ViewModelCreators in the order
 * declared here. Adding one means changing both signatures at the same position.
 */
public abstract class AudioFileSelectViewModelFactory implements Factory {
    public static AudioFileSelectViewModel provideAudioFileSelectViewModel(Context context, UseCaseRegistry useCaseRegistry, AudioConversionModel conversionModel, CallaVioModel extractModel, AudioPlayBackModel playbackModel, AudioStereoSeparationModel separationModel, FileNameBuilder fileNameBuilder) {
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioFileSelectViewModel(context, useCaseRegistry, conversionModel, extractModel, playbackModel, separationModel, fileNameBuilder));
    }
}
