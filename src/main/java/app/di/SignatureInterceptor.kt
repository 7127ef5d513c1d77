/*
 * Rewrites JSON request bodies bound for /api/v4 paths before they are sent. The body is read into
 * a map with a Gson instance that has a custom adapter for HashMap<String, Any>. When the map has
 * a productinfo key, productinfo is set to a fixed value and any timestamp is replaced with
 * ServerClock time. Then any old datasign is dropped, a new MD5 datasign is computed over the
 * signed parameters, and the request is rebuilt with the new body. Every other request goes on
 * unchanged.
 */
package app.di

import app.config.ServerClock
import app.json.JsonTypeAdapter
import app.net.SignUtils
import app.util.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import text.hash.HashUtils
import java.nio.charset.Charset
import java.util.HashMap

class SignatureInterceptor : Interceptor {

    companion object {
        /**
         * The adapter is registered for the same HashMap<String, Any> type that HashMapTypeToken
         * yields, so fromJson and toJson both go through it.
         */
        private val GSON: Gson = GsonBuilder()
            .registerTypeAdapter(
                object : TypeToken<HashMap<String, Any>>() {}.type,
                JsonTypeAdapter()
            ).create()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val url: String = request.url.encodedPath
        val originBody = request.body
        originBody?.let {
            val buffer = Buffer()
            // Copies the body into a buffer so it can be read as text. The request itself is left
            // alone unless it is rebuilt below.
            originBody.writeTo(buffer)
            var charset = Charset.forName("UTF-8")
            // Uses the charset from the content type when one is declared, else UTF-8.
            originBody.contentType()?.let { charset = it.charset(charset) }
            val bodyString = buffer.readString(charset)
            try {
                val map: HashMap<String, Any> =
                    GSON.fromJson(bodyString, HashMapTypeToken().type)
                // Re-sign /api/v4 bodies: fixed product info, server timestamp and a fresh datasign.
                if (url.contains("/api/v4")) {
                    // The map must be non-empty and hold productinfo, or the request is left as it
                    // was.
                    if (map.size > 0) {
                        if (map.containsKey("productinfo")) {
                            val private_key: String = "PRODUCT_INFO_PLACEHOLDER"
                            map["productinfo"] = private_key
                            if (map.containsKey("timestamp")) {
                                val serverTimestamp: Long = ServerClock.getInstance().serviceTime
                                map["timestamp"] = serverTimestamp
                            }
                            if (map.containsKey("datasign")) {
                                // The old signature is removed first so it is not fed into the new
                                // one. productinfo and timestamp are set before signing so the
                                // signature covers their new values.
                                map.remove("datasign")
                            }
                            val newSts: String = HashUtils.getMD5(SignUtils.signParams(map))
                            map["datasign"] = newSts
                            val newBodyString = GSON.toJson(map)
                            val newRequestBody = newBodyString.toRequestBody(
                                contentType = "application/json; charset=utf-8".toMediaType()
                            )
                            // post() replaces the body and also sets the method to POST.
                            request = request.newBuilder().post(
                                newRequestBody
                            ).build()
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.i("PostInterceptor", "拦截设置异常：" + e.message)
                // Any failure while parsing or signing, such as a body that is not a JSON object,
                // sends the original request unchanged.
                return chain.proceed(chain.request())
            }
        }
        return chain.proceed(request)
    }

    /**
     * Gives the HashMap<String, Any> type to Gson.fromJson.
     */
    class HashMapTypeToken : TypeToken<HashMap<String, Any>>()
}
