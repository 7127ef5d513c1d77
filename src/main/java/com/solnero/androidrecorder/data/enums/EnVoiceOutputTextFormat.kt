/*
 * Output text formats with two lookups: getFormat reads a file name's extension, toEnum reads a
 * constant name, and both default to TXT.
 */
package com.solnero.androidrecorder.data.enums

/**
 * @description 录音转文字，输出文件的格式，定义的格式
 */
enum class EnVoiceOutputTextFormat {
    TXT,
    SRT,
    TEXT;

    companion object {
        fun getFormat(string: String): EnVoiceOutputTextFormat {
            // Lowercasing first lets "Notes.SRT" match ".srt" and return SRT.
            val s = string.lowercase()
            return if (s.endsWith(".txt")) {
                TXT
            } else if (s.endsWith(".srt")) {
                SRT
            } else if (s.endsWith(".text")) {
                TEXT
            } else {
                TXT
            }

        }

        //如果不能正常解析，默认TXT
        fun toEnum(string: String): EnVoiceOutputTextFormat {
            return try {
                // valueOf is case sensitive, so "srt" fails and gives TXT even though toString
                // returns "srt".
                valueOf(string)
            } catch (e: Exception) {
                TXT
            }
        }
    }

    override fun toString(): String {
        return name.lowercase()
    }
}
