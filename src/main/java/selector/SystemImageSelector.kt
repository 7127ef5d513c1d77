package selector

import android.app.Activity
import android.content.Intent
import media.util.UriCopier
import java.io.File

/**
 * Picks an image with the system picker and hands the picked image on as a file in the app's
 * cache (the image-to-text screens crop and read it from there).
 */
class SystemImageSelector {
    private val requestCodes = mutableSetOf(10114, 10115)

    /** Opens the system image picker; a picker that cannot be opened is reported to onError. */
    fun select(activity: Activity, requestCode: Int, onError: (Exception) -> Unit) {
        requestCodes.add(requestCode)
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Takes a picker result of an image request: the image is copied to the cache and given to
     * onImage. Returns false (and leaves the result to others) for other request codes or when the
     * image cannot be read.
     */
    fun handleResult(requestCode: Int, data: Intent, activity: Activity, onImage: (File) -> Unit): Boolean {
        if (requestCode !in requestCodes) return false
        val uri = data.data ?: return false
        val type = activity.contentResolver.getType(uri)
        if (type != null && !type.startsWith("image/")) return false
        val file = UriCopier.copyToDir(uri, activity, File(activity.cacheDir, "image_select")) ?: return false
        onImage(file)
        return true
    }
}
