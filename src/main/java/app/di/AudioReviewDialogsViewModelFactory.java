package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel;

import app.core.ResourceProvider;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Needs only Context and ResourceProvider; the result passes through Preconditions.checkNotNull
 * before reaching the caller.
 */
public final class AudioReviewDialogsViewModelFactory implements Injectable {
    public static AudioReviewDialogsViewModel provideAudioReviewDialogsViewModel(Context context, ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioReviewDialogsViewModel(context, resourceProvider));
    }
}
