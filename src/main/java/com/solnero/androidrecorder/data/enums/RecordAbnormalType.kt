package com.solnero.androidrecorder.data.enums

/** Why a recording stopped abnormally. */
enum class RecordAbnormalType {
    DEFAULT
}
