/*
 * Supplies an AudioFileMergeViewModel from ViewModelCreators, passing context, resources, the
 * merge selection adapter, event bus and use-case registry in parameter order. It shares the
 * adapter, bus and registry parameter types with AudioFileMergeSearchViewModelFactory.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel;

import app.adapter4.AudioMergeSelectAdapter;
import app.core.ResourceProvider;
import app.core.UseCaseRegistry;
import app.events.ViewEventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudioFileMergeViewModelFactory implements Factory {
    public static AudioFileMergeViewModel provideAudioFileMergeViewModel(Context context, ResourceProvider resourceProvider, AudioMergeSelectAdapter adapter, ViewEventBus eventBus, UseCaseRegistry useCaseRegistry) {
        // Fails with NullPointerException rather than returning a null view model.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioFileMergeViewModel(context, resourceProvider, adapter, eventBus, useCaseRegistry));
    }
}
