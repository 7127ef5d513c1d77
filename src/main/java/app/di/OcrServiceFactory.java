package app.di;

import app.tts.TtsIllegalCharApi;
import ni.b_2;
import retrofit2.Retrofit;
import uj.a_2;

public final class OcrServiceFactory implements a_2 {
  /**
   * Builds the service from the given Retrofit via createFeedbackService, through b_2.c.
   */
  public static TtsIllegalCharApi provideOcrService(Retrofit retrofit) {
    return b_2.c(ServiceFactory.INSTANCE.createFeedbackService(retrofit));
  }
}
