/*
 * Provides an OkHttp request body that streams a file to the sink and reports upload progress as a
 * whole percentage through a callback. contentType parses the given string. writeTo copies the
 * file in 2048-byte reads and calls the listener only when the percentage changes.
 */
package app.image4

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val progressListener: (Int) -> Unit
) : RequestBody() {
    override fun contentType(): MediaType? {
        // An unparsable type string gives null.
        return contentType.toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val length: Long = file.length()
        // An empty file reports 100 at once, which also avoids dividing by zero below.
        if (length == 0L) {
            progressListener(100)
            return
        }
        var progress = 0
        var read: Int
        var uploadSize = 0L
        val buffer = ByteArray(2048)
        val fis = FileInputStream(file)
        fis.use {
            while (fis.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                uploadSize += read.toLong()
                // Example: for a 5000-byte file the reads report 40, 81, then 100.
                val temp = (uploadSize * 100 / length).toInt()
                if (temp != progress) {
                    progress = temp
                    progressListener.invoke(progress)
                }
            }
        }
    }

    companion object

}
