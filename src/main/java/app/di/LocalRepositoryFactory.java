/*
 * Exposes the SearchFileRepository held by an AppModule instance; a null from the module throws
 * NullPointerException instead of being handed out.
 */
package app.di;

import app.data.search.SearchFileRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocalRepositoryFactory implements Factory {
  /**
   * Hands out component.provideSearchFileRepository through Preconditions.checkNotNullFromProvides.
   */
  public static SearchFileRepository provideSearchFileRepository(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideSearchFileRepository());
  }
}
