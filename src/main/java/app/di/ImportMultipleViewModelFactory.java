package app.di;

import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

import app.core.ResourceProvider;
import app.core.UseCaseRegistry;
import app.events.ViewEventBus;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Needs no Context. The event bus, resources and use-case registry go to ViewModelCreators in this
 * order.
 */
public final class ImportMultipleViewModelFactory implements Injectable {
    public static ImportMultipleViewModel provideImportMultipleViewModel(ViewEventBus eventBus, ResourceProvider resourceProvider, UseCaseRegistry useCaseRegistry) {
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createImportMultipleViewModel(eventBus, resourceProvider, useCaseRegistry));
    }
}
