/*
 * Returns whatever AppModule.provideUserSession yields, typed here as AbTestManager. A null value
 * throws NullPointerException.
 */
package app.di;

import app.prefs3.AbTestManager;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class SharedStateFactory implements Factory {
    public static AbTestManager provideSharedState(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideUserSession());
    }
}
