/*
 * Asks the share service to create a new share task for a local file, sending only its name with
 * the share mode and a lifetime in a signed JSON body. createShareTask builds the body, then
 * returns the createShare call wrapped in scheduling, response checking and retry, emitting the
 * AddTaskBean for the new task.
 */
package app.share4

import app.cloud.ShareApi
import app.config.ServerClock
import app.error2.RetryWithDelay
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import com.google.gson.Gson
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import io.reactivex.Observable
import java.io.File
import text.hash.HashUtils

class ShareUploadTaskCreator(
        private val shareService: ShareApi,
        private val responseTransformerHelper: ResponseTransformers,
        private val schedulingHelper: SchedulerTransformers
) {

    private val TAG = "ShareUploadTaskCreateReq"

    private fun buildCreateRequestBody(
            filename: String,
            sharemode: EnAudioShareMode,
            sharehours: Int
    ): RequestBody {
        val body: MutableMap<String, Any> = HashMap()
        val serviceTime = ServerClock.getInstance().serviceTime
        body["timestamp"] = serviceTime
        body["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        val uuid = AppSettings.getInstance().uuid
        body["deviceid"] = uuid
        // For a logged-in user both account name and token are sent; otherwise neither is.
        if (UserSession.getInstance().isLoggedIn) {
            val userInfo = UserSession.getInstance().userInfo
            val username = userInfo.username!!
            body["account"] = username
            val usertoken = userInfo.usertoken!!
            body["usertoken"] = usertoken
        }
        body["filename"] = filename
        // PRIVATE_SHARE is sent as 1; any other mode as 0.
        if (sharemode === EnAudioShareMode.PRIVATE_SHARE) {
            body["sharemode"] = 1
        } else {
            body["sharemode"] = 0
        }
        body["sharehours"] = sharehours
        // The signature covers every field set above; datasign is appended afterward and is not
        // part of it.
        val sign = SignUtils.signParamsWithKey(
                body,
                "YOUR_SIGN_KEY"
        )
        val datasign = HashUtils.md5(sign)
        body["datasign"] = datasign
        val json = Gson().toJson(body)
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())

    }

    fun createShareTask(
            file: File,
            sharemode: EnAudioShareMode
    ): Observable<AddTaskBean> {
        // Only the file name is sent, not its path or contents, so this request reads nothing from
        // the file itself.
        val filename = file.name
        val requestBody = buildCreateRequestBody(
                filename,
                sharemode,
                168
        )
        // The same body is reused on every retry, so the timestamp stays at the value read when
        // createShareTask was called.
        return shareService.createShare(requestBody)
                .compose(schedulingHelper.schedulers())
                .compose(responseTransformerHelper.checkResponse())
                .retryWhen(
                        RetryWithDelay(3, 500, TAG)
                )
    }
}
