package com.solnero.androidrecorder.data.enums

/** infotitle of a user base-info change. */
enum class EnBaseInfoTitle {
    gender, birthday;

    fun value(): String = name
}
