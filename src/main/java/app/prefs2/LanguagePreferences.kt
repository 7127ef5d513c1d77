/*
 * Keeps the detection language code in SPUtils preferences under one fixed key, read and written
 * through a property.
 */
package app.prefs2

import com.blankj.utilcode.util.SPUtils

class LanguagePreferences(private val spUtils: SPUtils) {

    var detectLanguage: String
        get() = spUtils.getString(KEY_DETECT_LANGUAGE)
        set(code) {
            spUtils.put(KEY_DETECT_LANGUAGE, code)
        }

    companion object {
        private const val KEY_DETECT_LANGUAGE = "key_detect_language"
    }
}
