/*
 * Dagger factory for TranslateMapper in which get() and the static provideTranslateMapper take one
 * path, so every get() asks FeatureProviders again and throws NullPointerException on null.
 */
package app.di;

import translate.TranslateMapper;

public final class TranslateMapperFactory implements dagger.internal.Factory<TranslateMapper> {
  @Override
  public TranslateMapper get() {
    return provideTranslateMapper();
  }

  /**
   * Returns FeatureProviders.provideTranslateMapper through Preconditions.checkNotNullFromProvides; no arguments needed.
   */
  public static TranslateMapper provideTranslateMapper() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureProviders.INSTANCE.provideTranslateMapper());
  }
}
