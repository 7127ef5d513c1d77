package com.solnero.androidrecorder.data.enums

/** Speech recognition engine of a file; stored by name in DbFileInfoBean. */
enum class EnRecognizeEngine {
    Ali, Duiai;

    companion object {
        /** The engine with this name; Ali when the name is null (never set) or unknown. */
        @JvmStatic
        fun toEnum(name: String?): EnRecognizeEngine {
            return values().firstOrNull { it.name == name } ?: Ali
        }
    }
}
