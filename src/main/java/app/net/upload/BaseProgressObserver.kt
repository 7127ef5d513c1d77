/*
 * Base RxJava observer that holds the subscription's Disposable and a progress dialog, so
 * subclasses can show a message while a request runs, then dismiss the dialog and cancel the
 * stream.
 */
package app.net.upload

import android.content.Context
import app.util4.DialogUtils
import io.reactivex.disposables.Disposable
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import io.reactivex.Observer

abstract class BaseProgressObserver<T> : Observer<T> {
    private var disposable: Disposable? = null
    private var progressDialog: ProgressDialogB? = null

    fun dispose() {
        disposable?.dispose()
    }

    fun dismissProgress()
    {
        DialogUtils.dismissSafely(progressDialog)
    }

    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    fun showProgress(context: Context, resId: Int) {
        // The dialog is built once from the first context given; later calls reuse it, hide its
        // progress bar and replace its text.
        if (progressDialog == null) {
            progressDialog = ProgressDialogB(context)
        }
        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(resId)
        DialogUtils.showSafely(progressDialog)
    }

}
