package app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelNameResolver implements Factory<String> {

    @Override
    public String get() {
        return resolveViewModelName();
    }

    public static String resolveViewModelName() {
        // Passes the fixed view model name through checkNotNullFromProvides and returns the result.
        return Preconditions.checkNotNullFromProvides(ViewModelNames.getViewModelName());
    }
}
