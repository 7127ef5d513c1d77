package app.di;

import app.template.TemplateService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import dagger.internal.Factory;

public abstract class LicenseServiceFactory implements Factory {
  /**
   * Builds the service from the given Retrofit via createTemplateService, through Preconditions.checkNotNullFromProvides.
   */
  public static TemplateService provideTemplateService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createTemplateService(retrofit));
  }
}
