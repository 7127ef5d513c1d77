/*
 * Adds fixed client, source, version, device and user fields to form-encoded requests and rebuilds
 * them as a form body in sorted key order. Requests without a form body pass through unchanged.
 */
package com.solnero.androidrecorder.network.repository.net

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import app.prefs3.AppSettings
import app.prefs3.UserSession
import java.io.IOException
import java.util.TreeMap

/**
 * 语音合成
 */
class PostText2VoiceInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val requestBody: RequestBody = request.body ?: return chain.proceed(request)

        if (requestBody !is FormBody) {
            return chain.proceed(request)
        }

        val urlParams = TreeMap<String, Any?>()
        val size = requestBody.size

        for (i in 0 until size) {
            urlParams.put(requestBody.name(i), requestBody.value(i))
        }

        // A field named "none" is removed before rebuilding.
        urlParams.takeIf { it.containsKey("none") }?.remove("none")

        // These fixed values overwrite any caller field of the same name.
        urlParams["client"] = "android"
        urlParams["source"] = "34"
        val deviceId = AppSettings.getInstance().uuid
        urlParams["device_id"] = deviceId
        urlParams["soft_version"] = "9.1.3.0"
        // Added whenever user info exists, without the login check PostInterceptor uses.
        UserSession.getInstance().userInfo?.let {
            urlParams["user_id"] = it.uid
        }
        val formBuilder = FormBody.Builder()
        for (key in urlParams.keys) {
            // Null values are skipped, so a null uuid means no device_id is sent.
            urlParams[key]?.toString()?.let {
                formBuilder.add(key, it)
            }
        }
        request = request.newBuilder().post(formBuilder.build()).build()

        return chain.proceed(request)
    }

}
