package fileutil

import java.io.File

/** Video check for files that arrive from other apps, by name extension (as app.media.VideoFileUtil). */
object VideoFileUtil {
    @JvmStatic
    fun isVideoFile(file: File): Boolean = app.media.VideoFileUtil.isVideo(file)
}
