package com.solnero.androidrecorder.data.enums

/** Real-time speech translation service. */
enum class EnTranslateServer {
    ALIBABA, MICROSOFT
}
