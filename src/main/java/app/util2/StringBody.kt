package app.util2

import hn.c0_2
import hn.x_2

/**
 * Uses the same media-type parsing as createMultipartBody, with string content instead of a file.
 */
fun String.toRequestBody(mediaType: String): c0_2 =
    c0_2.Companion.h(this, x_2.e.b(mediaType))
