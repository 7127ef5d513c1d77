/*
 * Each call builds a fresh LanguageManager over a LanguageConfig of type
 * AudioReviewTranslateConfig, so callers wanting one shared manager must keep the returned object.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.lang.config.LanguageConfig
import app.lang.config.TranslateConfigType
import app.prefs3.LanguageManager
import kotlin.jvm.functions.Function0

class TranslateServiceProvider private constructor() : Function0<LanguageManager> {
   override fun invoke(): LanguageManager {
      val languageConfig = LanguageConfig(TranslateConfigType.AudioReviewTranslateConfig)
      return LanguageManager(languageConfig)
   }

   companion object {
      @JvmField
      val instance: TranslateServiceProvider = TranslateServiceProvider()
   }
}
