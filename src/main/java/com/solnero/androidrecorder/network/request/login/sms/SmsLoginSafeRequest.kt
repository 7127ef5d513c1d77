/*
 * Builds a signed JSON login request from only an account and an SMS code, with no image code, and
 * posts it through AccountInfoService.quickLoginSafe. buildRequestBody adds the device id, the
 * server time, fixed parameters and showvip 1, then signs and serializes the map. postRequest
 * parses the reply into LoginResultBean with an inner parser. It then applies the injected
 * scheduler and response-check transformers and wraps the chain in RetryWithDelay.
 */
package com.solnero.androidrecorder.network.request.login.sms

import app.config.ServerClock
import okhttp3.RequestBody.Companion.toRequestBody
import app.config2.BaseModel
import app.error2.RetryWithDelay
import app.net.SignUtils
import app.prefs3.AppSettings
import app.request.AccountInfoService
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import io.reactivex.Observable
import text.hash.HashUtils

class SmsLoginSafeRequest(private val accountInfoService: AccountInfoService,
                          private val schedulingHelper: SchedulerTransformers,
                          private val responseTransformerHelper: ResponseTransformers) : BaseModel() {

    /**
     * Used for the request logs, the parser log and the RetryWithDelay tag alike.
     */
    private val tag = "SmsLoginSafeReq"

    private fun buildRequestBody(account: String, smscode: String): RequestBody {
        val serviceTime = ServerClock.getInstance().getServiceTime()
        val paramsMap = HashMap<String, Any>()
        val uuid = AppSettings.getInstance().uuid
        paramsMap["deviceid"] = uuid
        paramsMap["timestamp"] = serviceTime
        paramsMap["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        paramsMap["account"] = account
        paramsMap["smscode"] = smscode
        // showvip is added before signing, so it is covered by the signature.
        paramsMap["showvip"] = 1
        // sign the request parameters
        val md5Json = SignUtils.signParams(paramsMap)
        val datasign = HashUtils.getMD5(md5Json)
        // The signature is taken before datasign exists, so datasign is the only key outside it.
        paramsMap["datasign"] = datasign
        val json = Gson().toJson(paramsMap)
        // only parameter names are logged; the values hold the sms code
        Logger.print(tag, "request params: ${paramsMap.keys}")
        Logger.record(tag, "request params: ${paramsMap.keys}")
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }



    /**
     * An inner class so that it can use the instance tag; each postRequest call builds its own
     * parser, which logs the full reply text.
     */
    private inner class SmsLoginSafeResultParser: (String) -> LoginResultBean {
        override fun invoke(json: String): LoginResultBean {
            Logger.i(tag, "apply $json")
            return Gson().fromJson(json, LoginResultBean::class.java)
        }

    }

    fun postRequest(account: String ,  smscode: String): Observable<LoginResultBean> {
        // The body is built immediately, so every retry of this observable sends the same
        // timestamp and signature.
        val body = buildRequestBody(account, smscode)
        return accountInfoService
            .quickLoginSafe(body)
            .map(SmsLoginSafeResultParser())
            .compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.checkResponse())
            .retryWhen(RetryWithDelay(3, 1000, tag))
    }
}
