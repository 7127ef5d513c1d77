package fileutil

import java.io.File
import java.util.Locale

/** Image check for files that arrive from other apps, by name extension. */
object FileMetricsExtractor {
    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "bmp", "gif", "heic", "heif")

    @JvmStatic
    fun isImageFile(file: File): Boolean = file.extension.lowercase(Locale.ROOT) in IMAGE_EXTENSIONS
}
