package app.di;

import app.cloud.CloudRepository;
import remote.ShareService;
import ni.b_2;
import uj.a_2;

public final class TaskRepositoryFactory implements a_2 {
  /**
   * Wraps ServiceFactory's cloud repository, built on the given upload service, through b_2.c.
   */
  public static CloudRepository provideTaskRepository(ShareService cloudUploadService) {
    return b_2.c(ServiceFactory.INSTANCE.createCloudRepository(cloudUploadService));
  }
}
