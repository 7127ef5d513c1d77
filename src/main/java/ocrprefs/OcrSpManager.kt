package ocrprefs

import android.content.Context
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** The OCR language the user picked last, kept in preferences; null until one is picked. */
class OcrSpManager(context: Context) {

    private val prefs = context.getSharedPreferences("ocr_settings", Context.MODE_PRIVATE)

    private val selected = MutableStateFlow(prefs.getString(KEY_LANGUAGE, null)?.let { OcrLanguageEn.toType(it) })

    fun observeSelectedLanguage(): Flow<OcrLanguageEn?> = selected

    suspend fun saveSelectedLanguage(language: OcrLanguageEn) {
        withContext(Dispatchers.IO) { prefs.edit().putString(KEY_LANGUAGE, language.name).apply() }
        selected.value = language
    }

    companion object {
        private const val KEY_LANGUAGE = "ocr_language"
    }
}
