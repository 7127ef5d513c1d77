/*
 * Turns the Uri in a picker result Intent into a File through UriCopier.uriToFile; a missing
 * Intent or Uri throws.
 */
package app.picker

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.media.MediaType
import media.util.UriCopier
import java.io.File

class ImageFileSelector : BaseFileSelector(MediaType.IMAGE) {

    fun resolveFile(context: Context, data: Intent?): File? {
        val uri: Uri = data?.data ?: throw Exception("url为空")
        return UriCopier.uriToFile(uri, context)
    }
}
