package app.di;

import ni.b_2;
import translate.TranslateMapper;
import uj.a_2;

public final class TranslateMapperFactory implements a_2 {
  /**
   * Returns FeatureProviders.provideFeatureTwo through b_2.c; no arguments needed.
   */
  public static TranslateMapper provideLogService() {
    return b_2.c(FeatureProviders.INSTANCE.provideFeatureTwo());
  }
}
