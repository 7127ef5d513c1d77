/*
 * Static provider of an OcpcService from the ServiceFactory singleton; the class holds no state,
 * and a null service throws NullPointerException.
 */
package app.di;

import com.solnero.androidrecorder.network.repository.net.OcpcService;
import dagger.internal.Preconditions;

public final class MediaRepositoryFactory {
  /**
   * Returns ServiceFactory.createOcpcService through Preconditions.checkNotNullFromProvides; no arguments needed.
   */
  public static OcpcService provideOcpcService() {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createOcpcService());
  }
}
