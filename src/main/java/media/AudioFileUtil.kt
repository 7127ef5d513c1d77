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
}
