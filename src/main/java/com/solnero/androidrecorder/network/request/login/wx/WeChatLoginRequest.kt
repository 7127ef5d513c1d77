/*
 * Builds and sends a signed WeChat login request, and can show a progress dialog while it runs.
 * postRequest builds a JSON body from the device id, the server time, fixed client fields and the
 * given code. It adds an MD5 datasign over the signed parameters, posts the body to
 * api/v4/loginappwechat and parses the string reply into LoginResultBean. showProgress and
 * dismissProgress share the progressDialog field but do not depend on the request, so the caller
 * must pair them around it.
 */
package com.solnero.androidrecorder.network.request.login.wx

import android.app.Activity
import app.prefs3.AppSettings
import app.config2.BaseModel
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.view.progressbar.ProgressDialogC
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
import ui.ActivityUtils
import ui.DialogUtils
import app.util.DeviceInfo
import app.util.Logger

class WeChatLoginRequest : BaseModel() {

    private val tag = "HdWeChatLoginReq"
    /**
     * Set by showProgress and replaced on each call, so dismissProgress acts only on the dialog
     * that was stored most recently.
     */
    private var progressDialog: ProgressDialogC? = null

    /**
     * The map is a HashMap, so key order in the JSON is not fixed. The timestamp is put exactly as
     * ServerClock returns it and is not converted to a string.
     */
    private fun buildLoginRequestBody(wechatCode: String): RequestBody {
        val serviceTime = ServerClock.instance.currentTime()
        return (
            HashMap<String, Any>()
                .apply {
                    put("deviceid", AppSettings.getInstance().uuid)
                    put("timestamp", serviceTime)
                    put(
                        "productinfo",
                        "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
                    )
                    put(
                        "deviceos",
                        "android" + DeviceInfo.getAndroidVersion()
                    )

                    put("wechatcode", wechatCode)

                    put("clienttype", "0")
                    put("showvip", "1")
                }
                .run {
                    // signature is computed over the parameters before datasign is added
                    val md5Json =
                        SignUtils.signParams(this)
                    // This put must follow every other put, because a field added later would fall
                    // outside the signature.
                    put("datasign", HashUtils.md5(md5Json))

                    // The map, now including datasign, is serialized once and becomes the request
                    // body. Only its keys are logged.
                    Gson().toJson(this).apply {
                        Logger.info(
                            tag,
                            "login body keys: $keys"
                        )
                        Logger.verbose(
                            tag,
                            "login body keys: $keys"
                        )
                    }
                }
        ).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    fun dismissProgress() {
        Logger.debug(
            tag,
            " dismissProgressDialog"
        )
        DialogUtils.dismiss(progressDialog)
    }

    /**
     * The parameter is sent as the wechatcode field. The body, including its timestamp and
     * datasign, is built once when this method is called, so any resubscription resends the same
     * body.
     */
    fun postRequest(openid: String): Observable<LoginResultBean> {
        return ApiServiceManager.getInstance().getRetrofit()
            .create(WeChatLoginApi::class.java)
            .postLogin(buildLoginRequestBody(openid))
            .map {
                Logger.debug(
                    tag,
                    "apply $it"
                )
                // Parsing happens before checkResponse is composed, so the check works on the
                // parsed LoginResultBean and not on the raw string.
                Gson().fromJson(it, LoginResultBean::class.java)
            }
            .compose(ResponseTransformers.checkResponse())
            .compose(SchedulerTransformers.schedulersWithRetry())
    }

    fun showProgress(activity: Activity) {
        // When the activity is not alive, the method returns without creating a dialog and leaves
        // progressDialog unchanged.
        if (!ActivityUtils.isAlive(activity)) {
            return
        }
        Logger.debug(
            tag,
            " showProgress"
        )
        progressDialog = ProgressDialogC(activity)
        progressDialog?.setContent(R.string.iflytek_loadingText)
        progressDialog?.setProgressVisible(false)
        progressDialog?.show()
    }

/**
 * The reply is declared as a raw String, and postRequest parses it with Gson.
 */
private interface WeChatLoginApi {
    @POST("api/v4/loginappwechat")
    fun postLogin(@Body body: RequestBody):
            Observable<String>
    }
}
