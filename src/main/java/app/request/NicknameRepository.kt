/*
 * Changes the nickname of the user held in UserSession. The body is signed JSON: device id, server
 * time, a fixed productinfo string, the OS name, usertoken, account and nickname, plus datasign,
 * an MD5 of SignUtils.signParams over those fields. The body is posted through
 * AccountInfoService.changeNickname, and the string reply becomes DefaultResultBean. It is then
 * passed through schedulers() and checkResponse(), with no retry, so a failure reaches the
 * subscriber directly.
 */
package app.request

import app.config.ServerClock
import okhttp3.RequestBody.Companion.toRequestBody
import app.config2.BaseModel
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
import text.hash.HashUtils

class NicknameRepository(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ResponseTransformers
) : BaseModel() {

    private fun buildNicknameBody(bean: UserinfoBean, nickname:String): RequestBody {

        val body = mutableMapOf<String, Any>()
        body["deviceid"] = AppSettings.getInstance().uuid
        body["timestamp"] = ServerClock.getInstance().serviceTime
        body["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        body["deviceos"] = "android"
        body["usertoken"] = bean.usertoken
        body["account"] = bean.username
        body["nickname"] = nickname

        // Signing happens while datasign is still absent, so the signature never covers itself.
        val sign = SignUtils.signParams(body)

        val datasign = HashUtils.getMD5(sign)

        body["datasign"] = datasign

        // The map is serialized after datasign is added so that the JSON carries it; the log below
        // removes usertoken only from its own copy.
        val json = Gson().toJson(body)

        Logger.info(
            "EditUserNickNameReq",
            "${Gson().toJson(body - "usertoken")} md5 ${HashUtils.md5(sign)} getMD5:${HashUtils.getMD5(sign)}"
        )

        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    fun  changeNickname(nickname:String): Observable<DefaultResultBean> {
        // userInfo is read and the body is built when changeNickname is called, not when the
        // Observable is subscribed, so the signed timestamp is the server time at call time.
        val bean = UserSession.getInstance().userInfo
        return accountInfoService.changeNickname(
            buildNicknameBody(bean, nickname )
        ).map {
            Logger.debug("EditUserNickNameReq", "apply $it")
            Gson().fromJson<DefaultResultBean>(it, DefaultResultBean::class.java)
        }.compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.checkResponse())
    }
}
