/*
 * Edits one basic-profile field for the user in UserSession. editBaseInfo turns the
 * EnBaseInfoTitle into its value() string and builds signed JSON with infotitle and infovalue.
 * Unlike the nickname body, there is no account field: the signature covers device id, server
 * time, productinfo, OS, usertoken, infotitle and infovalue. The request goes through
 * AccountInfoService.editUserBaseInfo, and the reply is parsed into DefaultResultBean.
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
import com.solnero.androidrecorder.data.enums.EnBaseInfoTitle
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import io.reactivex.Observable
import text.hash.HashUtils

class UserBaseInfoRepository(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ResponseTransformers
) : BaseModel() {

    private fun buildBaseInfoBody(bean: UserinfoBean, infotitle:String, infovalue:String): RequestBody {

        val body = mutableMapOf<String, Any>()
        body["deviceid"] = AppSettings.getInstance().uuid
        body["timestamp"] = ServerClock.getInstance().serviceTime
        body["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        body["deviceos"] = "android"
        body["usertoken"] = bean.usertoken
        body["infotitle"] = infotitle
        body["infovalue"] = infovalue

        // datasign is computed from the seven fields already in the map and added afterwards, so
        // it is not part of its own input.
        val sign = SignUtils.signParams(body)

        val datasign = HashUtils.getMD5(sign)

        body["datasign"] = datasign

        // Serialized after datasign is inserted so the posted JSON includes it; the log line uses
        // a copy without usertoken.
        val json = Gson().toJson(body)

        Logger.info(
            "EditUserBaseInfoReq",
            "${Gson().toJson(body - "usertoken")} md5 ${HashUtils.md5(sign)} getMD5:${HashUtils.getMD5(sign)}"
        )

        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    fun  editBaseInfo(infotitle:EnBaseInfoTitle, infovalue:String): Observable<DefaultResultBean> {
        val bean = UserSession.getInstance().userInfo
        // Here checkResponse() is composed before schedulers(), the reverse of the order in
        // NicknameRepository and AvatarRepository; there is no retry, so errors reach the
        // subscriber as they are.
        return accountInfoService.editUserBaseInfo(
            buildBaseInfoBody(bean, infotitle.value(), infovalue )
        ).map {
            Logger.debug("EditUserBaseInfoReq", "apply $it")
            Gson().fromJson<DefaultResultBean>(it, DefaultResultBean::class.java)
        }.compose(responseTransformerHelper.checkResponse())
            .compose(schedulingHelper.schedulers())
    }
}
