package app.di;

import app.translate.mapper.TranslateUmMapper;
import ni.b_2;
import uj.a_2;

public final class TranslateUmMapperFactory implements a_2 {
  /**
   * Returns FeatureProviders.provideFeatureThree through b_2.c; no arguments needed.
   */
  public static TranslateUmMapper provideCrashReporter() {
    return b_2.c(FeatureProviders.INSTANCE.provideFeatureThree());
  }
}
