package selector

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import media.util.UriCopier
import java.io.File
import java.io.IOException

/**
 * Opens the system document picker and takes the document picked with it (any request code the
 * image selector left), handing it on as a file in the app's cache; a picker that cannot be
 * opened or a document that cannot be read is reported to the observers of observeError.
 */
class SystemOtherFileSelector {
    private val errorLiveData = MutableLiveData<Exception>()

    fun observeError(owner: LifecycleOwner, onError: (Exception) -> Unit) {
        errorLiveData.removeObservers(owner)
        errorLiveData.observe(owner) { onError(it) }
    }

    /** Opens the system document picker for the types the import reads (txt, pdf, doc, docx). */
    fun select(activity: Activity, requestCode: Int) {
        val types = arrayOf("text/plain", "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, types)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            errorLiveData.value = e
        }
    }

    fun handleResult(requestCode: Int, data: Intent, activity: Activity, onFile: (File) -> Unit) {
        val uri = data.data ?: return
        val file = try {
            UriCopier.copyToDir(uri, activity, File(activity.cacheDir, "file_select_$requestCode"))
        } catch (e: Exception) {
            errorLiveData.value = e
            return
        }
        if (file == null) {
            errorLiveData.value = IOException("The selected file cannot be read: $uri")
            return
        }
        onFile(file)
    }
}
