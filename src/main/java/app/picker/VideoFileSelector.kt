/*
 * Turns a picked video's Uri into a File. It prefers the path that FilePathResolver reports and
 * copies into the cache "import" directory only when that path is absent or points to no existing
 * file. A null Intent or Uri throws before any of this.
 */
package app.picker

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.media.MediaType
import app.subtitle4.FilePathResolver
import media.util.UriCopier
import java.io.File

class VideoFileSelector : BaseFileSelector(MediaType.VIDEO) {

    fun resolveFile(context: Context, data: Intent?): File? {
        var file: File? = null
        val uri: Uri = data?.data ?: throw Exception("url为空")
        try {
            val path  = FilePathResolver.getPath(context, uri)
            if (path != null && path.isNotEmpty()) {
                file = File(path)
            }
            // This check covers both a null path and a path to a file that does not exist.
            if (file == null || !file.exists()) {
                file = UriCopier.copyToDir(uri, context.applicationContext, File(context.cacheDir, "import"))
            }
        } catch (e: Exception) {
            // Any failure while resolving or copying reaches the caller as this single message.
            throw Exception("数据解析失败")
        }
        return file
    }
}
