package app.di;

import app.ocr.OcrApiService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import dagger.internal.Factory;

public abstract class ApiServiceFactory implements Factory {
  /**
   * Builds the service from the given Retrofit via createOcrApiService, through Preconditions.checkNotNullFromProvides.
   */
  public static OcrApiService provideOcrApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createOcrApiService(retrofit));
  }
}
