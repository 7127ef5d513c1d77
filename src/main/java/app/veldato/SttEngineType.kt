/*
 * Enumerates engine types and turns a stored name back into one, defaulting to A.
 */
package app.veldato

/**
 * B:标贝
 */
enum class SttEngineType {
    A, B, C, UnKnown;

    companion object {
        /**
         * Null, empty and unrecognized strings all map to A, so parsing stored data never throws.
         */
        fun parse(value: String?): SttEngineType {
            if (value.isNullOrEmpty()) return A
            return when (value) {
                "A" -> A
                "B" -> B
                "C" -> C
                "UnKnown" -> UnKnown
                else -> A
            }
        }
    }
}
