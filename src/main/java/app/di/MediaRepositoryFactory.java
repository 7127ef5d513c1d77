package app.di;

import remote.MediaRepository;
import ni.b_2;
import uj.a_2;

public final class MediaRepositoryFactory implements a_2 {
  /**
   * Returns ServiceFactory.createOcpcService through b_2.c; no arguments needed.
   */
  public static MediaRepository provideMediaRepository() {
    return b_2.c(ServiceFactory.INSTANCE.createOcpcService());
  }
}
