/*
 * Guesses a MIME type for a URL, first from its extension through Android's MimeTypeMap, otherwise
 * from the name through URLConnection; either may return null.
 */
package app.mime

import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.net.URLConnection

object MimeTypeResolver {

    fun resolveMimeType(url: String): String? {
        val extension: String? = MimeTypeMap.getFileExtensionFromUrl(url)
        if (!TextUtils.isEmpty(extension)) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension!!.lowercase())
        }
        return URLConnection.guessContentTypeFromName(url)
    }
}
