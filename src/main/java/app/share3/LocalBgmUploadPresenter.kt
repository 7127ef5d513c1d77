/*
 * Runs a background-music upload behind a progress dialog and a cancel confirmation, and reports
 * the outcome through LiveData and analytics events. The constructor wires the dialogs first, so
 * tapping confirm on the progress dialog opens the cancel dialog, whose right button aborts the
 * upload. startUpload records the event type and file, shows the progress dialog, starts a timer
 * that advances the bar, and calls the repository. Success, failure and cancel each log an
 * analytics event, stop the timer, reset the bar to 0 and close the dialogs.
 */
package app.share3

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import app.tracking.trackFileEvent
import com.solnero.androidrecorder.module.record.activity.BaseViewModel2
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.network.repository.net.HttpRepository
import com.solnero.androidrecorder.view.dialog.DialogUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocalBgmUploadPresenter(
    _context: Context,
    private val mHttpRepository: HttpRepository,
    private val mCancelDialog: OkCancelDialog,
    val mProgressDialog: TaskProcessingDialog
) : BaseViewModel2() {
    /**
     * Receives the upload result, the filename and the type, in that order, only when an upload
     * finishes without having been cancelled.
     */
    val resultLiveData = MutableLiveData<Array<String>>()
    private val messageLiveData = MutableLiveData<String>()

    private val contextLazy = lazy { _context }

    private val context: Context
        get() = contextLazy.value

    var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * The cancel button clears this flag, so a response that arrives after cancelling is not
     * posted to resultLiveData.
     */
    var uploading = false
    var messageRes = 0
        private set

    lateinit var destFile: File
    /**
     * The caller supplies this value and every analytics event reports it; it is separate from the
     * progress shown in the dialog.
     */
    var progress = 0
        private set

    init {
        showConfirmDialog(context)
    }


    private fun showConfirmDialog(context: Context) {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    dialogs.DialogUtils.dismiss(mCancelDialog)
                }

                // The right button confirms cancelling. It logs a Cancelled event, stops the timer
                // and resets the bar, so the dialog starts from 0 next time.
                override fun onRightClick() {
                    trackFileEvent(
                        context,
                        R.string.analytics_file_type_bgm,
                        messageRes,
                        HdIO.Input,
                        destFile,
                        progress.toLong(),
                        HdTaskResult.Cancelled
                    )
                    uploading = false
                    dialogs.DialogUtils.dismiss(mProgressDialog)
                    disposable?.dispose()
                    mProgressDialog.setProgressAndRefresh(0)
                }

            })

        mProgressDialog.setListener(object : ConfirmListener {
            override fun onConfirm() {
                dialogs.DialogUtils.show(mCancelDialog)
            }
        })
    }

    fun startUpload(
        type: String,
        file: File,
        filename: String,
        progress: Int,
        maxsize: String,
        foldername: String,
        chunk: String,
        body: okhttp3.RequestBody
    ) {
        // Any type other than "0", for example "1", selects the cancel-retreat analytics flag.
        messageRes = if (type == "0") R.string.flag_analytcis_event_upload else R.string.flag_analytcis_event_cancel_retreat
        destFile = file
        this.progress = progress

        launch {
            call(showLoading = false) {
                uploading = true
                dialogs.DialogUtils.show(mProgressDialog)
                // Advances the progress bar every 500 ms while the upload runs, stopping below 100
                disposable = Observable.interval(500, TimeUnit.MILLISECONDS).subscribe {
                    // Starting from 0, the bar shows 10 after 10 ticks (5 s). It stops rising at
                    // 99, about 50 s in, and stays there until the response arrives.
                    val process = mProgressDialog.progress + 1
                    if (process < 100) {
                        // RxJava interval emits on its computation scheduler by default, so the
                        // dialog update is posted to Main.
                        viewModelScope.launch(Dispatchers.Main) {
                            mProgressDialog.setProgressAndRefresh(process)
                        }
                    }
                }

                // The block returns the repository result, which map receives as it.
                mHttpRepository.uploadBgm(filename, maxsize, foldername, chunk, body)
            }.map {

                trackFileEvent(context, R.string.analytics_file_type_bgm, messageRes, HdIO.Input, destFile, this@LocalBgmUploadPresenter.progress.toLong(), HdTaskResult.Success)
                disposable?.dispose()
                mProgressDialog.setProgressAndRefresh(0)
                DialogUtils.dismissSafely(mCancelDialog)
                DialogUtils.dismissSafely(mProgressDialog)

                // Skips posting when the cancel button has already cleared the flag.
                if (uploading) {
                    resultLiveData.postValue(arrayOf(it, filename, type))
                }
            }.onFailure {
                trackFileEvent(context, R.string.analytics_file_type_bgm, messageRes, HdIO.Input, destFile, this@LocalBgmUploadPresenter.progress.toLong(), HdTaskResult.Fail)
                disposable?.dispose()
                mProgressDialog.setProgressAndRefresh(0)
                DialogUtils.dismissSafely(mCancelDialog)
                DialogUtils.dismissSafely(mProgressDialog)
            }
        }

    }
}
