package utils

import media.AudioFileUtil
import java.io.File

/** The duration of an audio file, in the units the import's progress and reports use. */
object MediaAudioDurationResolver {

    @JvmStatic
    fun getDurationMs(file: File): Long = AudioFileUtil.getDuration(file)

    @JvmStatic
    fun getDurationSeconds(file: File): Long = AudioFileUtil.getDuration(file) / 1000
}
