/*
 * Returns AudioFileUtil.getDuration for a file, and can also be called statically from Java.
 */
package app.audio2

import media.AudioFileUtil
import java.io.File

object AudioFileDuration {

    @JvmStatic
    fun getDuration(file: File): Long {
        return AudioFileUtil.getDuration(file)
    }

}
