/*
 * Builds the keep-longer request as a map, signs it with a keyed MD5, and posts it as JSON through
 * ShareService, returning the server's reply from a suspend call.
 */
package app.cloud

import app.config.ServerClock
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.UserSession
import com.google.gson.Gson
import com.solnero.androidrecorder.data.items.ShareConfig
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import remote.ShareService
import text.hash.HashUtils

/** Cloud-file calls made from coroutines; the body is signed like the other cloud requests. */
class CloudRepository(private val service: ShareService) {

    /** Keeps an uploaded file for another keep period, counted from now. */
    suspend fun requestCloudSaveExpireTime(filetag: String): BaseResponse {
        val map: MutableMap<String, Any> = HashMap()
        // One server-clock reading, in seconds, serves both as the timestamp and as the base of
        // the new expiry.
        val now = ServerClock.getInstance().currentTime
        map["timestamp"] = now
        map["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        map["machineid"] = AppSettings.getInstance().uuid
        map["filetag"] = filetag
        // With now = 1000, the expiry is 1000 plus SHARE_KEEP_SECOND.
        map["expiretime"] = now + ShareConfig.SHARE_KEEP_SECOND
        // When signed out, no usertoken is sent or signed.
        if (UserSession.getInstance().isLoggedIn) {
            map["usertoken"] = UserSession.getInstance().userInfo.usertoken!!
        }
        // The sign is computed before it is put in, so it covers every other field of the map.
        map["sign"] = HashUtils.md5(SignUtils.signParamsWithKey(map, "YOUR_SIGN_KEY"))
        return service.changeExpireTime(Gson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType()))
    }
}
