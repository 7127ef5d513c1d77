package fileutils

import java.io.File

/**
 * File-type checks by content. The album picker refuses GIF pictures, whatever their extension.
 */
object FileTypeUtils {

    /** True when the file starts with the GIF signature ("GIF87a" or "GIF89a"). */
    @JvmStatic
    fun isGifImage(file: File): Boolean {
        if (!file.isFile) return false
        val header = ByteArray(6)
        val read = file.inputStream().use { it.read(header) }
        if (read < 6) return false
        val text = String(header, Charsets.US_ASCII)
        return text == "GIF87a" || text == "GIF89a"
    }
}
