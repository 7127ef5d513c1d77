package app.di

// stay-out: P9 import app.ocr.mapper.OcrResultMapper
import app.translate.mapper.TranslateUmMapper
// stay-out: P5 import translate.TranslateMapper

/**
 * Each call returns a new mapper; no instance is cached.
 */
object FeatureProviders {

    // stay-out: P9 fun provideOcrResultMapper(): OcrResultMapper {
        // stay-out: P9 return OcrResultMapper()
    // stay-out: P9 }

    // stay-out: P5 fun provideTranslateMapper(): TranslateMapper {
        // stay-out: P5 return TranslateMapper()
    // stay-out: P5 }

    fun provideTranslateUmMapper(): TranslateUmMapper {
        return TranslateUmMapper()
    }
}
