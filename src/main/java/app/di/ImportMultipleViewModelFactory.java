/*
 * Supplies an ImportMultipleViewModel built by ViewModelCreators from an event bus, a
 * ResourceProvider and the use-case registry, passed in the order received.
 */
package app.di;

import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

import app.core.ResourceProvider;
import app.core.UseCaseRegistry;
import app.events.ViewEventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ImportMultipleViewModelFactory implements Factory {
    public static ImportMultipleViewModel provideImportMultipleViewModel(ViewEventBus eventBus, ResourceProvider resourceProvider, UseCaseRegistry useCaseRegistry) {
        // Dagger's checkNotNull throws NullPointerException if the creator returns null.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createImportMultipleViewModel(eventBus, resourceProvider, useCaseRegistry));
    }
}
