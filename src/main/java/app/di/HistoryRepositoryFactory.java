/*
 * Argument-free static provider of a ShareApi from the ServiceFactory singleton; a null service
 * throws NullPointerException.
 */
package app.di;

import app.cloud.ShareApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class HistoryRepositoryFactory implements Factory {
  /**
   * Returns ServiceFactory.createShareService through Preconditions.checkNotNullFromProvides; no arguments needed.
   */
  public static ShareApi provideShareService() {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createShareService());
  }
}
