package app.media

import java.io.File
import java.util.Locale

/** Tells video files from audio ones by their name extension. */
object VideoFileUtil {
    private val VIDEO_EXTENSIONS = setOf("mp4", "mkv", "mov", "avi", "3gp", "flv", "wmv", "webm", "m4v", "ts", "mpeg", "mpg")

    @JvmStatic
    fun isVideo(file: File?): Boolean {
        if (file == null) return false
        return file.extension.lowercase(Locale.ROOT) in VIDEO_EXTENSIONS
    }
}
