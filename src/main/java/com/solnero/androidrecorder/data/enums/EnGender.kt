package com.solnero.androidrecorder.data.enums

/** User gender with its server value. */
enum class EnGender(private val value: Int) {
    NULL(0), MAN(1), WOMAN(2);

    fun value(): Int = value

    companion object {
        /** The gender with this server value; NULL for any other value. */
        @JvmStatic
        fun toEnum(value: Int): EnGender = values().firstOrNull { it.value == value } ?: NULL
    }
}
