/*
 * Builds a signed JSON body from the device id, server time, and the session user's token and
 * account name. It posts the body, parses the string reply into UserBaseInfoBean with Gson, and
 * then applies the response check and the scheduler transformers.
 */
package app.request

import app.config.ServerClock
import app.config2.BaseModel
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.user.UserBaseInfoBean
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import text.hash.HashUtils

/** Reads the signed-in user's basic info (gender, birthday) from api/v4/membasicinfo. */
class UserBaseInfoReq(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ResponseTransformers
) : BaseModel() {

    fun getUserBaseInfo(): Observable<UserBaseInfoBean> {
        val bean = UserSession.getInstance().userInfo
        // The map is mutable so that the signature can be added after the other fields have been
        // signed.
        val body = mutableMapOf<String, Any>()
        body["deviceid"] = AppSettings.getInstance().uuid
        body["timestamp"] = ServerClock.getInstance().serviceTime
        body["deviceos"] = "android"
        body["usertoken"] = bean.usertoken
        body["account"] = bean.username
        // Set last, so signParams covers only the five fields above and never the signature
        // itself.
        body["datasign"] = HashUtils.getMD5(SignUtils.signParams(body))
        // The reply arrives as a raw string and is parsed here. checkResponse runs on the parsed
        // bean before schedulers moves the work to other threads.
        return accountInfoService.getMemberBasicInfo(
            Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType())
        ).map { Gson().fromJson(it, UserBaseInfoBean::class.java) }
            .compose(responseTransformerHelper.checkResponse())
            .compose(schedulingHelper.schedulers())
    }
}
