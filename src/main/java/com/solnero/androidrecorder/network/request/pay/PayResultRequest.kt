/*
 * Asks the server for the state of an order. postRequest builds a signed JSON body with product,
 * device, software, account and order number fields, posts it to api/v4/payorderstate and parses
 * the string reply into DefaultResultBean. The datasign field is the MD5 of SignUtils.signParams
 * over every field put before it.
 */
package com.solnero.androidrecorder.network.request.pay

import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.config2.BaseModel
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import app.config.ServerClock
import text.hash.HashUtils
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import io.reactivex.Observable
import app.net.ApiServiceManager
import app.net.SignUtils
import retrofit2.http.Body
import retrofit2.http.POST
import app.error2.RetryPolicy
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.util.OsVersion
import app.util.Logger
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class PayResultRequest : BaseModel() {

    private val tag = "PayResultRequest"

    private fun buildResultRequestBody(orderNum: String): RequestBody {
        return (
            Gson().toJson(LinkedHashMap<String, Any>().apply {
                put("productid","34" )
                put("deviceid", AppSettings.getInstance().uuid)
                put("timestamp", "${ServerClock.instance.currentTime()}")
                put("devicetype","android"  )
                put("deviceos", "android" + OsVersion.getOsVersion())
                put("softname", "录音转文字助手")
                put("softversion", "9.1.3.0")
                put("language", "zh-cn")
                put("account", UserSession.getInstance().userInfo.username)
                put("orderno", orderNum)
                // signature is computed over the parameters before datasign is added
                val signParams = SignUtils.signParams(this)
                put("datasign", HashUtils.md5(signParams))
                // Serialized only for the info log; the returned map is serialized again to make
                // the body.
                Gson().toJson(this).apply {
                    Logger.info(
                        tag,
                        "$this md5 ${HashUtils.md5(signParams)} getMD5:${HashUtils.md5(
                            signParams
                        )}"
                    )
                }
            })
        ).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

/**
 * The body is built once when postRequest is called, so every retry resends the same timestamp and
 * datasign.
 */
fun postRequest(orderNum: String): Observable<DefaultResultBean> {
        return ApiServiceManager.getInstance().retrofit
            .create(PayResultApi::class.java)
            .queryOrderState(buildResultRequestBody(orderNum))
            .map {
                Logger.warning(
                    tag,
                    " apply $it"
                )
                Gson().fromJson(it, DefaultResultBean::class.java)
            }
            .compose(SchedulerTransformers.schedulers())
            .compose(ResponseTransformers.checkResponse())
            .retryWhen(
                RetryPolicy(
                    10,
                    TimeUnit.SECONDS.toMillis(1),
                    tag
                )
            )
    }

private interface PayResultApi {
        @POST("api/v4/payorderstate")
        fun queryOrderState(@Body body: RequestBody): Observable<String>
    }
}
