/*
 * Builds a signed JSON login request from a QQ openid and an optional nickname and posts it to
 * api/v4/loginappqq. buildRequestBody fills, signs and serializes the parameter map, and
 * postRequest sends it through a Retrofit service. The raw string reply is then parsed into
 * LoginResultBean, checked, and given the scheduler-with-retry transformer.
 */
package com.solnero.androidrecorder.network.request.login.qq

import android.text.TextUtils
import okhttp3.RequestBody.Companion.toRequestBody
import app.config.ServerClock
import app.config2.BaseModel
import app.net.ApiServiceManager
import app.net.SignUtils
import app.prefs3.AppSettings
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import text.hash.HashUtils

class QqLoginRequest : BaseModel() {

    private val tag = QqLoginRequest::class.java.simpleName

    private interface QqLoginApi {
        @POST("api/v4/loginappqq")
        fun login(@Body body: RequestBody): Observable<String>
    }

    private fun buildRequestBody(openid: String, nickName: String): RequestBody {
        val serviceTime = ServerClock.getInstance().getServiceTime()
        val paramsMap = HashMap<String, Any>()
        val uuid = AppSettings.getInstance().uuid
        paramsMap["deviceid"] = uuid
        paramsMap["timestamp"] = serviceTime
        paramsMap["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        paramsMap["openid"] = openid
        paramsMap["showvip"] = 1
        // An empty nickname leaves the key out of the map, so it is neither sent nor part of the
        // signed input.
        if (!TextUtils.isEmpty(nickName)) {
            paramsMap["nickname"] = nickName
        }
        // sign the request parameters
        val md5Json = SignUtils.signParams(paramsMap)
        val datasign = HashUtils.getMD5(md5Json)
        // datasign is added only after signParams has run, so the signature covers every other key
        // but not itself; a key put in after this point would be sent unsigned.
        paramsMap["datasign"] = datasign
        val json = Gson().toJson(paramsMap)
        Logger.print(tag, "login body keys: ${paramsMap.keys}")
        Logger.record(tag, "login body keys: ${paramsMap.keys}")
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    fun postRequest(openid: String, nickName: String): Observable<LoginResultBean> {
        // The body and its timestamp are built once, when postRequest is called, so any
        // resubscription sends the same signed body.
        val body = buildRequestBody(openid, nickName)

        // A new service proxy is created from the shared Retrofit instance on every call.
        val api = ApiServiceManager.getInstance().getRetrofit().create(QqLoginApi::class.java)
        return api.login(body)
            .map {
                Logger.i(tag, "apply ${it.length} chars")
                Gson().fromJson(it, LoginResultBean::class.java)
            }
            .compose(ResponseTransformers.checkResponse())
            .compose(SchedulerTransformers.schedulersWithRetry())
    }

}
