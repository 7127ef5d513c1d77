package selector

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import media.util.UriCopier
import java.io.File
import java.io.IOException

/**
 * Takes a document picked with the system picker (any request code the image selector left) and
 * hands it on as a file in the app's cache; a document that cannot be read is reported to the
 * observers of observeError.
 */
class SystemOtherFileSelector {
    private val errorLiveData = MutableLiveData<Exception>()

    fun observeError(owner: LifecycleOwner, onError: (Exception) -> Unit) {
        errorLiveData.removeObservers(owner)
        errorLiveData.observe(owner) { onError(it) }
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
