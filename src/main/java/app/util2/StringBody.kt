/*
 * Lets a string become an OkHttp request body by parsing its media type from plain text.
 */
package app.util2

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun String.toRequestBody(mediaType: String): RequestBody =
    this.toRequestBody(mediaType.toMediaType())
