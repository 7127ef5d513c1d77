/*
 * Identifies WG1 and WG2 from names or path suffixes, mapping anything else, including null or
 * empty paths, to UNKNOWN.
 */
package com.solnero.androidrecorder.data.enums

import java.util.Locale

enum class EnAudioWaveFormat {
    WG1,
    WG2,
    UNKNOWN;

    override fun toString(): String {
        return name.uppercase(Locale.ROOT)
    }

    /**
     * WG1 gives ".WG1", the same dotted form getFormat matches against.
     */
    fun toSuffix(): String {
        return "." + name.uppercase(Locale.ROOT)
    }

    companion object {
        /**
         *
         * @param string String
         * @return EnAudioWaveFormat, UNKNOWN when the name is unknown
         */
        fun toEnum(string: String): EnAudioWaveFormat {
            return try {
                // Case-sensitive, unlike getFormat, so "wg1" returns UNKNOWN.
                EnAudioWaveFormat.valueOf(string)
            } catch (e: Exception) {
                UNKNOWN
            }
        }

        fun getFormat(path: String?): EnAudioWaveFormat {
            if (path.isNullOrEmpty()) {
                return UNKNOWN
            }
            // Compares uppercased, so "a/b.wg2" gives WG2; a bare "WG1" lacks the dot and stays
            // UNKNOWN.
            return if (path.uppercase(Locale.ROOT).endsWith(".${WG1}")) {
                WG1
            } else if (path.uppercase(Locale.ROOT).endsWith(".${WG2}")) {
                WG2
            } else {
                UNKNOWN
            }
        }
    }
}
