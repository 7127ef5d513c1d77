/*
 * Builds an OkHttp request body for uploading a file, and uses a progress-reporting body only when
 * a listener is passed.
 */
package app.util2

import app.image4.ProgressRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

fun File.createMultipartBody(
    mediaType: String = "multipart/form-data",
    progressListener: ((Int) -> Unit)? = null
): RequestBody {
    // The same media type string, multipart/form-data by default, is handed to both branches.
    return if (progressListener != null) {
        ProgressRequestBody(this, mediaType, progressListener)
    } else {
        this.asRequestBody(mediaType.toMediaType())
    }
}
