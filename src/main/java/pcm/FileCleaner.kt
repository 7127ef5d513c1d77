package pcm

import storage.AppFolders
import java.io.File

/** Removes the temporary PCM pieces (speech pieces of the voice-translate screen) once used. */
object FileCleaner {
    fun clear() {
        File(AppFolders.getTempPcmFolder()).listFiles()?.forEach { it.delete() }
    }
}
