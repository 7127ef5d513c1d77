package app.api

import app.locale.LocaleInfo

/** The catalog languages split into those whose model is on the device and those without. */
interface ModelListListener {
    fun onModelsLoaded(downloaded: List<LocaleInfo?>, notDownloaded: List<LocaleInfo?>)

    /** Listing the models failed ([code] is empty: the failure belongs to no one language). */
    fun onFailure(code: String, e: Exception?)
}
