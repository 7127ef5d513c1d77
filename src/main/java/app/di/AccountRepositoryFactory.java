/*
 * Exposes the UseCaseRegistry from an AppModule instance as a static provider; a null from the
 * module throws NullPointerException instead of reaching the caller.
 */
package app.di;

import app.core.UseCaseRegistry;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AccountRepositoryFactory implements Factory {
  /**
   * Hands out component.provideTransientDataProvider through Preconditions.checkNotNullFromProvides.
   */
  public static UseCaseRegistry provideTransientDataProvider(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideTransientDataProvider());
  }
}
