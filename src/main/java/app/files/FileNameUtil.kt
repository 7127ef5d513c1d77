/*
 * Splits file names at the last dot.
 */
package app.files

/**
 * 文件名与扩展名处理
 */
object FileNameUtil {
    @JvmStatic
    fun removeExtension(filename: String): String {
        var filename = filename
        if (filename.isNotEmpty()) {
            val dotIndex = filename.lastIndexOf('.')
            // dotIndex < length always holds, so a trailing dot is dropped: "a." gives "a", and
            // ".wav" gives "".
            if (dotIndex > -1 && dotIndex < filename.length) {
                filename = filename.substring(0, dotIndex)
            }
        }
        return filename
    }

    @JvmStatic
    fun getExtension(filename: String): String {
        if (filename.isNotEmpty()) {
            val dotIndex = filename.lastIndexOf('.')
            // At least one character must follow the dot: "a." gives "", and "x.tar.GZ" gives
            // "gz".
            if (dotIndex > -1 && dotIndex < filename.length - 1) {
                val s = filename.substring(dotIndex + 1)
                return s.lowercase()
            }
        }
        return ""
    }

}
