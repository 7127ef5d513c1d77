package app.di;

import license.LicenseService;
import ni.b_2;
import retrofit2.Retrofit;
import uj.a_2;

public final class LicenseServiceFactory implements a_2 {
  /**
   * Builds the service from the given Retrofit via createTemplateService, through b_2.c.
   */
  public static LicenseService provideLicenseService(Retrofit retrofit) {
    return b_2.c(ServiceFactory.INSTANCE.createTemplateService(retrofit));
  }
}
