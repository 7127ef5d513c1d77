/*
 * Derives per-recording side-file paths by concatenating a recording's base name and format onto
 * AppFolders folders. AudioFileUtils mirrors files from the public root into the app-exclusive
 * root and keeps their relative subfolder. A rename there copies the new file in and then deletes
 * the mirror of the old one.
 */
package storage

import com.welbevel.utilslib.utils.LogUtils
import com.welbevel.utilslib.utils.UriUtil
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import java.io.File
import java.io.IOException

/**
 * The parts are joined with no separator, and audioFormat enters through its string form. For
 * example, "memo.m4a" with a format whose string is X gives
 * ".../audiotracktag/audio_track_tagmemoX.txt".
 */
fun File.getTrackTagFile(audioFormat: AudioFormat) = File(
    AppFolders.getAudioTrackTagFolder()
            + File.separator
            + "audio_track_tag"
            + nameWithoutExtension
            + audioFormat
            + ".txt"
)

/**
 * No dot is added here, so any separator must come from format.toSuffix().
 */
fun File.getTrackFile(format: EnAudioWaveFormat, audioFormat: AudioFormat) = File(
    AppFolders.getAudioTrackFolder()
            + File.separator
            + "audio_track"
            + nameWithoutExtension
            + audioFormat + format.toSuffix()
)

/**
 * A dot is inserted before the text format's string form, so the file name is the base name plus
 * the audio format, a dot, and the text format.
 */
fun File.getTextFile(format: EnVoiceOutputTextFormat, audioFormat: AudioFormat) = File(
    AppFolders.getSrtFolder()
            + File.separator
            + nameWithoutExtension
            + audioFormat + "." + format
)

/**
 * The extension is taken from the format property, not from the enum's string form.
 */
fun getMusicFile(fileName: String, format: AudioFormat) = File(
    AppFolders.getMusicFolder()
            + File.separator + fileName + "." + format.format
)

object AudioFileUtils {

// Copies the file into the app's exclusive folder; returns false on failure.
fun copyToExclusiveFolder(source: File): Boolean {
    // Every exception is logged and turned into false, so callers only ever see a boolean.
    return try {
        val publicBaseFolder = AppFolders.getPublicBaseFolder()
        // With public root P and exclusive root E, "P/music/a.mp3" maps to "E/music/a.mp3", while
        // a file outside P lands directly in E.
        val targetFolderName =
            if (source.absolutePath.substringBeforeLast(File.separator).startsWith(publicBaseFolder)) {
                source.absolutePath.substringBeforeLast(File.separator)
                    .replace(publicBaseFolder, AppFolders.getExclusiveBaseFolder())
            } else {
                AppFolders.getExclusiveBaseFolder()
            }
        UriUtil.copyFile(source, File(targetFolderName, source.name))
    } catch (e: IOException) {
        LogUtils.logError("copyFileToExclusiveFolder error: ${e.message}")
        false
    } catch (e: Exception) {
        LogUtils.logError("copyFileToExclusiveFolder error: ${e.message}")
        false
    }
}

fun renameInExclusiveFolder(sourceOld: File, sourceNew: File): Boolean {
    return try {
        // The new file is copied first, and the old mirror is deleted even if that copy failed.
        // The method returns true only when both steps succeed.
        val copyNewResult = copyToExclusiveFolder(sourceNew)
        // delete old
        val targetDeletePath = getExclusiveTargetFile(sourceOld)
        LogUtils.logInfo(
            "oldPath=${sourceOld.absolutePath}\n" +
                    "newPath=${sourceNew.absolutePath}\n" +
                    "targetDeletePath=${targetDeletePath.absolutePath}"
        )
        val deleteOldResult = UriUtil.deleteFile(targetDeletePath)
        LogUtils.logInfo("copyNewResult=$copyNewResult, deleteOldResult=$deleteOldResult")
        copyNewResult && deleteOldResult
    } catch (e: IOException) {
        LogUtils.logError("renameFileInExclusiveFolder error: ${e.message}")
        false
    } catch (e: Exception) {
        LogUtils.logError("renameFileInExclusiveFolder error: ${e.message}")
        false
    }
}

// This applies the same public-to-exclusive mapping as copyToExclusiveFolder, so the delete
// targets the copy that method made earlier.
private fun getExclusiveTargetFile(file: File): File {
    val publicBaseFolder = AppFolders.getPublicBaseFolder()
    val targetFolderName =
        if (file.absolutePath.substringBeforeLast(File.separator).startsWith(publicBaseFolder)) {
            file.absolutePath.substringBeforeLast(File.separator)
                .replace(publicBaseFolder, AppFolders.getExclusiveBaseFolder())
        } else {
            AppFolders.getExclusiveBaseFolder()
        }
    return File(targetFolderName, file.name)
}
}
