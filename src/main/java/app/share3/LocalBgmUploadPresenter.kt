package app.share3

import android.content.Context
import androidx.lifecycle.x_2
import app.tracking.trackFileEvent
import com.solnero.androidrecorder.module.record.activity.BaseViewModel2
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.network.repository.net.HttpRepository
import com.solnero.androidrecorder.view.dialog.DialogUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dialogs.DialogVisibility
import io.reactivex.n_2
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
    val resultLiveData = x_2<Array<String>>()
    private val messageLiveData = x_2<String>()

    private val contextLazy = lazy { _context }

    private val context: Context
        get() = contextLazy.value

    var disposable: aj.b_2? = null
    var uploading = false
    var messageRes = 0
        private set

    lateinit var destFile: File
    var progress = 0
        private set

    /**
     * Wires the dialogs at construction, so that tapping the progress dialog opens the cancel
     * confirmation.
     */
    init {
        showConfirmDialog(context)
    }


    private fun showConfirmDialog(context: Context) {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    DialogVisibility.dismiss(mCancelDialog)
                }

                override fun onRightClick() {
                    // destFile is lateinit, so this needs startUpload to have run first. Otherwise
                    // the read throws.
                    trackFileEvent(
                        context,
                        R.string.analytics_file_type_bgm,
                        messageRes,
                        HdIO.Input,
                        destFile,
                        progress,
                        HdTaskResult.Cancelled
                    )
                    // Clearing this flag before disposing means a response that arrives after
                    // cancelling posts no result.
                    uploading = false
                    DialogVisibility.dismiss(mProgressDialog)
                    disposable?.dispose()
                }

            })

        mProgressDialog.setListener {
            DialogVisibility.show(mCancelDialog)
        }
    }

    fun startUpload(
        type: String,
        file: File,
        filename: String,
        progress: Int,
        maxsize: String,
        foldername: String,
        chunk: String,
        body: hn.c0_2
    ) {
        // The value "0" selects the upload event. Any other value selects the cancel-retreat
        // event.
        messageRes = if (type == "0") R.string.flag_analytcis_event_upload else R.string.flag_analytcis_event_cancel_retreat
        destFile = file
        this.progress = progress

        launch {
            call(needLoading = false) {
                uploading = true
                DialogVisibility.show(mProgressDialog)
                // Advances the progress bar every 500 ms while the upload runs, stopping below 100
                disposable = n_2.interval(500, TimeUnit.MILLISECONDS).subscribe {
                    // Adds one per 500 ms tick and stops at 99. Starting from 0, it reaches 99
                    // after 99 ticks, about 49.5 s.
                    val process = mProgressDialog.progress + 1
                    if (process < 100) {
                        // Dialog updates are sent to the main dispatcher.
                        launch(Dispatchers.Main) {
                            mProgressDialog.setProgressAndRefresh(process)
                        }
                    }
                }

                mHttpRepository.uploadBgm(filename, maxsize, foldername, chunk, body)
            }.map {

                // The explicit receiver reads the stored field. The startUpload parameter has the
                // same name.
                trackFileEvent(context, R.string.analytics_file_type_bgm, messageRes, HdIO.Input, destFile, this@LocalBgmUploadPresenter.progress, HdTaskResult.Success)
                disposable?.dispose()
                // Resetting to 0 makes the next upload's ticker start from zero.
                mProgressDialog.setProgressAndRefresh(0)
                DialogUtils.dismissSafely(mCancelDialog)
                DialogUtils.dismissSafely(mProgressDialog)

                // Stays false after a user cancel, so a late success is tracked but not delivered.
                if (uploading) {
                    resultLiveData.p(arrayOf(it, filename, type))
                }
            }.onError {
                trackFileEvent(context, R.string.analytics_file_type_bgm, messageRes, HdIO.Input, destFile, this@LocalBgmUploadPresenter.progress, HdTaskResult.Fail)
                disposable?.dispose()
                mProgressDialog.setProgressAndRefresh(0)
                DialogUtils.dismissSafely(mCancelDialog)
                DialogUtils.dismissSafely(mProgressDialog)
            }
        }

    }
}
