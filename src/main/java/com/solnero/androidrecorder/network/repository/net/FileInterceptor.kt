/*
 * OkHttp interceptor that copies the request's query parameters into headers and adds a datasign
 * signature header. Parameters are collected in a TreeMap, so keys are handled in sorted order. A
 * non-empty "none" parameter removes every collected parameter from the URL, so those values
 * remain only as headers. The interceptor adds timestamp when it is missing, always sets deviceid
 * and productinfo, writes each entry as a header, and hashes the sorted pairs plus a salt with
 * MD5.
 */
package com.solnero.androidrecorder.network.repository.net

import app.config.ServerClock
import text.hash.HashUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.TreeMap
import app.prefs3.AppSettings

class FileInterceptor : Interceptor {
    companion object {
        const val TAG = "FileInterceptor"
    }


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var url = request.url
        val names = url.queryParameterNames
        val builder = request.headers.newBuilder()
        // Sorted keys give the signature string a fixed order no matter how the URL listed its
        // parameters.
        val paramHashMap = TreeMap<String, Any?>()
        for (name in names) {
            val paramItem = url.queryParameter(name)
            // Names without a value, such as "?flag", return null and are left out of both the
            // headers and the signature.
            if (paramItem != null) {
                paramHashMap[name] = paramItem
            }
        }
        val hasNoneValue = paramHashMap["none"]
        // A "none" parameter with an empty value does not trigger URL stripping.
        val hasNone = (hasNoneValue?.toString() ?: "").isNotEmpty()
        //  如果包	含none
        if (hasNone) {
            // Every parameter is removed from the URL, including "none" itself.
            for (key in paramHashMap.keys) {
                val builder1 = url.newBuilder()
                builder1.removeAllQueryParameters(key)
                url = builder1.build()
            }
            // "none" is then dropped, so it is neither sent as a header nor signed.
            paramHashMap.remove("none")
        }
        if (!paramHashMap.containsKey("timestamp")) {
            paramHashMap["timestamp"] = ServerClock.getInstance().serviceTime
        }
        paramHashMap["deviceid"] =AppSettings.getInstance().uuid
        paramHashMap["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        val strBodyAppend = StringBuilder()

        for (key in paramHashMap.keys) {
            // For a=1 and b=2 this builds "&a=1&b=2"; the leading "&" is removed at the end.
            strBodyAppend.append("&").append(key).append("=").append(paramHashMap[key])
            // removeAll prevents duplicate headers if the request already had one with this name.
            builder.removeAll(key)
            builder.addUnsafeNonAscii(key, paramHashMap[key].toString())
        }
        // The map always holds at least deviceid and productinfo, so the builder is never empty
        // when its first character is removed.
        strBodyAppend.deleteCharAt(0).append("YOUR_SIGN_SALT")
        val md5 = HashUtils.md5(strBodyAppend.toString())
        // set replaces any existing datasign header.
        builder.set("datasign", md5)
        val newRequest = request.newBuilder()
            .url(url)
            .headers(builder.build())
            .build()
        return chain.proceed(newRequest)
    }
}
