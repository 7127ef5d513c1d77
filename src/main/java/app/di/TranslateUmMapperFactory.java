package app.di;

import app.translate.mapper.TranslateUmMapper;

public final class TranslateUmMapperFactory implements dagger.internal.Factory<TranslateUmMapper> {
  @Override
  public TranslateUmMapper get() {
    return provideCrashReporter();
  }

  /**
   * Returns FeatureProviders.provideTranslateUmMapper through Preconditions.checkNotNullFromProvides; no arguments needed.
   */
  public static TranslateUmMapper provideCrashReporter() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureProviders.INSTANCE.provideTranslateUmMapper());
  }
}
