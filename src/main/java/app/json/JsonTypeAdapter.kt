/*
 * Reads arbitrary JSON into plain Kotlin values, recursing for nested values. Arrays become
 * mutable lists, objects become HashMaps, and scalars become String, number, Boolean or null.
 */
package app.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class JsonTypeAdapter : TypeAdapter<Any?>() {
    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Any?) {
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_ARRAY -> mutableListOf<Any?>().also { list ->
            reader.beginArray(); while (reader.hasNext()) list.add(read(reader)); reader.endArray()
        }
        JsonToken.BEGIN_OBJECT -> HashMap<String, Any?>().also { map ->
            reader.beginObject(); while (reader.hasNext()) map[reader.nextName()] = read(reader); reader.endObject()
        }
        JsonToken.STRING -> reader.nextString()
        // Integers become Int when they fit, otherwise Long
        JsonToken.NUMBER -> reader.nextString().let { if ("." in it || "e" in it || "E" in it) it.toDouble() else if (it.toLong() in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong()) it.toInt() else it.toLong() }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        // nextNull must consume the token before null is returned, or the next read would see the
        // same NULL token.
        JsonToken.NULL -> reader.nextNull().let { null }
        else -> throw IllegalStateException()
    }
}
