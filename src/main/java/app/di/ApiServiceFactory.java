package app.di;

import app.ocr.OcrApiService;
import ni.b_2;
import retrofit2.Retrofit;
import uj.a_2;

public final class ApiServiceFactory implements a_2 {
  /**
   * Builds the service from the given Retrofit via createReportService, through b_2.c.
   */
  public static OcrApiService provideApiService(Retrofit retrofit) {
    return b_2.c(ServiceFactory.INSTANCE.createReportService(retrofit));
  }
}
