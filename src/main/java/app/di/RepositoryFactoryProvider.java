package app.di;

import remote.ShareService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RepositoryFactoryProvider implements Factory {
  /**
   * Builds the upload service with ServiceFactory.createCloudUploadService and passes it through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ShareService provideCloudUploadService() {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createCloudUploadService());
  }
}
