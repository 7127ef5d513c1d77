package app.util2

import app.image4.ProgressRequestBody
import hn.c0_2
import hn.x_2
import java.io.File

fun File.createMultipartBody(
    mediaType: String = "multipart/form-data",
    progressListener: ((Int) -> Unit)? = null
): c0_2 {
    // Only a non-null listener selects ProgressRequestBody, which receives it.
    return if (progressListener != null) {
        ProgressRequestBody(this, mediaType, progressListener)
    } else {
        c0_2.Companion.g(this, x_2.e.b(mediaType))
    }
}
