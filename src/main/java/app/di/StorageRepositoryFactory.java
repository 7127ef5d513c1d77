/*
 * Argument-free static provider of a NetworkCheckService from the ServiceFactory singleton; a null
 * service throws NullPointerException.
 */
package app.di;

import app.netcheck.NetworkCheckService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class StorageRepositoryFactory implements Factory {
  /**
   * Returns ServiceFactory.createNetworkCheckService through Preconditions.checkNotNullFromProvides; no arguments needed.
   */
  public static NetworkCheckService provideNetworkCheckService() {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createNetworkCheckService());
  }
}
