package observer

import android.content.Context
import androidx.annotation.StringRes
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Rx observer for one request that shows a loading dialog while it runs: the subclass calls
 * showLoading when it subscribes and hideLoading when the answer or the error arrives, keeps the
 * subscription with setDisposable and releases it with disposeSubscription.
 */
abstract class LoadingObserver<T> : Observer<T> {
    private var loadingDialog: ProgressDialogB? = null
    private var disposable: Disposable? = null

    fun showLoading(context: Context, @StringRes textId: Int) {
        val dialog = loadingDialog ?: ProgressDialogB(context).also { loadingDialog = it }
        dialog.setContent(textId)
        dialog.setProgressVisible(false)
        dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun setDisposable(d: Disposable) {
        disposable = d
    }

    fun disposeSubscription() {
        disposable?.dispose()
        disposable = null
    }
}
