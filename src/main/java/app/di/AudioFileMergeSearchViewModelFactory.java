/*
 * Supplies an AudioFileMergeSearchViewModel built by ViewModelCreators from an event bus, the
 * merge selection adapter and the use-case registry, passed through unchanged in that order.
 */
package app.di;

import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel;

import app.adapter4.AudioMergeSelectAdapter;
import app.core.UseCaseRegistry;
import app.events.ViewEventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudioFileMergeSearchViewModelFactory implements Factory {
    public static AudioFileMergeSearchViewModel provideAudioFileMergeSearchViewModel(ViewEventBus eventBus, AudioMergeSelectAdapter adapter, UseCaseRegistry useCaseRegistry) {
        // A null view model from the creator fails here with NullPointerException.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioFileMergeSearchViewModel(eventBus, adapter, useCaseRegistry));
    }
}
