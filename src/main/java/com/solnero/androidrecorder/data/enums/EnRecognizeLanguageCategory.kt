package com.solnero.androidrecorder.data.enums

/** Tabs of the recognition language list. */
enum class EnRecognizeLanguageCategory {
    COMMON_LANGUAGE, CHINESE_LANGUAGE, FOREIGN_LANGUAGE
}
