/*
 * Supplies an AudioReviewDialogsViewModel built by ViewModelCreators from a context and a
 * ResourceProvider.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel;

import app.core.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudioReviewDialogsViewModelFactory implements Factory {
    public static AudioReviewDialogsViewModel provideAudioReviewDialogsViewModel(Context context, ResourceProvider resourceProvider) {
        // Arguments keep their order, and a null result throws NullPointerException via Dagger's
        // Preconditions.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioReviewDialogsViewModel(context, resourceProvider));
    }
}
