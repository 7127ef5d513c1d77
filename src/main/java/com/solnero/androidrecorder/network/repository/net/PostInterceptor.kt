/*
 * Intercepts form-encoded requests and replaces their body with a signed JSON object. Fields are
 * gathered in sorted order, then session, time and device fields are added or dropped. An MD5
 * "datasign" is computed over the joined key=value string plus a fixed suffix. Requests whose body
 * is missing or not a form are passed on untouched. The only state is a lazily built Gson.
 */
package com.solnero.androidrecorder.network.repository.net

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.config.ServerClock
import text.hash.HashUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.prefs3.AppSettings
import app.prefs3.UserSession
import java.io.IOException
import java.util.TreeMap

class PostInterceptor : Interceptor {

    private val mGson: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        when (val requestBody = request.body) {
            is FormBody -> {

                // TreeMap keeps the keys sorted, so the signed string is always in key order, e.g.
                // "classifyid=3&deviceid=D&productinfo=P&timestamp=T". A repeated form name keeps
                // only its last value.
                val urlParams = TreeMap<String, Any?>()
                val size = requestBody.size

                for (i in 0 until size) {
                    urlParams.put(requestBody.name(i), requestBody.value(i))
                }

                // A field named "none" never reaches the server or the signature.
                urlParams.takeIf { it.containsKey("none") }?.remove("none")

                // The caller's usertoken value is only a marker: it is replaced by the session
                // token when logged in with a non-empty token, and otherwise removed entirely.
                if (urlParams.containsKey("usertoken")) {
                    if (UserSession.getInstance().isLoggedIn) {
                        val userToken: String? = UserSession.getInstance().userInfo?.usertoken
                        if (!TextUtils.isEmpty(userToken)) {
                            urlParams["usertoken"] = userToken!!
                        } else {
                            urlParams.remove("usertoken")
                        }
                    } else {
                        urlParams.remove("usertoken")
                    }
                }

                //classifyid 为空时，直接将其删除
                var classifyIdUsed = false
                // An empty classifyid is kept out of the signature, then put back as ""
                // afterwards, e.g. classifyid="" and isorder="0" sign
                // "deviceid=…&isorder=0&productinfo=…&timestamp=…" but the body still carries
                // "classifyid":"".
                if (urlParams.containsKey("classifyid") &&
                    TextUtils.isEmpty(urlParams["classifyid"] as String)
                ) {
                    urlParams.remove("classifyid")
                    classifyIdUsed = true
                }

                //如果该参数没有，则为其增加
                if (!urlParams.containsKey("timestamp")) {
                    val serviceTime = ServerClock.getInstance().serviceTime
                    urlParams["timestamp"] = serviceTime
                }
                // These two always overwrite any caller-sent value of the same name.
                urlParams["deviceid"] = AppSettings.getInstance().uuid
                urlParams["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"

                //增加datasign字段
                val stringBuilder = StringBuilder()
                for (key in urlParams.keys) {
                    stringBuilder.append("&")
                        .append(key)
                        .append("=")
                        .append(urlParams[key])
                }
                // Drops the leading '&'; the map always holds deviceid and productinfo by now, so
                // index 0 exists.
                stringBuilder.deleteCharAt(0)
                val params = stringBuilder.append("YOUR_DATASIGN_SALT")
                    .toString()
                // datasign is added only after the string is built, so it never signs itself.
                urlParams["datasign"] = HashUtils.md5(params)

                //恢复之前移除的classifyid字段
                if (classifyIdUsed) {
                    urlParams["classifyid"] = ""
                }

                //重新编辑请求体，修改请求体的编码方式，其它保持不变
                val newBody = mGson.toJson(urlParams)

                // post() swaps in the JSON body and content type while keeping URL and headers.
                request = request.newBuilder()
                    .post(newBody.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()

            }
        }

        return chain.proceed(request)
    }
}
