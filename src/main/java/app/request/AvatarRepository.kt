/*
 * Uploads a new profile image for the user held in UserSession. The image file becomes the raw
 * request body, and the account fields go out as HTTP headers. The headers carry datasign, an MD5
 * of SignUtils.signParams over the other header fields. The string reply is parsed with Gson into
 * DefaultResultBean, then passed through the scheduler and response-check transformers.
 */
package app.request

import app.config.ServerClock
import okhttp3.RequestBody.Companion.asRequestBody
import app.config2.BaseModel
import app.error2.RetryWithDelay
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import io.reactivex.Observable
import java.io.File
import text.hash.HashUtils

class AvatarRepository(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ResponseTransformers
) : BaseModel() {

    private fun buildHeadImageBody(bean: UserinfoBean): MutableMap<String, Any> {
        val body = mutableMapOf<String, Any>()
        body["deviceid"] = AppSettings.getInstance().uuid
        body["timestamp"] = ServerClock.getInstance().serviceTime
        body["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB2484E00F9A2B84FCC444"
        body["deviceos"] = "android"
        body["usertoken"] = bean.usertoken
        body["account"] = bean.username

        // The signature is taken before datasign is inserted, so it covers the six fields above
        // but not itself; a field added after this line is sent without being covered.
        val sign = SignUtils.signParams(body)
        val datasign = HashUtils.getMD5(sign)

        body["datasign"] = datasign

        // Subtracting "usertoken" builds a new map for the log only, so the token stays in the
        // returned headers.
        Logger.info(
            "EditHeadImageReq",
            "${Gson().toJson(body - "usertoken")} md5 ${HashUtils.md5(sign)} getMD5:${HashUtils.getMD5(sign)}"
        )

        return body
    }

    fun changeHeadImage(filePath: String): Observable<DefaultResultBean> {

        val bean = UserSession.getInstance().userInfo

        val file = File(filePath)
        val part = file.asRequestBody("application/octet-stream".toMediaType())
        // buildHeadImageBody runs once, when changeHeadImage is called. The retries in
        // RetryWithDelay resend the same headers, timestamp and datasign included, because they
        // resubscribe to the same Retrofit call.
        return accountInfoService.changePhoto(
            buildHeadImageBody(bean),
            part
        )
            .map {
                Logger.debug("EditHeadImageReq", "apply $it")
                Gson().fromJson<DefaultResultBean>(it, DefaultResultBean::class.java)
            }
            .compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.checkResponse())
            .retryWhen(RetryWithDelay(3, 1000, "EditHeadImageReq"))


    }
}
