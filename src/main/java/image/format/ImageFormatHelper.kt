package image.format

import android.graphics.Bitmap
import java.util.Locale

/** File extensions for bitmap compress formats and back. */
object ImageFormatHelper {
    /** The file extension (no dot) written for this format. */
    @JvmStatic
    fun extensionOf(format: Bitmap.CompressFormat): String = when (format) {
        Bitmap.CompressFormat.PNG -> "png"
        Bitmap.CompressFormat.JPEG -> "jpg"
        else -> "webp"
    }

    /** The compress format for a file extension; JPEG for anything not PNG or WEBP. */
    @JvmStatic
    fun getCompressFormat(extension: String): Bitmap.CompressFormat =
        when (extension.lowercase(Locale.ROOT)) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
}
