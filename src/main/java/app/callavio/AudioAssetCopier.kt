/*
 * Copies the audio files bundled in the assets folder "audio" into an "audio" folder under the
 * app's files directory, and maps music filter types to files there. getFileForFilter only builds
 * a path and never checks it, so copyAudioAssets must have run before that file is opened.
 */
package app.callavio

import android.content.Context
import app.util.Logger
import com.alvaza.models.MusicFilterType
import media.util.FileUtils2
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class AudioAssetCopier(context: Context) {

    private val assets = context.assets
    private val audioDir = File(context.filesDir, "audio")
    private val copiedFiles: ArrayList<File> = ArrayList()

    /**
     * Streams one asset into dest in 1 KB chunks until read returns -1, and use closes both
     * streams even if a read or write throws. The output stream is opened first, so dest is
     * created or truncated before assets.open runs.
     */
    private fun copyAssetToFile(src: String, dest: File) {
        Logger.e("", "copyAssertAudioToFile $src ${dest.absolutePath}")
        val fos = FileOutputStream(dest.absoluteFile)
        fos.use {
            val assetStream: InputStream = assets.open(src)
            assetStream.use { input ->
                val buffer = ByteArray(1024)
                var length: Int
                while (input.read(buffer).also { length = it } != -1) {
                    fos.write(buffer, 0, length)
                }
                fos.flush()
            }
        }
    }

    fun getFileForFilter(filterType: MusicFilterType): File {
        return when (filterType) {
            MusicFilterType.MUSIC_FILTER_NORMAL -> File(audioDir,"normal.mp3")
            MusicFilterType.MUSIC_FILTER_BOY -> File(audioDir,"boy.mp3")
            MusicFilterType.MUSIC_FILTER_GIRL -> File(audioDir,"girl.mp3")
            MusicFilterType.MUSIC_FILTER_MONSTER -> File(audioDir,"monster.mp3")
            MusicFilterType.MUSIC_FILTER_CARTOON -> File(audioDir,"cartoon.mp3")
            MusicFilterType.MUSIC_FILTER_REVERB -> File(audioDir,"reverb.mp3")
            MusicFilterType.MUSIC_FILTER_ECHO -> File(audioDir,"echo.mp3")
            MusicFilterType.MUSIC_FILTER_KTV -> File(audioDir,"ktv.mp3")
            else -> File("")
        }
    }

    fun copyAudioAssets() {
        val audios = assets.list("audio")
        if (null != audios) {
            FileUtils2.clearDirectory(audioDir)
            // made on the first run, when the folder does not exist yet
            audioDir.mkdirs()
            val audioFiles = audioDir.listFiles()
            // Copies only when the listing is null, empty or shorter than the asset list. With 8
            // assets and 8 files present, nothing is copied; with 7 files present, the loop runs
            // and copies only the names that do not exist yet.
            if (audioFiles == null || audioFiles.size < audios.size || audioFiles.isEmpty()) {
                for (audio in audios) {
                    val path = "audio${File.separator}$audio"
                    val file = File(audioDir, audio)
                    if (!file.exists()) {
                        copyAssetToFile(
                            path, file
                        )
                    } else {
                        Logger.e("", "copyAssertAudioToFile 文件已存在 ${file.absolutePath}")
                    }
                    copiedFiles.add(file)
                }
            }
        }
    }
}
