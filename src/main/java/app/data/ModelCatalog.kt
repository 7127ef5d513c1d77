/*
 * Maps each supported code to a LocaleInfo built from it, once, on first use.
 */
package app.data

import app.locale.LocaleInfo

/** The languages the offline translator has models for (the translate codes the app uses). */
object ModelCatalog {
    private val codes = listOf(
        "ar", "nl", "de", "en", "fr", "it", "ja", "km", "kk", "ko", "ms", "ne", "pl", "fa", "pt", "zh",
        "zh-HK", "ru", "es", "hi", "ta", "tr", "uz", "tl", "ha", "id", "da", "ca", "cs", "bg", "az", "lo",
        "he", "ur", "hu", "vi", "bn", "hr", "el", "kn", "ml", "my", "mr", "mn", "no", "pa", "ro", "sv",
        "sw", "te", "jv", "th", "uk", "si"
    )

    /**
     * associateWith keeps the list's order, so map entries come back in that order.
     */
    private val localeMap: Map<String, LocaleInfo> by lazy { codes.associateWith { LocaleInfo(it) } }

    fun locales(): Map<String, LocaleInfo> = localeMap

    /**
     * A read-only view of the same keys, in list order.
     */
    fun languageCodes(): Set<String?> = localeMap.keys
}
