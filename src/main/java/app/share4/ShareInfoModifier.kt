/*
 * Sends a signed request that changes an existing share's mode and lifetime. A private share is
 * identified by its share tag and a public one by its share URL. Each public method builds a JSON
 * body, signs it, and returns the modifyShare call wrapped in scheduling, response checking and
 * retry. The two builders differ only in the bean they read and the key they fill.
 */
package app.share4

import app.cloud.ShareApi
import app.config.ServerClock
import app.error.ServerException
import app.error2.RetryWithDelay
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import com.google.gson.Gson
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.network.beans.share.ModifyShareInfoResult
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import io.reactivex.Observable
import text.hash.HashUtils

class ShareInfoModifier(
        private val shareService: ShareApi,
        private val responseTransformerHelper: ResponseTransformers,
        private val schedulingHelper: SchedulerTransformers
) {

    private val tag = "ModifyShareInfoReq"

    private fun buildPrivateRequestBody(
            privateShareBean: PrivateShareBean,
            sharemode: EnAudioShareMode,
            sharehours: Int
    ): RequestBody {
        val body: MutableMap<String, Any> = HashMap()
        val serviceTime = ServerClock.getInstance().serviceTime
        body["timestamp"] = serviceTime
        body["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        val uuid = AppSettings.getInstance().uuid
        body["deviceid"] = uuid
        // The token is added only for a logged-in user; guest requests carry just timestamp,
        // product info and device id.
        if (UserSession.getInstance().isLoggedIn) {
            val usertoken = UserSession.getInstance().userInfo.usertoken!!
            body["usertoken"] = usertoken
        }
        // Thrown while the body is built, so modifyPrivateShare throws to its caller before any
        // Observable exists rather than emitting an error.
        if (privateShareBean.isDataEmpty()) {
            throw ServerException("错误的参数 sharetag or shareurl", 13036)
        }
        val shareTag = privateShareBean.shareTag!!
        body["sharetag"] = shareTag
        // PRIVATE_SHARE maps to 1; every other mode, including PUBLIC_SHARE, maps to 0.
        if (sharemode === EnAudioShareMode.PRIVATE_SHARE) {
            body["sharemode"] = 1
        } else {
            body["sharemode"] = 0
        }
        body["sharehours"] = sharehours
        // Every field must be in the map before signing. datasign is added after the signature, so
        // it is not itself part of the signed data.
        val sign = SignUtils.signParamsWithKey(
                body,
                "YOUR_SIGN_KEY"
        )
        val datasign = HashUtils.md5(sign)
        body["datasign"] = datasign
        // Gson serializes the map with the key names above as the JSON keys.
        val json = Gson().toJson(body)
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun buildPublicRequestBody(
            publicShareBean: PublicShareBean,
            sharemode: EnAudioShareMode,
            sharehours: Int
    ): RequestBody {
        val body: MutableMap<String, Any> = HashMap()
        val serviceTime = ServerClock.getInstance().serviceTime
        body["timestamp"] = serviceTime
        body["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        val uuid = AppSettings.getInstance().uuid
        body["deviceid"] = uuid
        if (UserSession.getInstance().isLoggedIn) {
            val usertoken = UserSession.getInstance().userInfo.usertoken!!
            body["usertoken"] = usertoken
        }
        if (publicShareBean.isDataEmpty()) {
            throw ServerException("错误的参数 sharetag or shareurl", 13036)
        }
        // Public shares are identified by shareurl instead of the sharetag used in the private
        // body.
        val shareTag = publicShareBean.shareurl!!
        body["shareurl"] = shareTag
        if (sharemode === EnAudioShareMode.PRIVATE_SHARE) {
            body["sharemode"] = 1
        } else {
            body["sharemode"] = 0
        }
        body["sharehours"] = sharehours
        val sign = SignUtils.signParamsWithKey(
                body,
                "YOUR_SIGN_KEY"
        )
        val datasign = HashUtils.md5(sign)
        body["datasign"] = datasign
        val json = Gson().toJson(body)
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    fun modifyPrivateShare(
            privateShareBean: PrivateShareBean,
            sharemode: EnAudioShareMode
    ): Observable<ModifyShareInfoResult> {
        // The body is built eagerly, so its timestamp and signature are fixed at call time and
        // every retry below reuses this same requestBody.
        val requestBody = buildPrivateRequestBody(
                privateShareBean,
                sharemode,
                168
        )
        // retryWhen sits after checkResponse, so any error emitted by that check also passes
        // through the retry handler.
        return shareService.modifyShare(requestBody)
                .compose(schedulingHelper.schedulers())
                .compose(responseTransformerHelper.checkResponse())
                .retryWhen(
                        RetryWithDelay(3, 500, tag)
                )
    }

    fun modifyPublicShare(
            publicShareBean: PublicShareBean,
            sharemode: EnAudioShareMode
    ): Observable<ModifyShareInfoResult> {
        val requestBody = buildPublicRequestBody(
                publicShareBean,
                sharemode,
                168
        )
        // Same pipeline as the private path; only the body differs.
        return shareService.modifyShare(requestBody)
                .compose(schedulingHelper.schedulers())
                .compose(responseTransformerHelper.checkResponse())
                .retryWhen(
                        RetryWithDelay(3, 500, tag)
                )
    }
}
