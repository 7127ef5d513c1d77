package app.di;

import app.prefs3.AbTestManager;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Returns the AbTestManager that AppModule.provideUserSession builds.
 */
public final class SharedStateFactory implements Injectable {
    public static AbTestManager provideSharedState(AppModule module) {
        return Preconditions.checkNotNull(module.provideUserSession());
    }
}
