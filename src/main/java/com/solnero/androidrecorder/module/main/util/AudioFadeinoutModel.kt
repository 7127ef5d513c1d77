/*
 * Exports a prepared VirtualAudio to a destination file while driving a progress dialog and a
 * confirm-to-cancel dialog, then reports how the export ended. The constructor wires the two
 * dialogs together: confirming on the progress dialog opens the cancel dialog, and that dialog's
 * right button sets the shared cancelled flag and asks the current audio to stop. doCrop checks
 * the source file, starts the export and handles every outcome in one listener, which records
 * statistics, saves a file record on success and calls the FadeinoutCallback. The cancelled flag
 * and the audio reference are shared between the dialog callbacks and the export listener, so
 * doCrop must store the audio before a cancel can reach it.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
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
import app.broadcast.BroadcastSender
import app.tracking.trackFileEvent
import media.AudioFileUtil
import media.util.FileUtils2
import dialogs.DialogUtils
import ui.toast.ToastManager
import kotlinx.coroutines.launch
import java.io.File

/**
 * Both dialogs come from the caller and are configured once, in init. The model holds one audio
 * and one file type at a time, so a second doCrop replaces the audio that the cancel button
 * targets.
 */
class AudioFadeinoutModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog
) : BaseViewModel() {
    /**
     * A run that ends in success calls onFadeinoutSuccess, and a missing source or failed export
     * calls onFadeinoutFail; a cancelled export calls neither.
     */
    interface FadeinoutCallback {
        fun onFadeinoutSuccess(audioReviewArgItem: AudioReviewArgItem)
        fun onFadeinoutFail()
    }
    private val contextLazy = lazy { context }
    private val appContext: Context
        get() = contextLazy.value

    /**
     * Set only by the cancel dialog's right button and read by onExporting to hold the bar at 0;
     * cleared at the end of every export result.
     */
    var cancelled = false
    /**
     * Stays null until the first doCrop, and while it is null the cancel button's cancelExport
     * call is skipped.
     */
    private var audio: VirtualAudio? = null
    /**
     * Starts as the fade-in/out string resource id and is replaced by each doCrop; every
     * trackFileEvent call reads it through getFileType.
     */
    private var fileType: Int = R.string.fileTypeAudiofadeinout
    private val taskReporter = HdTaskReporter("淡入淡出")
    init {
        setupDialogs(context)
    }

    /**
     * Returns this only for chaining; the init block ignores the result. The left button closes
     * only the confirm dialog, leaving the export and progress dialog running.
     */
    private fun setupDialogs(context: Context): AudioFadeinoutModel {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm)).setLeftBtnText(
            context.getString(R.string.dialog_double_confirm_cancel)
        ).setCallback(object : OkCancelDialog.OkCancelCallback {
            override fun onLeftClick() {
                DialogUtils.dismiss(mCancelDialog)
            }

            override fun onRightClick() {
                // The flag is set before cancelExport, so any progress callback that arrives
                // afterwards keeps the bar at 0 instead of showing a stale percentage.
                cancelled = (true)
                audio?.cancelExport()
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
        return this
    }

    /**
     * Every failure, whether the source was missing or the export failed, dismisses the progress
     * dialog, shows the same toast resource and calls onFadeinoutFail.
     */
    private fun onAudioFadeinoutFail(callback: FadeinoutCallback) {
        viewModelScope.launch {
            DialogUtils.dismiss(mProgressDialogB)
            ToastManager.showTextRes(R.string.file_no_exit)
            callback.onFadeinoutFail()
        }
    }

    fun doCrop(
        callback: FadeinoutCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        fileType: Int
    ) {
        // Stored before the coroutine starts, so the cancel dialog can reach this export as soon
        // as doCrop returns.
        audio = virtualAudio
        this.fileType = fileType

        viewModelScope.launch {
            val file = File(srcFilePath)
            val outputFile = File(destFilePath)
            MainFunctionReporter.getInstance().onStart("主功能_淡入淡出")
            // 设置进度条弹窗
            mProgressDialogB.setProgressAndRefresh(0)
            DialogUtils.show(mProgressDialogB)

            // 跟踪任务开始
            taskReporter.onTaskStart(file)

            // 检查输入文件存在性
            if (!FileUtils2.isFileExists(file)) {
                // A missing source ends the run here, before build and export are called, and it
                // is reported as a failure using the source's duration.
                taskReporter.onTaskFail()
                trackFileEvent(
                    appContext,
                    R.string.actionFadeinout,
                    getFileType(),
                    HdIO.Input,
                    file,
                    AudioFileUtil.getDuration(file),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance().onStop("主功能_淡入淡出", HdTaskResult.Fail)
                onAudioFadeinoutFail(callback)
                return@launch
            }

            // 设置音频编码参数
            val audioConfig = AudioConfig().apply {
                setAudioEncodingParameters(
                    2,       // 双声道
                    44100,   // 采样率
                    128000   // 比特率
                )
            }
            // 执行导出
            virtualAudio.build()
            // All outcome handling happens in onExportEnd below; onExportStart does nothing.
            virtualAudio.export(appContext, destFilePath, audioConfig, object : ExportListener {
                override fun onExportStart() {

                }

                override fun onExportEnd(result: Int, clipEnd: Int, e: String?) {
                    // Re-enters viewModelScope so dialogs, toasts and the callback run on the main
                    // dispatcher, whatever thread the listener is called on.
                    viewModelScope.launch {
                        // Every failure end (no output file, or an error code) is reported the same way.
                        fun reportFailure() {
                            // 生成的文件不存在
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop(
                                "主功能_淡入淡出",
                                HdTaskResult.Fail
                            )
                            trackFileEvent(
                                appContext,
                                R.string.actionFadeinout,
                                getFileType(),
                                HdIO.Input,
                                file,
                                AudioFileUtil.getDuration(file),
                                HdTaskResult.Fail
                            )
                            onAudioFadeinoutFail(callback)
                        }
                        // The checks run in order: a success code also needs the output file to
                        // exist, then the cancel code is checked, and any other code counts as
                        // failure. For example, a success result with no file at destFilePath goes
                        // to reportFailure.
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            if (FileUtils2.isFileExists(outputFile)) {
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop(
                                    "主功能_淡入淡出",
                                    HdTaskResult.Success
                                )
                                // Both success and failure tracking pass HdIO.Input with the
                                // source file and its duration, never the output file.
                                trackFileEvent(
                                    appContext,
                                    R.string.actionFadeinout,
                                    getFileType(),
                                    HdIO.Input,
                                    file,
                                    AudioFileUtil.getDuration(file),
                                    HdTaskResult.Success
                                )
                                // 保存处理后文件信息
                                (
                                    FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType("AUDIO_FADEINOUT")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                        .setFileHighLightState(true)
                                ).insertOrReplace()

                                // 显示成功提示
                                DialogUtils.dismiss(mProgressDialogB)
                                ToastManager.showFilteredMessage(
                                    appContext.getString(R.string.toast_saved_to_file_lib)
                                )
                                // The file record is inserted before this broadcast, so it already
                                // exists when the broadcast goes out.
                                BroadcastSender.sendCreateNewItem()
                                callback.onFadeinoutSuccess(
                                    AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                )
                            } else {
                                reportFailure()
                            }
                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // 用户取消操作
                            taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop(
                                "主功能_淡入淡出",
                                HdTaskResult.Cancelled
                            )
                            // Cancellation is tracked like the other outcomes but calls no
                            // callback and leaves the progress dialog to the cancel button, which
                            // has already dismissed it.
                            trackFileEvent(
                                appContext,
                                R.string.actionFadeinout,
                                getFileType(),
                                HdIO.Input,
                                file,
                                AudioFileUtil.getDuration(file),
                                HdTaskResult.Cancelled
                            )
                            // Removes any partial output, so a cancelled run leaves nothing at
                            // destFilePath.
                            FileUtils2.delete(outputFile)
                        } else {
                            reportFailure()
                        }
                        // Runs after every branch, including success, so the next doCrop starts
                        // with progress updates enabled.
                        cancelled = false
                    }
                }

                override fun onExporting(percentage: Int, totalTime: Int): Boolean {
                    // 导出进度除以10后更新进度条
                    if (cancelled) {
                        mProgressDialogB.setProgressAndRefresh(0)
                    } else {
                        // Integer division drops the remainder: a percentage of 457 sets the bar
                        // to 45.
                        mProgressDialogB.setProgressAndRefresh(percentage / 10)
                    }
                    // Returns true on every call, whether or not the run was cancelled.
                    return true
                }
            })
        }
    }

    /**
     * Returns the resource id from the most recent doCrop, or the fade-in/out default before any
     * run.
     */
    fun getFileType() = fileType
}
