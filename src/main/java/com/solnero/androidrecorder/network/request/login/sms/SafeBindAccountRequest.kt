/*
 * Builds a signed JSON request with an account, its user token, a bind account and an SMS code,
 * without an image code, and sends it through AccountInfoService.bindAccountSafe. buildRequestBody
 * fills, signs and serializes the parameter map. safeBindAccount maps the string reply to
 * DefaultResultBean with a private parser object, then applies the injected scheduler and
 * response-check transformers. Finally it wraps the chain in retryWhen with RetryWithDelay, tagged
 * BindAccountSafeReq.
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
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import io.reactivex.Observable
import text.hash.HashUtils

class SafeBindAccountRequest(private val accountInfoService: AccountInfoService,
                             private val schedulingHelper: SchedulerTransformers,
                             private val responseTransformerHelper: ResponseTransformers) : BaseModel() {
    private fun buildRequestBody(account: String, usertoken: String, bindaccount : String  , smscode : String): RequestBody {
        val serviceTime = ServerClock.getInstance().getServiceTime()
        val paramsMap = HashMap<String, Any>()
        val uuid = AppSettings.getInstance().uuid
        paramsMap["deviceid"] = uuid
        paramsMap["timestamp"] = serviceTime
        paramsMap["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        paramsMap["account"] = account
        paramsMap["usertoken"] = usertoken
        paramsMap["bindaccount"] = bindaccount
        paramsMap["smscode"] = smscode
        // sign the request parameters
        val md5Json = SignUtils.signParams(paramsMap)
        val datasign = HashUtils.getMD5(md5Json)
        // datasign is inserted only after the signature is computed, so it is sent but never
        // signed; any key added after this line would be likewise unsigned.
        paramsMap["datasign"] = datasign
        val json = Gson().toJson(paramsMap)
        // only parameter names are logged; the values hold the user token and sms code
        Logger.print("BindAccountSafeReq", "request params: ${paramsMap.keys}")
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }
    /**
     * A singleton with no state, reused across calls; it logs the whole reply text, whereas the
     * request log above shows only parameter names.
     */
    private object SafeBindAccountResultParser: (String) -> DefaultResultBean {
        override fun invoke(json: String): DefaultResultBean {
            Logger.i("BindAccountSafeReq", "apply $json")
            return Gson().fromJson(json, DefaultResultBean::class.java)
        }
    }

    fun safeBindAccount(account: String ,  usertoken: String ,  bindaccount: String ,   smscode: String): Observable<DefaultResultBean> {
        // The body is created at call time, not on subscription, so a retry posts the identical
        // timestamp and signature.
        val body = buildRequestBody(account, usertoken, bindaccount, smscode)
        return accountInfoService
                .bindAccountSafe(body)
                .map(SafeBindAccountResultParser)
                .compose(schedulingHelper.schedulers())
                .compose(responseTransformerHelper.checkResponse())
                .retryWhen(RetryWithDelay(3, 1000, "BindAccountSafeReq"))
    }

    companion object
}
