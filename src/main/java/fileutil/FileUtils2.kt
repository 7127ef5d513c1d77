package fileutil

import java.io.File

/** File-name helpers of the share and export code. */
object FileUtils2 {
    /** The file's name without its last extension: "notes.m4a" gives "notes". */
    @JvmStatic
    fun getFileNameNoExtension(file: File): String = file.nameWithoutExtension
}
