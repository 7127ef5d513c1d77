package media

import android.content.Context
import app.util.Logger
import java.io.File

/**
 * Loads the downloaded native libraries of [SoLibraryRegistry] into the process, in registry
 * order, each at most once. A library that is missing or fails to load is logged and skipped;
 * [isLoaded] tells whether all of them are in.
 */
class SoLibraryLoader(private val context: Context) {

    private val loaded = mutableSetOf<String>()

    @Synchronized
    fun loadLibraries(context: Context = this.context) {
        for (libName in SoLibraryRegistry.getLibNames()) {
            if (libName in loaded) {
                continue
            }
            val file = File(SoLibraryRegistry.getSoFilePath(libName))
            if (!file.exists()) {
                Logger.e(TAG, "missing $libName")
                continue
            }
            try {
                System.load(file.absolutePath)
                loaded.add(libName)
            } catch (e: Throwable) {
                Logger.e(TAG, "load $libName failed: $e")
            }
        }
    }

    @Synchronized
    fun isLoaded(): Boolean = loaded.size == SoLibraryRegistry.getLibNames().size

    companion object {
        private const val TAG = "SoLibraryLoader"
    }
}
