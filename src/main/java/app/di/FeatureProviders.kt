/*
 * Creates the OCR result mapper and the two translate mappers. Each call makes a new mapper with
 * no arguments, so callers share no mapper state.
 */
package app.di

import app.ocr.mapper.OcrResultMapper
import app.translate.mapper.TranslateUmMapper
import translate.TranslateMapper

object FeatureProviders {

    fun provideOcrResultMapper(): OcrResultMapper {
        return OcrResultMapper()
    }

    fun provideTranslateMapper(): TranslateMapper {
        return TranslateMapper()
    }

    fun provideTranslateUmMapper(): TranslateUmMapper {
        return TranslateUmMapper()
    }
}
