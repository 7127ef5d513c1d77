package fileio

import java.io.File

/** Writes text files, making the parent folders first. */
object FileIOUtils {

    /** Replaces the file's content with [content] (UTF-8); false when it can't be written. */
    fun writeFileFromString(content: String, filePath: String): Boolean {
        return try {
            val file = File(filePath)
            file.parentFile?.mkdirs()
            file.writeText(content)
            true
        } catch (e: Exception) {
            false
        }
    }
}
