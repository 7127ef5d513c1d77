/*
 * Exports text to a document through TextToPdfModel while a progress dialog is shown. A background
 * ticker raises the dialog's bar by one each second, and the model's onProgress callback writes
 * real values into the same bar. Confirming on the progress dialog opens a prompt, and accepting
 * that prompt sets the cancelled flag, cancels the model, stops the ticker and closes both
 * dialogs. The callbacks check the flag, so a job that ends after a cancel shows no toast and
 * saves nothing. exportText resets the flag on each call, so one instance can run several exports
 * in a row.
 */
package app.share3

import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AIGCInfo
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfParam
import com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfCallback
import com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfModel
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import dialogs.DialogUtils
import download.DownloadArg
import java.io.File
import java.util.concurrent.TimeUnit
import app.share2.LogExporter
import ui.toast.ToastManager

/**
 * PDF生成器
 */
class PdfExporter(
    _context: Context,
    private val textToPdfModel: TextToPdfModel,
) {

    /**
     * Confirm on the progress dialog does not cancel the export; it only opens the cancel prompt.
     */
    private val progressDialog = TaskProcessingDialog(_context).apply {
        setListener(object : ConfirmListener {
            override fun onConfirm() {
                showCancelDialog()
            }
        })
    }

    /**
     * Replaced by each scheduleProgressUpdate call, after the old ticker is cancelled, so only one
     * ticker drives the bar.
     */
    private var progressTask = ProgressTask()

    private var cancelled = false//是否已经被取消，需要取消的话，文件生成成功或失败后都不再提示内容

    private val context by lazy {
        _context
    }

    /**
     * Built on its first use and then reused for every later cancel prompt.
     */
    private val cancelDialog by lazy {
        OkCancelDialog(context).setContent(context.getString(R.string.file_being_processed_sure_cancel))
            .setLeftBtnText(context.getString(R.string.not_yet))
            .setRightBtnText(context.getString(R.string.ok))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                // "Not yet" only closes the prompt; the export and the ticker keep running.
                override fun onLeftClick() {
                    hideCancelDialog()
                }

                override fun onRightClick() {
                    // The flag is set before the model is cancelled, so an onError or onComplete
                    // that arrives afterwards returns early.
                    cancelled = true
                    textToPdfModel.setCancelled(true)
                    textToPdfModel.cancel()
                    ThreadUtils.cancel(progressTask)
                    hideProgressDialog()
                    hideCancelDialog()
                }
            })
    }

    /**
     * 隐藏进度框
     */
    private fun hideProgressDialog() {
        // The ticker is stopped before the bar is reset, so a pending tick cannot raise it again
        // after the dismiss.
        ThreadUtils.cancel(progressTask)
        // The dialog object is reused, so the bar is reset here and the next export starts from
        // zero.
        progressDialog.setProgressAndRefresh(0)
        DialogUtils.dismiss(progressDialog)
    }

    /**
     * 隐藏取消提示框
     */
    private fun hideCancelDialog() {
        DialogUtils.dismiss(cancelDialog)
    }

    /**
     * 开始加载进度
     */
    private fun startProgress(fileType: Int) {
        // Only types 2 and 6 set a description; any other value keeps the text the dialog showed
        // last.
        when (fileType) {
            2 -> progressDialog.setDescId(R.string.to_word_tip)
            6 -> progressDialog.setDescId(R.string.to_pdf)
        }
        progressDialog.setProgressAndRefresh(0)
        DialogUtils.show(progressDialog)
        // startProgress runs from exportText and again from onStart; each call restarts the ticker
        // instead of adding a second one.
        scheduleProgressUpdate()
    }

    /**
     * 显示取消转换提示框
     */
    private fun showCancelDialog() {
        DialogUtils.show(cancelDialog)
    }

    /**
     * 每秒执行一次ProgressTask，逐步增加进度条，最多到100
     */
    private fun scheduleProgressUpdate() {
        ThreadUtils.cancel(progressTask)
        progressTask = ProgressTask()
        // Runs at a fixed rate of one second until it is cancelled.
        ThreadUtils.executeByCachedAtFixRate(progressTask, 1L, TimeUnit.SECONDS)
    }

    /**
     * 执行转换操作，异步转换文字
     */
    fun exportText(
        content: String,
        fileType: Int,//转出文件的类型（word、pdf）
        saveName: String,//转出文件名
        aigc: Boolean = false,//是否需要生成人工智能自动生成标签
    ) {
        // Resets the flags from any earlier cancel so that this export's callbacks are handled.
        cancelled = false
        textToPdfModel.setCancelled(false)
        startProgress(fileType)
        val param = TextToPdfParam(content)
        param.fileType = fileType

        // aigcInfo is set only when aigc is true; otherwise the parameter's own value is kept.
        if (aigc) {
            param.aigcInfo = AIGCInfo.generate()
        }
        textToPdfModel.convertToPdf(param, saveName, object : TextToPdfCallback {
            override fun onStart() {
                // 启动转文字
                startProgress(fileType)
            }

            // Shows a generic error string instead of msg, then closes both dialogs.
            override fun onError(msg: String?) {
                if (cancelled) {
                    return
                }
                ToastManager.showTextResourceAlt(R.string.error_generic_msg)
                hideProgressDialog()
                hideCancelDialog()
            }

            override fun onComplete(downloadArg: DownloadArg) {
                if (cancelled) {
                    return
                }
                // Passes the file at downloadArg.filePath, with the "saved to album" text, to
                // LogExporter.save.
                LogExporter.save(context, File(downloadArg.filePath), context.getString(R.string.saved_to_album))
                hideProgressDialog()
                hideCancelDialog()
            }

            // Not guarded by cancelled; it writes the same bar as the ticker, and the ticker then
            // continues from this value plus one.
            override fun onProgress(progress: Int) {
                progressDialog.setProgressAndRefresh(progress)
            }
        })
    }

    /**
     * doInBackground reads the bar and returns it plus one, capped at 100, and onSuccess writes
     * that value back. For example, 42 becomes 43, and 100 stays 100.
     */
    inner class ProgressTask : ThreadUtils.SimpleTask<Int>() {
        override fun onSuccess(progress: Int?) {
            setProgress((progress as Int))
        }

        override fun doInBackground(): Int {
            return if (progressDialog.progress < 100) {
                progressDialog.progress + 1
            } else 100
        }

        /**
         * Clamps the value to the range 0–100, so 105 is shown as 100 and -3 as 0.
         */
        fun setProgress(progress: Int) {
            var value = progress
            if (value < 0) {
                value = 0
            }
            if (value > 100) {
                value = 100
            }
            progressDialog.setProgressAndRefresh(value)
        }
    }
}
