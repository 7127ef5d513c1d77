/*
 * Shares files as content Uris from the app's FileProvider with a read grant, and shares text as
 * plain text, mostly through a chooser. Every launch goes through start. exportToFile writes to a
 * place the user picks through a one-time result launcher. save copies into Downloads, through
 * MediaStore from Android 10 on and by a direct file copy before that.
 */
package app.share2

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.FileProvider
import ui.toast.ToastManager
import java.io.File

/**
 * Hands files and text to other apps through the system share sheet, and saves finished exports
 * into the public Downloads folder.
 */
object LogExporter {

    /** The app's FileProvider authority (declared in the manifest). */
    private fun authority(context: Context) = context.packageName + ".fileProvider"

    /**
     * FileProvider throws IllegalArgumentException for a file outside the paths the provider is
     * configured to serve.
     */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, authority(context), file)

    private fun mimeOf(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"

    /** Shares one file through the system chooser; the title heads the chooser. */
    @JvmStatic
    fun shareFile(context: Context, file: File, title: String? = "") {
        // Without the read grant, the receiving app cannot open the content Uri.
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeOf(file))
            .putExtra(Intent.EXTRA_STREAM, getUriForFile(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title becomes an empty chooser heading.
        start(context, Intent.createChooser(intent, title ?: ""))
    }

    @JvmStatic
    fun shareFile(context: Context, path: String) = shareFile(context, File(path), "")

    /** Shares a text (for example a share link) under the file's name as subject. */
    @JvmStatic
    fun shareFile(context: Context, fileName: String, content: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, fileName)
            .putExtra(Intent.EXTRA_TEXT, content)
        start(context, Intent.createChooser(intent, fileName))
    }

    @JvmStatic
    fun shareBySystem(activity: Activity, title: String?, description: String?) {
        // The title is both the subject and the chooser heading. A null title leaves the subject
        // null, but the chooser still gets "".
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, description)
        start(activity, Intent.createChooser(intent, title ?: ""))
    }

    @JvmStatic
    fun shareToQq(context: Context, path: String) {
        val file = File(path)
        // setPackage sends the intent straight to that one app with no chooser. If the app is
        // missing, startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_SEND).setType(mimeOf(file))
            .setPackage("com.tencent.mobileqq")
            .putExtra(Intent.EXTRA_STREAM, getUriForFile(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, intent)
    }

    /**
     * Lets the user pick where the file goes (system "create document" page) and copies the file
     * to the chosen place.
     */
    @JvmStatic
    fun exportToFile(activity: ComponentActivity, file: File, title: String?) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType(mimeOf(file)).putExtra(Intent.EXTRA_TITLE, file.name)
        // The launcher is declared first so that its own callback can unregister it. A launcher
        // registered on the registry without a lifecycle stays registered until unregister is
        // called.
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register("exportToFile", StartActivityForResult()) { result ->
            launcher?.unregister()
            // A cancelled page returns no data, so nothing is written.
            val uri = result.data?.data ?: return@register
            activity.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        }
        launcher.launch(Intent.createChooser(intent, title ?: ""))
    }

    /** Shares the file; a failure shows errorText. */
    @JvmStatic
    fun exportFile(context: Context, file: File, errorText: String) {
        // Any exception from shareFile, such as a file outside the provider paths or no app to
        // handle the intent, shows errorText instead.
        try {
            shareFile(context, file, "")
        } catch (e: Exception) {
            ToastManager.showNonEmptyMessage(errorText)
        }
    }

    /**
     * Copies the file into the public Downloads folder and shows the toast text. Returns the copy.
     */
    @JvmStatic
    fun save(context: Context, file: File, toast: String?): File? {
        val saved: File? = try {
            // Android 10 and later: a MediaStore row is inserted in Downloads, and the bytes are
            // streamed into it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeOf(file))
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                // insert may return null. copied then stays null, and save returns null.
                val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                val copied = uri?.let { context.contentResolver.openOutputStream(it)?.use { out -> file.inputStream().use { it.copyTo(out) } } }
                // The returned File is built from the requested name, not read back from the
                // inserted row.
                if (copied != null) File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.name) else null
            } else {
                val dest = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.name)
                dest.parentFile?.mkdirs()
                // Before Android 10, an existing file of the same name is overwritten, and copyTo
                // returns dest.
                file.copyTo(dest, overwrite = true)
            }
        } catch (e: Exception) {
            null
        }
        // The toast text is passed only when a copy was made; otherwise null is passed.
        ToastManager.showNonEmptyMessage(if (saved != null) toast else null)
        return saved
    }

    private fun start(context: Context, intent: Intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
