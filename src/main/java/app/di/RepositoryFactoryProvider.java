package app.di;

import remote.ShareService;
import ni.b_2;
import uj.a_2;

public final class RepositoryFactoryProvider implements a_2 {
  /**
   * Builds the upload service with ServiceFactory.createCloudUploadService and passes it through
   * b_2.c.
   */
  public static ShareService provideRepositoryFactory() {
    return b_2.c(ServiceFactory.INSTANCE.createCloudUploadService());
  }
}
