/*
 * Argument-free static provider of an OcrResultMapper from the FeatureProviders singleton; a null
 * mapper throws NullPointerException.
 */
package app.di;

import app.ocr.mapper.OcrResultMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class OcrResultMapperFactory implements Factory {
  /**
   * Returns FeatureProviders.provideOcrResultMapper through Preconditions.checkNotNullFromProvides; no arguments needed.
   */
  public static OcrResultMapper provideOcrResultMapper() {
    return Preconditions.checkNotNullFromProvides(FeatureProviders.INSTANCE.provideOcrResultMapper());
  }
}
