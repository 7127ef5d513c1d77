package app.di;

import storage.StorageRepository;
import ni.b_2;
import uj.a_2;

public final class StorageRepositoryFactory implements a_2 {
  /**
   * Returns ServiceFactory.createNetworkCheckService through b_2.c; no arguments needed.
   */
  public static StorageRepository provideStorageRepository() {
    return b_2.c(ServiceFactory.INSTANCE.createNetworkCheckService());
  }
}
