/*
 * Gson adapter that reads any JSON value into plain Kotlin values. Arrays become mutable lists and
 * objects become TreeMaps with sorted keys. Numbers become a Long when whole and a Double
 * otherwise, and strings, booleans and null map directly. read calls itself for each nested
 * element, so arbitrarily deep structures are converted; write produces no output.
 */
package com.solnero.androidrecorder.network.repository.net

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.TreeMap

class GsonTypeAdapter : TypeAdapter<Any?>() {


    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Any? {
        return when (`in`.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list = mutableListOf<Any?>()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    // Each element is read recursively, so nested arrays and objects are converted
                    // as well.
                    list.add(read(`in`))
                }
                `in`.endArray()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map = TreeMap<String, Any?>()
                `in`.beginObject()
                while (`in`.hasNext()) {
                    // A repeated key overwrites the earlier value because the TreeMap keeps one
                    // entry per name.
                    map[`in`.nextName()] = read(`in`)
                }
                `in`.endObject()
                map
            }
            JsonToken.STRING -> `in`.nextString()
            JsonToken.NUMBER -> {
                // Every number is first read as a Double. 3.0 becomes 3L and 3.5 stays 3.5. Values
                // above Long.MAX_VALUE stay Double, because toLong would clamp them. Integers
                // beyond a Double's exact range lose precision before this check is made.
                val dbNum = `in`.nextDouble()
                // 数字超过long的最大值，返回浮点类型
                if (dbNum > Long.MAX_VALUE) {
                    dbNum
                } else dbNum.toLong().takeIf { dbNum == it.toDouble() }?: dbNum
                // 判断数字是否为整数值

            }
            JsonToken.BOOLEAN -> `in`.nextBoolean()
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }

            else -> {
                // Tokens such as END_ARRAY, NAME or END_DOCUMENT are not valid at a value
                // position, so reading stops with an exception.
                throw IllegalStateException()
            }
        }

    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Any?) {/*no-op*/ }

}
