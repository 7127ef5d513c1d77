/*
 * Enumerates audio formats whose lowercase names serve as their strings, with a lenient parser
 * that falls back to MP3 on unknown input.
 */
package com.solnero.androidrecorder.data.enums

import java.util.Locale

enum class AudioFormat {
    AAC, MP3,AMR, M4A,WMA,WAV,OGG,FLAC;
    val format: String
        get() {
            return name.lowercase(Locale.ROOT)
        }

    override fun toString(): String {
        return name.lowercase(Locale.ROOT)
    }

    companion object {
        /**
         *
         * @param string String
         * @return AudioFormat, MP3 when the name is unknown
         */
        @JvmStatic
        fun toAudioFormat(string: String): AudioFormat {
            return try {
                // Uppercasing first lets "wav" or "Wav" both resolve to WAV; any unmatched name
                // yields MP3.
                valueOf(string.uppercase(Locale.ROOT))
            } catch (e: Exception) {
                MP3
            }
        }
    }
}
