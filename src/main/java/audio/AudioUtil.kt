package audio

import media.AudioFileUtil
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The checks the file manager makes before it imports an audio file. */
object AudioUtil {

    /** The longest audio imported whole; a longer one is offered an auto-split into 2-hour clips. */
    private val IMPORT_LIMIT_MS = TimeUnit.HOURS.toMillis(2)

    private val SUPPORTED = setOf("mp3", "wav", "m4a", "amr", "3gp", "wma", "ogg", "aac", "flac")

    /** Duration in milliseconds; 0 when the file has none that can be read. */
    @JvmStatic
    fun getDuration(file: File): Long = AudioFileUtil.getDuration(file)

    /** A non-empty file with one of the audio extensions the import transcodes. */
    @JvmStatic
    fun isSupportedAudio(file: File): Boolean =
        file.isFile && file.length() > 0 && file.extension.lowercase(Locale.ROOT) in SUPPORTED

    /** Whether audio of this duration (ms) is imported whole rather than split. */
    @JvmStatic
    fun isWithinImportLimit(file: File, duration: Long): Boolean = duration <= IMPORT_LIMIT_MS
}
