package media

import app.prefs3.AppContext
import java.io.File

/**
 * The native libraries the media tools need (the FFmpegKit set) and where they live once
 * downloaded: one folder under the app's private files. Names are listed in load order, each
 * library after the ones it links against.
 */
object SoLibraryRegistry {

    private val libNames = listOf(
        "libc++_shared.so",
        "libavutil.so",
        "libswscale.so",
        "libswresample.so",
        "libavcodec.so",
        "libavformat.so",
        "libavfilter.so",
        "libavdevice.so",
        "libffmpegkit_abidetect.so",
        "libffmpegkit.so"
    )

    fun getLibNames(): List<String> = libNames

    /** The download folder; created on first use. */
    fun getLibDir(): String {
        val dir = File(AppContext.context.filesDir, "so")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    fun getSoFilePath(libName: String): String = File(getLibDir(), libName).absolutePath

    /** Size in bytes of the library already on disk, 0 while it is not downloaded. */
    fun getSoSize(libName: String): Long = File(getSoFilePath(libName)).length()
}
