/*
 * Builds a translation request from device, clock, session and language settings, serializes it as
 * JSON and sends it through apiClient, then maps the response with translateMapper. quickTranslate
 * runs entirely on Dispatchers.IO.
 */
package app.translate

import app.api.error.ApiType
import app.config.ServerClock
import app.prefs2.LanguagePreferences
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.util2.mapResult
import app.util2.toRequestBody
import app.util2.urlEncodeSelectedValues
import com.google.gson.Gson
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.feature.tanslate.domain.model.TranslateDM
import com.solnero.androidrecorder.view.dialog.country.CountryLanguageMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.TranslateService
import network.ApiClient
import translate.TranslateMapper

class TranslateRepository(
    private val translateService: TranslateService,
    private val apiClient: ApiClient,
    private val translateMapper: TranslateMapper,
    private val langSpManager: LanguagePreferences
) {

    /**
     * Created on first use and reused for later calls.
     */
    private val countryDialogKt by lazy { CountryLanguageMapper() }

    suspend fun quickTranslate(text: String, enLanguageCountry: EnLanguageCountry) = withContext(Dispatchers.IO) {
        val deviceId = AppSettings.getInstance().uuid
        val timestamp = ServerClock.getInstance().currentTime().toString()
        // Empty when logged out or when the token is null; an empty token is left out of the
        // request below.
        val usertoken = if (UserSession.getInstance().isLoggedIn()) UserSession.getInstance().userInfo?.usertoken ?: "" else ""
        val languageItem = countryDialogKt.toLanguageItem(enLanguageCountry)

        // fanyicon holds the text to translate, fanyifrom is fixed to "auto", and fanyito and
        // coretag come from the mapped language item.
        val basePrams = mutableMapOf(
            "deviceid" to deviceId,
            "timestamp" to timestamp,
            "productinfo" to "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8",
            "coretag" to languageItem.coreTag,
            "fanyicon" to text,
            "fanyifrom" to "auto",
            "fanyito" to languageItem.languageCode
        )

        if (usertoken.isNotEmpty()) {
            basePrams["usertoken"] = usertoken
        }

        // Only the fanyicon entry is selected for urlEncodeSelectedValues before the map is turned
        // into JSON.
        val translateMap = basePrams.urlEncodeSelectedValues(setOf("fanyicon")).toMap()
        val json = Gson().toJson(translateMap)

        val body = json.toRequestBody("application/json")

        // The call is tagged with ApiType.TRANSLATE, and mapResult passes the service response to
        // translateMapper.toTranslateDM.
        apiClient.safeApiCall(
            apiType = ApiType.TRANSLATE,
            block = { translateService.translate(body) }
        ).mapResult { res ->
            translateMapper.toTranslateDM(res)
        }
    }
}
