package app.di;

import app.ocr.mapper.OcrResultMapper;
import ni.b_2;
import uj.a_2;

public final class OcrResultMapperFactory implements a_2 {
  /**
   * Returns FeatureProviders.provideFeatureOne through b_2.c; no arguments needed.
   */
  public static OcrResultMapper provideAnalyticsService() {
    return b_2.c(FeatureProviders.INSTANCE.provideFeatureOne());
  }
}
