package fileutil

import media.AudioFileUtil
import java.io.File

/** Checks a shared video must pass before its sound track is extracted (ImportVideoModel.doOperate). */
object FileValidator {
    /** A file the app may not read. */
    @JvmStatic
    fun isBlacklisted(file: File): Boolean = !file.canRead()

    /** Larger than 2 GB, which the app does not take (file_size_limit_2g). */
    @JvmStatic
    fun isOversized(file: File): Boolean = file.length() > 2L * 1024 * 1024 * 1024

    /** Missing, empty, or without a readable duration. */
    @JvmStatic
    fun isCorrupt(file: File): Boolean = !file.isFile || file.length() == 0L || AudioFileUtil.getDuration(file) <= 0L

    /** Not a video by its name extension. */
    @JvmStatic
    fun isUnsupportedFormat(file: File): Boolean = !app.media.VideoFileUtil.isVideo(file)
}
