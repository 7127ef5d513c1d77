/*
 * Finds an image's pixel size by trying BitmapFactory bounds decoding, then the EXIF width and
 * length tags, then, for .png paths only, a direct read of the IHDR header. The first positive
 * result is returned. If every step fails it returns a fixed 1080×1920 size, so callers always get
 * a Size.
 */
package imagesize

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import app.metrics.Size
import sizes.isValid
import sizes.toSize
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

object ImageSizeReader {

    private val fallbackSize = Size(1080, 1920)

    @JvmStatic
    fun decodeImageSize(filePath: String): Size {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(filePath, options)
        options.toSize().takeIf { it.isValid() }?.let { return it }

        // Exceptions from opening or reading EXIF are swallowed so the PNG and fallback steps
        // still run.
        runCatching {
            val exif = ExifInterface(filePath)
            val width = exif.getAttributeInt("ImageWidth", 0)
            val height = exif.getAttributeInt("ImageLength", 0)
            if (width > 0 && height > 0) {
                return Size(width, height)
            }
        }

        if (filePath.endsWith(".png", ignoreCase = true)) {
            runCatching { readPngSize(FileInputStream(File(filePath))) }.getOrNull()?.let { return it }
        }

        return fallbackSize
    }

    /**
     * Reads the start of a PNG: 8 signature bytes, a 4-byte chunk length, the "IHDR" type, then
     * width and height as big-endian ints. A short read, another chunk type or a non-positive size
     * gives null.
     */
    private fun readPngSize(stream: InputStream): Size? {
        return DataInputStream(BufferedInputStream(stream)).use { input ->
            if (input.read(ByteArray(8)) != 8) {
                return null
            }

            input.skipBytes(4)
            val chunkType = ByteArray(4)
            if (input.read(chunkType) != 4 || String(chunkType) != "IHDR") {
                return null
            }

            val width = input.readInt()
            val height = input.readInt()
            if (width <= 0 || height <= 0) null else Size(width, height)
        }
    }
}
