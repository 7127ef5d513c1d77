/*
 * Builds a signed JSON request carrying an account, its user token, a bind account, an image code
 * and an SMS code, and sends it through the injected AccountInfoService's bindAccount call.
 * buildRequestBody fills, signs and serializes the parameter map. bindAccount parses the string
 * reply into DefaultResultBean with a private parser object. It then applies the injected
 * scheduler and response-check transformers and wraps the whole chain in retryWhen with
 * RetryWithDelay.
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

class BindAccountRequest(private val accountInfoService: AccountInfoService, private val schedulingHelper: SchedulerTransformers,
                         private val responseTransformerHelper: ResponseTransformers) : BaseModel() {

    private fun buildRequestBody(account: String, usertoken: String, bindaccount : String , imgcode : String, smscode : String): RequestBody {
        val serviceTime = ServerClock.getInstance().getServiceTime()
        val paramsMap = HashMap<String, Any>()
        val uuid = AppSettings.getInstance().uuid
        paramsMap["deviceid"] = uuid
        paramsMap["timestamp"] = serviceTime
        paramsMap["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        paramsMap["account"] = account
        paramsMap["usertoken"] = usertoken
        paramsMap["bindaccount"] = bindaccount
        paramsMap["imgcode"] = imgcode
        paramsMap["smscode"] = smscode
        // sign the request parameters
        val md5Json = SignUtils.signParams(paramsMap)
        val datasign = HashUtils.getMD5(md5Json)
        // The signature is computed before datasign is inserted, so datasign itself is excluded
        // from the signed input; keys added later would go unsigned.
        paramsMap["datasign"] = datasign
        val json = Gson().toJson(paramsMap)
        // only parameter names are logged; the values hold the user token and sms code
        Logger.print("BindAccountReq", "request params: ${paramsMap.keys}")
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }


    /**
     * A stateless singleton shared by every call; unlike the request, which logs only key names,
     * it logs the full reply text before Gson maps it.
     */
    private object BindAccountResultParser : (String) -> DefaultResultBean {
        override fun invoke(json: String): DefaultResultBean {
            Logger.i("BindAccountReq", "apply $json")
            return Gson().fromJson(json, DefaultResultBean::class.java)
        }
    }

    fun bindAccount(account: String ,  usertoken: String ,  bindaccount: String ,  imgcode: String ,  smscode: String): Observable<DefaultResultBean> {
        // The body is built eagerly, so a retry resends the same timestamp and signature.
        val body = buildRequestBody(account, usertoken, bindaccount, imgcode, smscode)
        return accountInfoService
            .bindAccount(body)
            .map(BindAccountResultParser)
            .compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.checkResponse())
            .retryWhen(RetryWithDelay(3, 1000, "BindAccountReq"))
    }

    companion object
}
