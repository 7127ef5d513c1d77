package com.solnero.androidrecorder.data.enums

/** Image MIME types the album lists. */
enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"), PNG("image/png"), HEIC("image/heic")
}
