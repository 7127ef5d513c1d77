package app.di;

import app.tts.TtsIllegalCharApi;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class OcrServiceFactory {
  /**
   * Builds the service from the given Retrofit via createTtsIllegalCharApi, through Preconditions.checkNotNullFromProvides.
   */
  public static TtsIllegalCharApi provideTtsIllegalCharApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createTtsIllegalCharApi(retrofit));
  }
}
