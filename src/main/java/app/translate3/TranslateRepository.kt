/*
 * Builds signed JSON request bodies and sends them through TranslateApi for two kinds of
 * translation: a one-shot quick translation (suspend or Rx), and a task flow that creates a task,
 * uploads the text and then polls its status. Each body builder fills a map with device, time and
 * session fields, then adds datasign as an MD5 of SignUtils.signParams over the map so far. The Rx
 * chains pass through ResponseTransformers' checks and SchedulerTransformers. The
 * UploadPraResponse from task creation carries the tasktag, timestamp and tasktoken that the
 * upload needs, and its tasktag is what getTaskStatus takes.
 */
package app.translate3

import app.cloud.TranslateApi
import app.config.ServerClock
import app.core.AppInfo
import app.error.ServerException
import app.error2.RetryPolicy
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.CalnoTroConfig
import app.prefs3.UserSession
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import text.hash.HashUtils
import com.welbevel.utilslib.utils.LogUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.network.beans.FastTextTranslateBean
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.beans.translate.UploadPraResponse
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.view.dialog.country.CountryLanguageMapper
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Locale

/**
 * The only state it holds is the injected service and helpers plus a lazily built mapper, so calls
 * do not depend on each other except through the values the caller passes along.
 */
class TranslateRepository(
    private val translationService: TranslateApi,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ResponseTransformers,
    private val buildConfigWrapper: AppInfo
) {
    /**
     * Created on first use and then reused by buildFastTextBody through getCountryDialog.
     */
    private val countryDialogLazy: CountryLanguageMapper by lazy { CountryLanguageMapper() }
    /**
     * Matched against the target code after lowercasing and normalizeLanguageCode. For example,
     * "ENG" becomes "eng", then "en", which gives coretag 1, while "tr" is not in the set and
     * gives coretag 0.
     */
    private val coreLanguageCodes: MutableSet<String> = hashSetOf(
        "zh", "en", "yue", "wyw", "ja", "ko", "fr", "es", "th", "ar", "ru", "pt", "de", "it",
        "el", "nl", "pl", "bg", "et", "da", "fi", "cs", "ro", "sl", "sv", "hu", "cht", "vi"
    )

    /**
     * buildCreateTaskBody runs once, when the chain is assembled, so every retry from
     * RetryPolicy(3, 500, ...) resends the same timestamp and datasign.
     */
    private fun createTaskObservable(
        fromLanguage: String,
        toLanguage: String
    ): Observable<UploadPraResponse> {
        return translationService
            .createTask(buildCreateTaskBody(fromLanguage, toLanguage))
            .retryWhen(RetryPolicy(3, 500, "TranslateRepository"))
            .compose(responseTransformerHelper.checkResponse())
            .compose(schedulingHelper.schedulers())
    }

    private fun buildCreateTaskBody(fromLanguage: String, toLanguage: String): RequestBody {
        // An empty source defaults to upper-case "ZH" here, while the quick-translate path
        // defaults to lower-case "zh".
        val normalizedFrom = fromLanguage.ifEmpty { "ZH" }
        // One read of the server time feeds both filename and timestamp, so a time of T gives the
        // filename "T.txt".
        val serviceTime = ServerClock.getInstance().serviceTime
        val paramsMap = HashMap<String, Any?>().apply {
            put("tasktype", "fanyi")
            put("limitsize", "30720")
            put("filename", "$serviceTime.txt")
            put("filecount", "1")
            put("isshare", "0")

            // account and usertoken are added only when the user is logged in and userInfo is
            // non-null. Otherwise both fields are left out of the body and out of the signature.
            if (UserSession.getInstance().isLoggedIn) {
                UserSession.getInstance().userInfo?.let {
                    put("account", it.username)
                    put("usertoken", it.usertoken)
                }
            }

            put("timestamp", serviceTime)
            put("softname", "录音转文字助手")
            put("softversion", buildConfigWrapper.versionName)
            put("machineid", AppSettings.getInstance().uuid)
            put("fanyi_from", normalizedFrom)
            put("fanyi_to", toLanguage)
            put("parainfo", "maxlimit:char60000page0;")
            // The signature covers only the keys put before it, and this is the map being built,
            // so datasign must stay the last entry.
            put("datasign", HashUtils.getMD5(SignUtils.signParams(this)))
        }

        return Gson().toJson(paramsMap).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun getCountryDialog(): CountryLanguageMapper = countryDialogLazy

    /**
     * Turns alternative codes into the forms used in coreLanguageCodes. Any other code, such as
     * "de", is returned unchanged.
     */
    private fun normalizeLanguageCode(code: String): String {
        return when (code) {
            "fra" -> "fr"
            "eng" -> "en"
            "kor" -> "ko"
            "jp" -> "ja"
            "ara" -> "ar"
            "vie" -> "vi"
            else -> code
        }
    }

    private fun buildQuickTranslateBody(
        translateString: String,
        toLanguage: String,
        fromLanguage: String,
        fileType: String
    ): RequestBody {
        // The source language depends on where the text comes from
        var normalizedFrom = fromLanguage
        // fileType can override the caller's source language. RECORDER_PROMPT forces "zh", and
        // TEXT_TO_VOICE follows the voice setting. RECORD_AND_TRANSLATING and ADD_FILE only fill
        // an empty value. Any other fileType, including the default "", passes fromLanguage
        // through even when it is empty.
        when (fileType) {
            "RECORDER_PROMPT" -> normalizedFrom = "zh"
            "TEXT_TO_VOICE" -> {
                val isEnglishSpeaker = CalnoTroConfig.getInstance().voiceSetItem.isEnglishAnchor
                LogUtils.i("isEnglishSpeaker=$isEnglishSpeaker")
                normalizedFrom = if (isEnglishSpeaker) "en" else "zh"
            }
            "RECORD_AND_TRANSLATING",
            "ADD_FILE" -> {
                normalizedFrom = normalizedFrom.ifEmpty { "zh" }
            }
        }

        // A LinkedHashMap keeps insertion order, so the JSON fields come out in the order they are
        // put.
        val paramsMap = LinkedHashMap<String, Any?>().apply {
            put("deviceid", AppSettings.getInstance().uuid)
            val serverTimestamp = ServerClock.getInstance().serviceTime
            put("timestamp", serverTimestamp)
            put(
                "productinfo",
                "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
            )

            // The normalized code only chooses coretag, and fanyito still sends toLanguage as
            // given. For example, "JP" becomes "jp", then "ja", which gives coretag 1 while
            // fanyito stays "JP".
            val normalizedTo = normalizeLanguageCode(toLanguage.lowercase(Locale.ROOT))
            if (coreLanguageCodes.contains(normalizedTo)) {
                put("coretag", 1)
            } else {
                put("coretag", 0)
            }

            put("fanyicon", translateString)
            put("fanyifrom", normalizedFrom)
            put("fanyito", toLanguage)

            // This body sends only usertoken when logged in, with no account field, unlike the
            // task bodies.
            if (UserSession.getInstance().isLoggedIn) {
                put("usertoken", UserSession.getInstance().userInfo.usertoken)
            }

            put("datasign", HashUtils.getMD5(SignUtils.signParams(this)))
        }

        return Gson().toJson(paramsMap).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun buildFastTextBody(
        translateString: String,
        country: EnLanguageCountry
    ): RequestBody {
        val paramsMap = LinkedHashMap<String, Any?>().apply {
            put("deviceid", AppSettings.getInstance().uuid)
            put("timestamp", ServerClock.getInstance().serviceTime)
            put(
                "productinfo",
                "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
            )

            // Here coretag and the target code come from the mapper, not from coreLanguageCodes,
            // and the source is fixed to "auto".
            val languageItem = getCountryDialog().toLanguageItem(country)
            put("coretag", languageItem.coreTag)
            put("fanyicon", translateString)
            put("fanyifrom", "auto")
            put("fanyito", languageItem.languageCode)

            if (UserSession.getInstance().isLoggedIn) {
                put("usertoken", UserSession.getInstance().userInfo.usertoken)
            }

            put("datasign", HashUtils.getMD5(SignUtils.signParams(this)))
        }

        return Gson().toJson(paramsMap).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /**
     * Builds the polling request for a tasktag that an earlier createTask response returned.
     */
    private fun buildTaskStatusBody(tag: String): RequestBody {
        val paramsMap = HashMap<String, Any?>().apply {
            put("tasktag", tag)
            put("ifshowtxt", "1")
            put(
                "productinfo",
                "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
            )
            put("deviceid", AppSettings.getInstance().uuid)
            put("devicetype", "android")

            if (UserSession.getInstance().isLoggedIn) {
                UserSession.getInstance().userInfo?.let {
                    put("account", it.username)
                    put("usertoken", it.usertoken)
                }
            }

            put("timestamp", ServerClock.getInstance().serviceTime)
            put("datasign", HashUtils.getMD5(SignUtils.signParams(this)))
        }

        return Gson().toJson(paramsMap).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /**
     * Echoes tasktag, timestamp and tasktoken from the create-task response, using that response's
     * timestamp rather than the server clock, so it needs the exact response from
     * createTaskObservable.
     */
    private fun buildUploadBody(translateString: String, response: UploadPraResponse): RequestBody {
        val paramsMap = HashMap<String, Any?>().apply {
            put("tasktag", response.tasktag)
            put("timestamp", response.timestamp)
            put("tasktoken", response.tasktoken)
            put("fileindex", "0")
            put("textvoice", translateString)
            put("datasign", HashUtils.getMD5(SignUtils.signParams(this)))
        }

        return Gson().toJson(paramsMap).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /**
     * The response is returned as is, with no retry, response check or scheduler, so the caller's
     * coroutine context handles threading and errors.
     */
    suspend fun fastTranslate(
        translateString: String,
        country: EnLanguageCountry
    ): FastTextTranslateBean {
        return translationService.quickTranslate(buildFastTextBody(translateString, country))
    }

    /**
     * With the default fileType "", no override applies and fromLanguage is sent as given, even
     * when empty.
     */
    fun quickTranslate(
        translateString: String,
        toLanguage: String,
        fromLanguage: String = "",
        fileType: String = ""
    ): Observable<FastTextTranslateBean> {
        return translationService
            .quickTranslateRx(buildQuickTranslateBody(translateString, toLanguage, fromLanguage, fileType))
            .compose(responseTransformerHelper.checkResponse())
            .compose(schedulingHelper.schedulers())
    }

    /**
     * A code of 52500 is turned into a ServerException whose code is -199 or -201904 when
     * statusdetail matches, and 52500 otherwise. Every other response passes through. These errors
     * reach RetryPolicy(5, 500, ...) before checkResponseExcept(52500) sees the stream.
     */
    fun getTaskStatus(taskTag: String): Observable<TaskResponse> {
        return translationService.getTaskState(buildTaskStatusBody(taskTag))
            .flatMap { response ->
                when {
                    response.code == 52500 && response.statusdetail == "-199" ->
                        Observable.error<TaskResponse>(ServerException("", -199))
                    response.code == 52500 && response.statusdetail == "-201904" ->
                        Observable.error<TaskResponse>(ServerException("", -201904))
                    response.code == 52500 ->
                        Observable.error<TaskResponse>(ServerException("", 52500))
                    else -> Observable.just(response)
                }
            }
            .retryWhen(RetryPolicy(5, 500, "TranslateRepository"))
            .compose(responseTransformerHelper.checkResponseExcept(52500))
            .compose(schedulingHelper.schedulers())
    }

    /**
     * Sends the text for a task created earlier and emits the server's BaseResponse once it has
     * been checked.
     */
    fun uploadTaskText(
        translateString: String,
        uploadResponse: UploadPraResponse
    ): Observable<BaseResponse> {
        return translationService.uploadText(buildUploadBody(translateString, uploadResponse))
            .compose(responseTransformerHelper.checkResponse())
            .compose(schedulingHelper.schedulers())
    }

    /**
     * First creates the task, then uploads the text with that task's credentials. The BaseResponse
     * from the upload is dropped, and the create response is emitted so the caller can poll using
     * its tasktag. If either step fails, the whole chain fails.
     */
    fun uploadTextWhenTaskCreated(
        fromLanguage: String,
        toLanguage: String,
        translateString: String
    ): Observable<UploadPraResponse> {
        return createTaskObservable(fromLanguage, toLanguage)
            .flatMap { uploadResponse ->
                uploadTaskText(translateString, uploadResponse)
                    .flatMap { Observable.just(uploadResponse) }
            }
            .compose(responseTransformerHelper.checkResponse())
            .compose(schedulingHelper.schedulers())
    }

    companion object
}
