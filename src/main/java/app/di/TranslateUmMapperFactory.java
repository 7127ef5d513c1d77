/*
 * Dagger factory for TranslateUmMapper; get() calls the static provideTranslateUmMapper, which
 * asks FeatureProviders on every call.
 */
package app.di;

import app.translate.mapper.TranslateUmMapper;

public final class TranslateUmMapperFactory implements dagger.internal.Factory<TranslateUmMapper> {
  /**
   * Holds no state, so instances and direct static callers go through the same FeatureProviders
   * call and the same null check.
   */
  @Override
  public TranslateUmMapper get() {
    return provideTranslateUmMapper();
  }

  /**
   * Returns FeatureProviders.provideTranslateUmMapper through Preconditions.checkNotNullFromProvides; no arguments needed.
   */
  public static TranslateUmMapper provideTranslateUmMapper() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureProviders.INSTANCE.provideTranslateUmMapper());
  }
}
