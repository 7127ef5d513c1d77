/*
 * Creates a payment order. postRequest first checks that the session passed to the constructor is
 * logged in. It then builds a signed JSON body with device, software, account and order fields,
 * posts it to api/v4/payapporder and parses the string reply into PayBean. The LinkedHashMap keeps
 * insertion order, and datasign is the MD5 of SignUtils.signParams over every field put before it.
 */
package com.solnero.androidrecorder.network.request.pay

import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.config2.BaseModel
import com.google.gson.Gson
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.network.beans.pay.PayBean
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
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.util.OsVersion
import app.util.Logger

class PayRequest(private val profileUserInfo: UserSession) : BaseModel() {

    private val tag = "PayRequest"

    private fun buildPayRequestBody(
        key: EnPayMethodKey, orderPackInfo: String
    ): RequestBody {
        return (
            Gson().toJson(LinkedHashMap<String, Any>().apply {
                put("deviceid", AppSettings.getInstance().uuid)
                put("devicetype", "android")
                put("deviceos", "android" + OsVersion.getOsVersion())
                put("softname", "录音转文字助手")
                put("softversion", "9.1.3.0")
                put("language", "zh-cn")
                put("timestamp", "${ServerClock.instance.currentTime()}")
                // The account comes from UserSession.getInstance() and is left out when there is
                // no userInfo. The constructor's session is used only for the login check.
                UserSession.getInstance().userInfo?.let { userinfoBean -> put("account", userinfoBean.username) }
                put("orderpackinfo", orderPackInfo)
                put("paymethod", key.value)
                put("sellerversion", 2)
                put("ordertype", 1)
                // signature is computed over the parameters before datasign is added
                val md5Json = SignUtils.signParams(this)
                put("datasign", HashUtils.md5(md5Json))
                // This serialization exists only for the debug log, which shows the full body
                // including datasign. The request body comes from the outer toJson of the map that
                // apply returns.
                Gson().toJson(this).apply {
                    Logger.debug(
                        tag,
                        "$this md5 ${
                            HashUtils.md5(
                                md5Json
                            )
                        } getMD5:${HashUtils.md5(md5Json)}"
                    )
                }
            })
        ).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

fun postRequest(payMethod: EnPayMethodKey, orderPackInfo: String): Observable<PayBean> {
        // The check throws synchronously from postRequest, before any Observable exists, so the
        // caller gets an exception rather than an error emission.
        if (!profileUserInfo.isLoggedIn()) {
            throw RuntimeException("\u672a\u767b\u5f55\u5374\u8bf7\u6c42\u4e86\u652f\u4ed8")
        }
        return ApiServiceManager.getInstance().retrofit.create(PayApi::class.java)
            .createOrder(buildPayRequestBody(payMethod, orderPackInfo))
            .map {
                Logger.debug(tag, "apply $it")
                Gson().fromJson(it, PayBean::class.java)
            }
            .compose(SchedulerTransformers.schedulersWithRetry())
            .compose(ResponseTransformers.checkResponse())
    }

private interface PayApi {
    @POST("api/v4/payapporder")
    fun createOrder(@Body body: RequestBody):
            Observable<String>
    }
}
