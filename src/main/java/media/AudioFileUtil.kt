package media

import android.media.MediaMetadataRetriever
import java.io.File

/** Facts about audio (and video) files read from their metadata. */
object AudioFileUtil {

    /** Duration in milliseconds; 0 when the file is missing or has no readable duration. */
    @JvmStatic
    fun getDuration(file: File?): Long {
        if (file == null || !file.isFile) return 0L
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    /** Same as getDuration: milliseconds. */
    @JvmStatic
    fun getDurationMs(file: File?): Long = getDuration(file)

    /** True when the file can't be played: missing, not a plain file, or empty. */
    @JvmStatic
    fun isInvalid(file: File?): Boolean = file == null || !file.isFile || file.length() == 0L

    /**
     * The audio container the file's first bytes show: "wav", "mp3", "m4a", "aac", "amr", "flac",
     * "ogg", or "" when none matches (or the file can't be read).
     */
    @JvmStatic
    fun getFormat(file: File?): String {
        if (file == null || !file.isFile) return ""
        val h = ByteArray(12)
        val n = try { file.inputStream().use { it.read(h) } } catch (e: java.io.IOException) { -1 }
        if (n < 4) return ""
        fun at(i: Int, s: String) = n >= i + s.length && String(h, i, s.length, Charsets.ISO_8859_1) == s
        val b0 = h[0].toInt() and 0xFF
        val b1 = h[1].toInt() and 0xFF
        return when {
            at(0, "RIFF") && at(8, "WAVE") -> "wav"
            at(0, "ID3") -> "mp3"
            at(4, "ftyp") -> "m4a"
            at(0, "#!AMR") -> "amr"
            at(0, "fLaC") -> "flac"
            at(0, "OggS") -> "ogg"
            b0 == 0xFF && (b1 and 0xF6) == 0xF0 -> "aac"
            b0 == 0xFF && (b1 and 0xE0) == 0xE0 -> "mp3"
            else -> ""
        }
    }

    @JvmStatic
    fun isMp3(file: File?): Boolean = getFormat(file) == "mp3"

    @JvmStatic
    fun isM4a(file: File?): Boolean = getFormat(file) == "m4a"

    @JvmStatic
    fun isWav(file: File?): Boolean = getFormat(file) == "wav"
}
