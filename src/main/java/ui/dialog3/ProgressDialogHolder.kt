/*
 * Base for lifecycle Observers that creates one ProgressDialogB on first showProgress and reuses
 * it, so the first Context passed wins; each show hides the progress bar, sets the text and shows
 * the dialog.
 */
package ui.dialog3

import android.content.Context
import dialogs.DialogUtils
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB

abstract class ProgressDialogHolder<T> :
    androidx.lifecycle.Observer<T> {
    private var progressDialog: ProgressDialogB? = null

    fun dismissProgress() {
        DialogUtils.dismiss(progressDialog)
    }


    fun showProgress(context: Context, content: String) {
        if (null == progressDialog) {
            progressDialog = ProgressDialogB(context)
        }

        progressDialog?.setProgressVisible(false)

        progressDialog?.setContent(content)
        progressDialog?.let {
            DialogUtils.show(it)
        }
    }
}
