/*
 * Converts one value for use in a map: Long, String, Int and Boolean are returned unchanged, Float
 * and Double are cut to Int, and any other value becomes a JSON string. The JSON comes from a
 * lazily built Gson that uses GsonTypeAdapter for TreeMap<String, Any>.
 */
package com.solnero.androidrecorder.network.repository.net

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.TreeMap

object ConvertObjectToMap {


    /**
     * Built on first use. The adapter is registered only for the exact TreeMap<String, Any> type.
     */
    private val gson: Gson by lazy {
        val type = object : TypeToken<TreeMap<String, Any>>() {}.type
        GsonBuilder().registerTypeAdapter(type, GsonTypeAdapter()).create()
    }

    private fun toJson(data: Any?): Any? {
        var data = data
        val isString = data is String
        Log.d("TAG", "toJson() called with: data = $data-----$isString")
        if (data is Long || isString || data is Int || data is Boolean) {
        } else if (data is Float) {
            // toInt truncates toward zero, so 2.9f becomes 2 and -2.9f becomes -2.
            data = data.toInt()
        } else if (data is Double) {
            data = data.toInt()
        } else {
            data = gson.toJson(data)
        }
        return data
    }


}
