package image

import android.content.Context
import android.net.Uri
import java.io.File

/** The file behind a picked picture: a file uri's own path, or a copy of a content uri's bytes in the cache. */
object ImageUriResolver {
    @JvmStatic
    fun resolvePath(context: Context, uri: Uri?): String {
        requireNotNull(uri) { "no picture" }
        if (uri.scheme == null || uri.scheme == "file") return uri.path!!
        val copy = File(context.cacheDir, "picked_" + System.currentTimeMillis())
        context.contentResolver.openInputStream(uri)!!.use { input ->
            copy.outputStream().use { input.copyTo(it) }
        }
        return copy.absolutePath
    }
}
