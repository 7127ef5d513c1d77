package fileutil

import java.io.File

/** File-name helpers of the share and export code. */
object FileUtils2 {
    /** The file's name without its last extension: "notes.m4a" gives "notes". */
    @JvmStatic
    fun getFileNameNoExtension(file: File): String = file.nameWithoutExtension

    /** Endings of the video files the pickers take. */
    private val VIDEO_EXTENSIONS = setOf("mp4", "3gp", "m4v", "mkv", "webm", "mov", "avi", "ts", "flv", "wmv")

    /** A non-empty file with a video ending. */
    @JvmStatic
    fun isValidVideo(file: File): Boolean =
        file.isFile && file.length() > 0 && file.extension.lowercase() in VIDEO_EXTENSIONS

    /** A valid video the app may read. */
    @JvmStatic
    fun isReadableVideo(file: File): Boolean = isValidVideo(file) && file.canRead()
}
