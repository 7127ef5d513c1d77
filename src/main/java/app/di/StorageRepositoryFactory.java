package app.di;

import storage.StorageRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class StorageRepositoryFactory implements Factory {
  /**
   * Returns ServiceFactory.createNetworkCheckService through b_2.c; no arguments needed.
   */
  public static StorageRepository provideStorageRepository() {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createNetworkCheckService());
  }
}
