/*
 * Runs an audio compression job and drives its progress and cancel dialogs. startCompression
 * stores the VirtualAudio and bitrate, shows the progress dialog and, if the source file exists,
 * exports the audio to the destination path with the given encoding bitrate. The export listener
 * updates the progress and, when the export ends, takes the success, cancel or failure branch. The
 * shared isCancelled flag links the cancel dialog to the listener: the dialog sets it and cancels
 * the export, and the end handler clears it. Both dialogs are wired once in init, so the same
 * instances are reused for every run.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.broadcast.BroadcastSender
import app.tracking.trackFileEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import media.AudioFileUtil
import media.util.FileUtils2
import java.io.File
import kotlinx.coroutines.launch
import dialogs.DialogUtils
import ui.toast.ToastManager

class AudioCompressionModel(context: Context, private val mCancelDialog: OkCancelDialog, private val mProgressDialogB: TaskProcessingDialog) :
    BaseViewModel() {

    /**
     * Set by the cancel confirmation and read on each progress tick. It is cleared only in the
     * export end handler, so it stays true between a cancel and the export's end callback.
     */
    var isCancelled = false
    private var exportAudio: VirtualAudio? = null
    /**
     * Holds a string resource id, not a numeric rate. startCompression replaces it, and the end
     * handler reads it when tracking, so the tracked value comes from the most recent call.
     */
    var bitrate = R.string.bitrate_192
        private set
    private var taskReporter = HdTaskReporter("音频压缩")
    private val contextLazy = lazy {
        context
    }

    init {
        setupDialogs(context)
    }

    private fun getLazyContext(): Context = contextLazy.value

    /**
     * Chains the dialogs: confirming on the progress dialog opens the cancel confirmation. Its
     * left button only closes it and leaves the export running, while its right button cancels the
     * export.
     */
    private fun setupDialogs(context: Context) = apply {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    DialogUtils.dismiss(mCancelDialog)
                }

                // The flag is set before cancelExport, so any progress ticks that still arrive
                // show 0 instead of the real value.
                override fun onRightClick() {
                    isCancelled = true
                    exportAudio?.cancelExport()
                    mProgressDialogB.setProgressAndRefresh(0)
                    DialogUtils.dismiss(mProgressDialogB)
                    DialogUtils.dismiss(mCancelDialog)
                }
            })

        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })
        mProgressDialogB.setProgressAndRefresh(0)
    }

    /**
     * Launches on viewModelScope, so dismissing the dialog, showing the toast and calling
     * onFailure all run in a coroutine, including when this is called from inside the export end
     * handler.
     */
    private fun notifyFailure(callback: AudioCompressionCallback) {
        viewModelScope.launch {
            DialogUtils.dismiss(mProgressDialogB)
            ToastManager.showTextRes(R.string.toast_voice_compress_fail)
            callback.onFailure()
        }
    }

    interface AudioCompressionCallback {
        fun onFailure()
        fun onSuccess(item: AudioReviewArgItem)
    }

    /**
     * bitrate is a resource id used only for storage and tracking; encodingBitrate is the value
     * that reaches AudioConfig. exportAudio is stored first so the cancel button can stop this
     * export.
     */
    fun startCompression(callback: AudioCompressionCallback, srcFilePath: String, destFilePath: String, virtualAudio: VirtualAudio, bitrate: Int, encodingBitrate: Int) {
        exportAudio = virtualAudio
        this.bitrate = bitrate

        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            MainFunctionReporter.getInstance().onStart("主功能_音频压缩")  //任务开始上报
            mProgressDialogB.setProgressAndRefresh(0)
            DialogUtils.show(mProgressDialogB)

            taskReporter.onTaskStart(srcFile)

            // A missing source skips the export entirely. The task is reported as failed without a
            // file event, and isCancelled is left unchanged.
            if (FileUtils2.exists(srcFile)) {
                val audioConfig = AudioConfig()
                audioConfig.setAudioEncodingParameters(2, 44100, encodingBitrate)

                virtualAudio.build()
                virtualAudio.export(getLazyContext(), destFilePath, audioConfig, object : ExportListener {
                    override fun onExportStart() {}

                    override fun onExporting(progress: Int, arg1: Int): Boolean {
                        if (isCancelled) {
                            mProgressDialogB.setProgressAndRefresh(0)
                        } else {
                            // The raw progress is divided by ten before display; for example, a
                            // reported 730 shows as 73.
                            mProgressDialogB.setProgressAndRefresh(progress / 10)
                        }
                        return true
                    }

                    override fun onExportEnd(exportCode: Int, arg1: Int, errMsg: String?) {
                        // The end result is handled in a new coroutine on viewModelScope, and
                        // isCancelled is reset at its close whichever branch ran.
                        viewModelScope.launch {
                            // Every failure end (no output file, or an error code) is reported the same way.
                            fun reportFailure() {
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Fail)
                                trackFileEvent(getLazyContext(), R.string.event_id_audio_bitrate, this@AudioCompressionModel.bitrate,
                                    HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Fail)
                                notifyFailure(callback)
                            }
                            // The success check comes first, so a cancel code is only recognised
                            // when it is below RESULT_SUCCESS. A success code with no output file
                            // is still reported as a failure.
                            if (exportCode >= BaseVirtual.RESULT_SUCCESS) {
                                if (FileUtils2.exists(destFile)) {
                                    taskReporter.onTaskComplete()
                                    MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Success) //任务结束上报
                                    trackFileEvent(getLazyContext(), R.string.event_id_audio_bitrate, this@AudioCompressionModel.bitrate,
                                        HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Success)

                                    val fileItem = FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType("AUDIO_COMPRESSION")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                    // The output is saved to the database with its highlight flag
                                    // set before the dialog closes and the new-item broadcast is
                                    // sent.
                                    fileItem.setFileHighLightState(true).insertOrReplace()

                                    DialogUtils.dismiss(mProgressDialogB)
                                    ToastManager.showFilteredMessage(getLazyContext().getString(R.string.toast_saved_to_file_lib))
                                    BroadcastSender.sendCreateNewItem()

                                    val reviewArgItem = AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                    callback.onSuccess(reviewArgItem)
                                } else {
                                    reportFailure()
                                }
                            } else if (exportCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                // The cancel path calls neither callback method, because the
                                // cancel button has already closed the dialogs. The partial output
                                // file is then deleted.
                                taskReporter.onTaskCancel()
                                MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Cancelled)
                                trackFileEvent(getLazyContext(), R.string.event_id_audio_bitrate_cancel, this@AudioCompressionModel.bitrate,
                                    HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Cancelled)
                                FileUtils2.deleteFile(destFile)
                            } else {
                                reportFailure()
                            }
                            isCancelled = false
                        }
                    }

                })
            } else {
                taskReporter.onTaskFail()
                MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Fail)
                notifyFailure(callback)
            }
        }
    }
}
