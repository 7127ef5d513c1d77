package fileutil

import java.io.File

/** Checks of a picked media file before it is imported. */
object FileCheckUtil {
    /** Not a file the app can read (missing, a folder, or unreadable). */
    @JvmStatic
    fun isInvalid(file: File): Boolean = !file.isFile || !file.canRead()

    /** A file without content. */
    @JvmStatic
    fun isEmpty(file: File): Boolean = file.length() == 0L
}
