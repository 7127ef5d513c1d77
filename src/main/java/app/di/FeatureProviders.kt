package app.di

// stay-out: P9 import app.ocr.mapper.OcrResultMapper
import app.translate.mapper.TranslateUmMapper
import translate.TranslateMapper

/**
 * Each call returns a new mapper; no instance is cached.
 */
object FeatureProviders {

    // stay-out: P9 fun provideOcrResultMapper(): OcrResultMapper {
        // stay-out: P9 return OcrResultMapper()
    // stay-out: P9 }

    fun provideTranslateMapper(): TranslateMapper {
        return TranslateMapper()
    }

    fun provideTranslateUmMapper(): TranslateUmMapper {
        return TranslateUmMapper()
    }
}
