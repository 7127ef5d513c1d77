package app.di;

import app.cloud.CloudRepository;
import remote.ShareService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class TaskRepositoryFactory implements Factory {
  /**
   * Wraps ServiceFactory's cloud repository, built on the given upload service, through Preconditions.checkNotNullFromProvides.
   */
  public static CloudRepository provideCloudRepository(ShareService cloudUploadService) {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createCloudRepository(cloudUploadService));
  }
}
